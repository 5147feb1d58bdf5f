/*
 * The base address that RetrofitClient resolves every ApiInterface path against.
 */
package vmax.com.bandlaguda.retrofit_service;

public class ApiConfig {
    public static String baseUrl = "https://backend.example/api/";
}
