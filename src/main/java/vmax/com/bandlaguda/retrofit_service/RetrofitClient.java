/*
 * Builds the Retrofit instance that ApiInterface implementations are created from, with Gson
 * conversion and an OkHttp client that logs traffic. Each getClient call builds a new OkHttpClient
 * and Retrofit and overwrites the static field, so nothing is reused between calls.
 */
package vmax.com.bandlaguda.retrofit_service;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static Retrofit client;

    public static Retrofit getClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Request and response lines only; bodies carry OTPs and user details
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect and read wait up to 300 seconds each and write up to 120, so a stalled request
        // can hang for minutes before its callback reports failure.
        builder.connectTimeout(300, TimeUnit.SECONDS);
        builder.writeTimeout(120, TimeUnit.SECONDS);
        builder.readTimeout(300, TimeUnit.SECONDS);
        builder.addInterceptor(loggingInterceptor);

        OkHttpClient okHttpClient = builder.build();
        client = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        return client;
    }
}
