package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the xUtils HTTP library, which no registry serves: downloads an address to a file on
 * its own thread over HttpURLConnection, and reports progress, success and failure on the UI thread.
 */
public class HttpUtils {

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
                ui.post(() -> callback.onFailure(new HttpException(e), e.toString()));
            }
        }, "download").start();
    }
}
