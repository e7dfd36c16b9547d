/*
 * Stand-in for xUtils 3's HTTP manager: POSTs a RequestParams as a form, a JSON object or a
 * multipart body, and hands the answer's text to the callback on the main thread.
 */
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;
import org.xutils.common.Callback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpManager {
    private static final String BOUNDARY = "----xutils-boundary";
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "xutils-http");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Unlike xUtils, whose post returns a Callback.Cancelable and converts the response to the
     * callback's declared result type, this returns nothing and hands the raw response text to
     * onSuccess whatever T is.
     */
    @SuppressWarnings("unchecked")
    public <T> void post(final RequestParams params, final Callback.CommonCallback<T> callback) {
        executor.execute(() -> {
            try {
                final String result = request(params);
                mainHandler.post(() -> {
                    try {
                        callback.onSuccess((T) result);
                    } catch (Throwable ex) {
                        callback.onError(ex, true);
                    } finally {
                        callback.onFinished();
                    }
                });
            } catch (final IOException ex) {
                mainHandler.post(() -> {
                    callback.onError(ex, false);
                    callback.onFinished();
                });
            }
        });
    }

    private static String request(RequestParams params) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(params.getUri()).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        byte[] body;
        if (params.multipart) {
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            body = multipart(params.bodyParams);
        } else if (params.asJsonContent) {
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            body = new JSONObject(params.bodyParams).toString().getBytes(StandardCharsets.UTF_8);
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.bodyParams.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            body = form.toString().getBytes(StandardCharsets.UTF_8);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + code + " from " + params.getUri());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) != -1; ) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] multipart(Map<String, Object> bodyParams) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> entry : bodyParams.entrySet()) {
            String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
            Object value = entry.getValue();
            if (value instanceof File) {
                File file = (File) value;
                head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(file.toPath()));
            } else {
                out.write((head + "\r\n\r\n" + value).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }
}
