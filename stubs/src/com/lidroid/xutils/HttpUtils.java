/*
 * Runs each call on a new thread and reports the outcome through the main looper. request() adds
 * the query pairs to the address and sets the headers. For POST it has writeBody send a form or
 * multipart body. It then returns a ResponseInfo holding the UTF-8 text, or an HttpException for a
 * non-2xx status or an I/O error, and send() passes that on to the callback. download() copies the
 * stream into the target file, posting onLoading after every chunk read, and then posts success or
 * failure.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/**
 * Stand-in for xUtils (not served by a registry): sends a request on a worker thread with
 * HttpURLConnection, as a form or, when a file part is present, as multipart/form-data, and calls the
 * callback on the main thread with the answer's text; or downloads an address to a file, reporting
 * progress, success and failure on the main thread.
 */
public class HttpUtils {
    private static final String BOUNDARY = "----xutils-stand-in-boundary";

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
            final RequestCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Object answer = request(method, url, params);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer instanceof HttpException) {
                            callBack.onFailure((HttpException) answer, ((HttpException) answer).getMessage());
                        } else {
                            callBack.onSuccess((ResponseInfo<String>) answer);
                        }
                    }
                });
            }
        }).start();
    }

    public void download(final String url, final String target, final RequestCallBack<File> callback) {
        final Handler ui = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final File file = new File(target);
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
                }
                final long total = connection.getContentLength();
                long current = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        final long done = current;
                        ui.post(() -> callback.onLoading(total, done, false));
                    }
                }
                ui.post(() -> callback.onSuccess(new ResponseInfo<File>(file)));
            } catch (final IOException e) {
                ui.post(() -> callback.onFailure(new HttpException(String.valueOf(e)), e.toString()));
            }
        }, "download").start();
    }

    private static Object request(HttpRequest.HttpMethod method, String url, RequestParams params) {
        try {
            StringBuilder query = new StringBuilder();
            for (String[] pair : params.query) {
                query.append(query.length() == 0 && !url.contains("?") ? '?' : '&')
                        .append(encode(pair[0])).append('=').append(encode(pair[1]));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : params.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (method == HttpRequest.HttpMethod.POST) {
                connection.setDoOutput(true);
                writeBody(connection, params);
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                return new HttpException(status + " " + connection.getResponseMessage());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, bytes);
            }
            return new ResponseInfo<>(bytes.toString("UTF-8"));
        } catch (IOException e) {
            return new HttpException(String.valueOf(e));
        }
    }

    private static void writeBody(HttpURLConnection connection, RequestParams params) throws IOException {
        boolean multipart = false;
        for (Object[] field : params.body) {
            multipart |= field[1] instanceof File;
        }
        connection.setRequestProperty("Content-Type", multipart
                ? "multipart/form-data; boundary=" + BOUNDARY : "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            StringBuilder form = new StringBuilder();
            for (Object[] field : params.body) {
                String name = (String) field[0];
                if (!multipart) {
                    form.append(form.length() == 0 ? "" : "&").append(encode(name)).append('=')
                            .append(encode((String) field[1]));
                } else if (field[1] instanceof File) {
                    File file = (File) field[1];
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.write("\r\n".getBytes(StandardCharsets.UTF_8));
                } else {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                            + (field[1] == null ? "" : field[1]) + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write((multipart ? "--" + BOUNDARY + "--\r\n" : form.toString()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String encode(String text) throws IOException {
        return text == null ? "" : URLEncoder.encode(text, "UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
