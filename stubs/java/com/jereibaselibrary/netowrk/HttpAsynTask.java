package com.jereibaselibrary.netowrk;

import android.os.Handler;
import android.os.Looper;

import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the maker's network library (not served by any registry): one HTTP request.
 * It POSTs the fields as a form (as multipart/form-data when the third constructor argument is true),
 * keeps a query written into the URL, runs the response handler on a worker thread and delivers
 * success or failed on the main thread. Every request goes to the server named by the system property
 * {@code wm.server} (default http://127.0.0.1:18080), whatever host the URL names.
 */
public class HttpAsynTask<T> {
    public static final String SERVER_PROPERTY = "wm.server";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final AtomicInteger PENDING = new AtomicInteger();

    private final String url;
    private final boolean multipart;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<File> files = new ArrayList<>();
    private RequestCall<T> requestCall;
    private HandleResponse handleResponse;

    public HttpAsynTask(String url) {
        this(url, false, false);
    }

    /** The second argument (the ad call's only) changes nothing here: every request is a POST. */
    public HttpAsynTask(String url, boolean cache) {
        this(url, cache, false);
    }

    public HttpAsynTask(String url, boolean cache, boolean multipart) {
        this.url = url;
        this.multipart = multipart;
    }

    public void setHttpRequestCall(RequestCall<T> requestCall) {
        this.requestCall = requestCall;
    }

    public void setHandleResponse(HandleResponse handleResponse) {
        this.handleResponse = handleResponse;
    }

    public void putParam(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public void putMultipartParam(String key, Object value) {
        putParam(key, value);
    }

    public void putMultipartFiles(List<File> list) {
        if (list != null) files.addAll(list);
    }

    public void putMultipartFile(File file) {
        if (file != null) files.add(file);
    }

    public void execute() {
        PENDING.incrementAndGet();
        EXECUTOR.execute(this::run);
    }

    /** How many requests are sent and their outcome not yet posted to the main thread. */
    public static int pending() {
        return PENDING.get();
    }

    /** The URL with its scheme, host and port replaced by the configured server's. */
    public static String target(String url) {
        String server = System.getProperty(SERVER_PROPERTY, "http://127.0.0.1:18080");
        String rest = url.trim();
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            int slash = rest.indexOf('/', scheme + 3);
            rest = slash < 0 ? "/" : rest.substring(slash);
        }
        return server + rest;
    }

    @SuppressWarnings("unchecked")
    private void run() {
        try {
            String body = send();
            JRDataResult result = new JRDataResult();
            if (handleResponse != null) result = handleResponse.putResponse(result, new HttpUtils(body));
            final T object = (T) result.getResultObject();
            MAIN.post(() -> {
                if (requestCall != null) requestCall.success(object);
            });
        } catch (HttpStatusException e) {
            fail(e.getMessage(), e.status);
        } catch (Exception e) {
            fail(String.valueOf(e.getMessage()), -1);
        } finally {
            PENDING.decrementAndGet();
        }
    }

    private void fail(String msg, int code) {
        MAIN.post(() -> {
            if (requestCall != null) requestCall.failed(msg, code);
        });
    }

    private String send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(target(url)).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        byte[] payload;
        if (multipart) {
            String boundary = "----wm" + System.nanoTime();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            payload = multipartBody(boundary);
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            payload = formBody().getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(payload);
        }
        int status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            connection.disconnect();
            throw new HttpStatusException(status, connection.getResponseMessage());
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    private String formBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private byte[] multipartBody(String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> e : params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                    + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        for (File file : files) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"upload\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            try (InputStream in = new FileInputStream(file)) {
                out.write(readAll(in));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static class HttpStatusException extends IOException {
        final int status;

        HttpStatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
