/*
 * Runs each backend call as one HttpURLConnection on a shared daemon pool and reports through the
 * APIFETCHER. The public methods encode the body and call send, which reports running state 1 on
 * the caller's thread, adds the bearer token and queues the request; deliver later posts state 0
 * and then the outcome to the main thread, so the listener sees state 0 before onFetchComplete or
 * onFetchResultZero.
 */
package com.brarilix.user.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's backend requests off the main thread and answers on it: a reply whose "result"
 * is "1" goes to onFetchComplete, a "0" reply or a failure to onFetchResultZero, each with the
 * caller's request code. The session's access token goes with every backend request.
 */
public class ApiManagerNew {

    /**
     * When set (for example "http://127.0.0.1:8080"), replaces scheme and host of every
     * https://HOST/Delivery/public/api/... URL. Unset, the URLs go out as written.
     */
    public static final String BASE_URL_PROPERTY = "brarilix.api.base";
    private static final String API_PATH = "/Delivery/public/api/";
    /**
     * Must match the boundary named in the multipart Content-Type that _post_image sends.
     */
    private static final String BOUNDARY = "----BrarilixFormBoundary";
    /**
     * Cached pool: every request starts at once on an idle or new thread, with no cap; daemon
     * threads let the JVM exit mid-request. TestApp reads this field by reflection.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ApiManagerNew");
        thread.setDaemon(true);
        return thread;
    });

    public interface APIFETCHER {
        void onAPIRunningState(int isActive, String requestCode);

        void onFetchComplete(Object result, String requestCode);

        void onFetchResultZero(String message, String requestCode);
    }

    private final APIFETCHER apiFetcher;
    /**
     * Bound to the main looper whichever thread builds this object.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ApiManagerNew(Context context, APIFETCHER apiFetcher) {
        this.apiFetcher = apiFetcher;
    }

    /**
     * formBody gives a non-null array even for null params, so this always sends a POST.
     */
    public void _post(String requestCode, String url, HashMap<String, String> params, SessionManager sessionManager) throws Exception {
        send(requestCode, url, "application/x-www-form-urlencoded; charset=UTF-8", formBody(params), sessionManager);
    }

    /**
     * Multipart form: the params as text parts and each file as a part under its key.
     */
    public void _post_image(String requestCode, String url, HashMap<String, String> params, HashMap<String, File> files, SessionManager sessionManager) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // params and files must be non-null; text values go in raw, without URL encoding, each
        // part ending in CRLF.
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getName()
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            // An unreadable file throws here, before send, so neither a request nor any callback
            // happens.
            body.write(Files.readAllBytes(file.getValue().toPath()));
            body.write("\r\n".getBytes("UTF-8"));
        }
        body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        send(requestCode, url, "multipart/form-data; boundary=" + BOUNDARY, body.toByteArray(), sessionManager);
    }

    /**
     * The route request: a form post whose reply is the directions JSON.
     */
    public void _postMatrix(String requestCode, String url, HashMap<String, String> params, SessionManager sessionManager) throws Exception {
        _post(requestCode, url, params, sessionManager);
    }

    /**
     * Passes no session, so this request carries no Authorization header.
     */
    public void _getgoogleAPI(String requestCode, String url) {
        send(requestCode, url, null, null, null);
    }

    private static byte[] formBody(HashMap<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0)
                    form.append('&');
                // A null value goes out as the text "null". Example: {a=1, b=x y} gives a=1&b=x+y,
                // in the map's iteration order.
                form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode("" + param.getValue(), "UTF-8"));
            }
        }
        return form.toString().getBytes("UTF-8");
    }

    static String resolve(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        int api = url.indexOf(API_PATH);
        if (base == null || api < 0 || !url.startsWith("https://"))
            return url;
        return base + url.substring(api);
    }

    /**
     * The body is built on the caller's thread, so callers may reuse their parameter map at once.
     * A null body makes a GET.
     */
    private void send(final String requestCode, final String url, final String contentType, final byte[] body, SessionManager sessionManager) {
        // Read now, so a token stored after this call does not reach this request.
        final String accessToken = sessionManager == null ? null : sessionManager.getAccessToken();
        apiFetcher.onAPIRunningState(1, requestCode);
        EXECUTOR.execute(() -> {
            String reply = null;
            String failure = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept", "application/json");
                if (accessToken != null)
                    connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                if (body != null) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = connection.getResponseCode();
                // A status of 400 or above reads the error stream, so an error body's result and
                // message still reach deliver.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Stops at the first read returning 0 or -1; a null stream leaves the reply empty,
                // which deliver then fails to parse.
                for (int n; in != null && (n = in.read(buffer)) > 0; )
                    bytes.write(buffer, 0, n);
                reply = bytes.toString("UTF-8");
                connection.disconnect();
            } catch (Exception e) {
                // The concatenation turns a null message into "null", keeping failure non-null so
                // deliver still takes the failure branch.
                failure = "" + e.getMessage();
            }
            deliver(requestCode, reply, failure);
        });
    }

    private void deliver(final String requestCode, final String reply, final String failure) {
        mainHandler.post(() -> {
            apiFetcher.onAPIRunningState(0, requestCode);
            if (failure != null) {
                apiFetcher.onFetchResultZero(failure, requestCode);
                return;
            }
            try {
                JSONObject json = new JSONObject(reply);
                // Only the exact string "1" counts as success, and the raw reply string, not the
                // parsed object, goes to onFetchComplete; a missing message reads as "".
                if ("1".equals(json.optString("result")))
                    apiFetcher.onFetchComplete(reply, requestCode);
                else
                    apiFetcher.onFetchResultZero(json.optString("message"), requestCode);
            } catch (Exception e) {
                // Catches parse errors of a non-JSON reply and also any exception thrown inside
                // onFetchComplete, which then reaches onFetchResultZero for the same code.
                apiFetcher.onFetchResultZero("" + e.getMessage(), requestCode);
            }
        });
    }
}
