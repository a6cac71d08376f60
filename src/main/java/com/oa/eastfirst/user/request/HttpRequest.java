/*
 * send queues one task on the shared ThreadPool. That task calls HttpClient.request with the
 * stored url and params, then posts the body to handler.handleResponse on the UI thread.
 */
package com.oa.eastfirst.user.request;

import android.content.Context;

import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.http.HttpClient;
import com.oa.eastfirst.thread.ThreadPool;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * A user-centre request: posts its parameters off the UI thread and hands the answer to its
 * handler on the UI thread.
 */
public class HttpRequest {
    private final String url;
    private final List<NameValuePair> params;

    /**
     * The context is not kept.
     */
    public HttpRequest(Context context, String url, List<NameValuePair> params) {
        this.url = url;
        this.params = params;
    }

    public void send(final JsonResponseHandler handler) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // This blocks only the pool thread, never the UI thread.
                final HttpClient.HttpResponse response = HttpClient.request(url, params);
                DisplayUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null response becomes a null body, which the handler reports as
                        // NO_ANSWER.
                        handler.handleResponse(response == null ? null : response.getBody());
                    }
                });
            }
        });
    }
}
