// Stand-in for the app's backend (the municipality's PHP JSON API at ApiConfig.baseUrl): see the class comment below.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's backend, the municipality's PHP JSON API (ApiConfig.baseUrl), which can't be reached here.
 * Serves every endpoint of ApiInterface on 127.0.0.1 with the form fields and JSON names of app.model.*;
 * reference data comes from api-seed.json ("{base}" there becomes this server's URL); what the app posts
 * (users and the OTPs issued to them, grievances, tanker requests, ideas) is kept in memory and read back.
 */
public final class ApiServer {
    public static volatile boolean tankerAvailable = true;
    private static String base;
    public static JsonObject seed; // the reference data of api-seed.json, as served
    private static final Map<String, JsonObject> users = new LinkedHashMap<>();
    private static final JsonArray grievances = new JsonArray(), tankers = new JsonArray(), ideas = new JsonArray();
    private static final Random random = new Random();
    private static int counter = 1000;

    public static synchronized String start() {
        if (base != null) return base;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            byte[] raw = Files.readAllBytes(Paths.get("stubs/server/stubs/api-seed.json"));
            seed = JsonParser.parseString(new String(raw, UTF_8).replace("{base}", url)).getAsJsonObject();
            for (JsonElement u : seed.getAsJsonArray("users")) users.put(s(u, "user_id"), u.getAsJsonObject());
            server.createContext("/", ApiServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "api-stub"); t.setDaemon(true); return t; }));
            server.start();
            return base = url;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> f = type.startsWith("multipart/") ? multipart(body, type) : form(new String(body, UTF_8));
        f.putAll(form(ex.getRequestURI().getRawQuery()));
        String path = ex.getRequestURI().getPath();
        JsonElement answer;
        synchronized (ApiServer.class) {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), f);
        }
        byte[] out = (answer == null ? "Not Found" : answer.toString()).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer == null ? "text/plain" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static JsonElement answer(String path, Map<String, String> f) {
        switch (path) {
            case "ulb_det.php":
                JsonObject ulb = seed.getAsJsonObject("ulb").deepCopy();
                boolean known = s(ulb, "ulbid").equals(f.get("ulbid"));
                return known ? with(ulb, "status_code", "200", "message", "Success")
                        : jo("ulbid", f.get("ulbid"), "ulbname", "", "status_code", "201", "message", "Invalid ULB");
            case "comm_contact.php": return seed.get("commissioner");
            case "sociallink.php": return seed.get("social");
            case "weblink.php": return seed.get("website");
            case "contactlink.php": return seed.get("office");
            case "notifications.php": return orNoData(seed.getAsJsonArray("notifications"), "description");
            case "e-news.php": return seed.get("enews");
            case "enews_data.php": return byKey("enews_pages", f.get("edition_no"));
            case "public_representatives.php": return jo("distic", seed.get("representatives"));
            case "public_rep_info.php": return jo("designations", where(seed.getAsJsonArray("representatives"), f, "mobile"));
            case "get_wards_chairmat.php": return orNoData(seed.getAsJsonArray("council_wards"), "ward_desc");
            case "get_council_details.php": return byKey("councillors", f.get("ward_id"));
            case "register_user.php": return register(f);
            case "login_otp.php": return login(f);
            case "verify_otp.php": return verify(f);
            case "user_logout.php": return jo("status_code", 200, "message", "Logged out successfully");
            case "get_wards.php": return seed.get("wards");
            case "get_streets.php": return byKey("streets", f.get("ward_id"));
            case "category.php": return seed.get("categories");
            case "sub_category.php": return byKey("sub_categories", f.get("cat_id"));
            case "insert_grv.php": return grievance(f);
            case "get_dept_service_updated.php":
            case "get_dept.php": return seed.get("departments");
            case "service_list.php":
                JsonArray dept = where(seed.getAsJsonArray("departments"), f, "dept_id");
                return dept.size() == 0 ? new JsonArray() : dept.get(0).getAsJsonObject().get("sub_data");
            case "service_info2.php":
                JsonElement info = seed.getAsJsonObject("service_info").get(f.get("cs_id"));
                return info != null ? info : jo("info", new JsonArray(), "docs", new JsonArray());
            case "comp_list.php": return seed.get("comp_list");
            case "know-service-person.php":
            case "know-service-person2.php":
                JsonArray persons = where(seed.getAsJsonArray("service_persons"), f, "ward_id", "street_id", "cs_id");
                return jo("services", orNoData(persons, "service_name"));
            case "tanker_status.php":
                return tankerAvailable ? jo("status_code", "200", "status_desc", "Tanker available")
                        : jo("status_code", "201", "status_desc", "Tanker service is not available now");
            case "insert_tanker_req.php":
                JsonObject req = keep(tankers, f);
                with(req, "req_id", "TNK" + (++counter), "amount", "500");
                return jo("status_desc", "Tanker booked successfully. Request ID: " + s(req, "req_id"));
            case "get_my_tanker_req.php": return where(tankers, f, "imei");
            case "insert_smart_idea.php":
                keep(ideas, f);
                return jo("status_desc", "Thank you! Your idea has been submitted successfully");
            case "forms.php": return seed.get("forms");
            case "get_my_grievances_mobile.php": return where(grievances, f, "imei");
            case "get_my_services.php": return serviceStatus(f);
            case "media_coverage.php":
                JsonArray media = seed.getAsJsonArray("media");
                return media.size() > 0 ? jo("status_code", 200, "status_desc", "Success", "medialist", media)
                        : jo("status_code", 201, "status_desc", "No Data Available", "medialist", media);
            case "media_coverage_data.php": return byKey("media_data", f.get("content_no"));
            case "get_imp_dept.php": return seed.get("imp_depts");
            case "get_imp_contacts.php": return byKey("imp_contacts", f.get("dept_id"));
            case "get_emp.php":
                JsonArray staff = byKey("staff", f.get("dept_id")).getAsJsonArray();
                if (staff.size() > 0) return staff;
                staff.add(jo("emp_name", "No data", "desg_desc", "No Data Available", "emp_mobile", ""));
                return staff;
            default: return null;
        }
    }

    // login_otp.php: 200 + a fresh OTP for a known user (mobile or e-mail), 102 for a user who must confirm his details, 101 if unknown
    private static JsonElement login(Map<String, String> f) {
        JsonObject u = user(f.get("user_id"));
        if (u == null) return jo("status_code", 101, "message", "User not registered", "login_status", 0);
        JsonObject a = jo("user_id", s(u, "user_id"), "user_name", s(u, "user_name"), "user_email", s(u, "user_email"), "id", s(u, "id"),
                "user_type", "citizen", "ulbid", s(seed.getAsJsonObject("ulb"), "ulbid"), "otp_status", 0, "login_status", u.get("login_status"));
        if (u.get("login_status").getAsInt() == 1) return with(a, "status_code", 102, "message", "Please confirm your details");
        return with(a, "status_code", 200, "otp", issueOtp(u), "message", "OTP sent to your registered mobile number");
    }

    // register_user.php: keeps the user (or confirms user "id" when login_status is 1) and issues one OTP for mobile and e-mail
    private static JsonElement register(Map<String, String> f) {
        String mobile = f.getOrDefault("user_id", ""), mail = f.getOrDefault("user_email", "");
        JsonObject u = null;
        if ("1".equals(f.get("login_status"))) {
            for (JsonObject x : users.values()) if (s(x, "id").equals(f.get("id"))) u = x;
        } else if (user(mobile) != null || (!mail.isEmpty() && user(mail) != null)) {
            return jo("status_code", 201, "msg", "User already registered, please login");
        }
        if (u == null) u = jo("id", String.valueOf(users.size() + 1));
        users.values().remove(u);
        with(u, "user_id", mobile, "user_name", f.getOrDefault("user_name", ""), "user_email", mail, "login_status", 0);
        users.put(mobile, u);
        return jo("status_code", 200, "user_id", mobile, "user_type", "citizen", "ulbid", s(seed.getAsJsonObject("ulb"), "ulbid"),
                "otp", issueOtp(u), "otp_status", 0, "msg", "OTP sent to your mobile" + (mail.isEmpty() ? "" : " and e-mail"));
    }

    // verify_otp.php: 200 when otp (and emailotp, for a user with an e-mail) match the last issued OTP; else 201 with a message
    private static JsonElement verify(Map<String, String> f) {
        JsonObject u = user(f.get("user_id"));
        String otp = u == null ? null : s(u, "otp");
        if (u == null) return jo("status_code", 201, "otp_status", 0, "message", "User not registered");
        if (otp.isEmpty() || !otp.equals(f.get("otp"))) return jo("status_code", 201, "otp_status", 0, "message", "Invalid OTP");
        if (!s(u, "user_email").isEmpty() && f.containsKey("emailotp") && !s(u, "emailotp").equals(f.get("emailotp")))
            return jo("status_code", 201, "otp_status", 0, "message", "Invalid Email OTP");
        return jo("status_code", 200, "otp_status", 2, "message", "OTP verified successfully", "username", s(u, "user_name"));
    }

    private static int issueOtp(JsonObject u) {
        int otp = 1000 + random.nextInt(9000);
        with(u, "otp", String.valueOf(otp), "emailotp", String.valueOf(otp));
        return otp;
    }

    // the last OTP issued to a user (mobile no. or e-mail), as the user reads it in the SMS
    public static synchronized String lastOtp(String id) {
        return s(user(id), "otp");
    }

    private static JsonObject user(String id) {
        if (id == null || id.isEmpty()) return null;
        if (users.containsKey(id)) return users.get(id);
        for (JsonObject u : users.values()) if (s(u, "user_email").equalsIgnoreCase(id)) return u;
        return null;
    }

    // insert_grv.php: kept by imei; its reference no. also answers get_my_services.php with the mobile
    private static JsonElement grievance(Map<String, String> f) {
        JsonObject g = keep(grievances, f);
        String ref = "BGD" + (++counter), subject = "Grievance";
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("sub_categories").entrySet())
            for (JsonElement sc : e.getValue().getAsJsonArray()) if (s(sc, "sub_cat_id").equals(f.get("cat3_id"))) subject = s(sc, "sub_desc");
        with(g, "grievance_id", ref, "ref_no", ref, "subject", subject, "address", f.getOrDefault("hno", "") + ", " + f.getOrDefault("address", ""),
                "date_regd", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), "cutt_of_time", "7 Days",
                "grievance_status_desc", "Pending",
                "rating_no", "", "comment_desc", "");
        return jo("status_desc", "Your grievance has been registered successfully. Reference No: " + ref);
    }

    // get_my_services.php: 201 unknown reference no., 202 mobile not matching it, else the application with status_code 200
    private static JsonElement serviceStatus(Map<String, String> f) {
        JsonArray all = seed.getAsJsonArray("service_applications").deepCopy();
        all.addAll(grievances.deepCopy());
        JsonArray found = where(all, f, "ref_no"), a = new JsonArray();
        if (found.size() == 0) a.add(jo("status_code", "201", "error_desc", "Invalid Reference Number"));
        else if (!s(found.get(0), "mobile").equals(f.get("mobile")))
            a.add(jo("status_code", "202", "error_desc", "Mobile Number does not match the Reference Number"));
        else a.add(with(found.get(0).getAsJsonObject(), "status_code", "200", "error_desc", ""));
        return a;
    }

    private static JsonObject keep(JsonArray list, Map<String, String> f) {
        JsonObject o = new JsonObject();
        f.forEach(o::addProperty);
        list.add(o);
        return o;
    }

    private static JsonElement byKey(String section, String key) {
        JsonElement e = key == null ? null : seed.getAsJsonObject(section).get(key);
        return e != null ? e.deepCopy() : new JsonArray();
    }

    // the entries whose given fields equal the posted ones (fields not posted are not compared)
    private static JsonArray where(JsonArray list, Map<String, String> f, String... keys) {
        JsonArray r = new JsonArray();
        outer:
        for (JsonElement e : list) {
            for (String k : keys) if (f.containsKey(k) && !s(e, k).equals(f.get(k))) continue outer;
            r.add(e);
        }
        return r;
    }

    // the app's answer for an empty list: one entry whose field says "No Data Available"
    private static JsonArray orNoData(JsonArray list, String field) {
        if (list.size() > 0) return list;
        JsonArray r = new JsonArray();
        r.add(jo(field, "No Data Available"));
        return r;
    }

    private static String s(JsonElement o, String k) {
        JsonElement v = o.getAsJsonObject().get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private static JsonObject jo(Object... kv) {
        return with(new JsonObject(), kv);
    }

    private static JsonObject with(JsonObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        return m;
    }

    // multipart/form-data: text parts by name; a file part is skipped
    private static Map<String, String> multipart(byte[] body, String type) {
        Map<String, String> m = new LinkedHashMap<>();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attr(head, "name");
            if (name != null && attr(head, "filename") == null) m.put(name, new String(value.getBytes(ISO_8859_1), UTF_8));
        }
        return m;
    }

    private static String attr(String head, String key) {
        Matcher mt = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return mt.find() ? mt.group(1) : null;
    }
}
