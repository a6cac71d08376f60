/*
 * Polls the message endpoint once per run and turns a new push message into a notification. When
 * connected, it issues a GET that carries the KeyManager key and the application's ime value.
 * MessageService parses the body, and the message URL is compared with the value stored under
 * AppConfig.MESSAGE_KEY. Nothing happens when offline, when the response is null, or when the body
 * is empty.
 */
package com.oa.eastfirst;

import android.text.TextUtils;

import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.AppConfig;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.KeyManager;
import com.oa.eastfirst.common.NetworkUtils;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.TuisongInfo;
import com.oa.eastfirst.http.HttpClient;

class MessagePollTask implements Runnable {
    final MessageService service;
    
    MessagePollTask(MessageService service){
        this.service = service;
    }

    @Override
    public void run() {
        if (NetworkUtils.isNetworkConnected(DisplayUtils
                .getContext())) {// 没有网络直接退出

            // The parameters are appended with '&', so MESSAGE_URL has to end in a query part for
            // the request to be well formed.
            HttpClient.HttpResponse result = HttpClient
                    .get(AppConfig.MESSAGE_URL
                            + "&key="
                            + KeyManager.getInstance().getKey()
                            + "&ime=" +  BaseApplication.ime);

            if (result != null) {
                String dataJson = result.getBody();
                if (!TextUtils.isEmpty(dataJson)) {
                    TuisongInfo tuisongInfo = service.parseTuisongInfo(dataJson);
                    // lastKey is null when nothing was stored, so the first message with a
                    // non-empty URL always differs from it and is shown.
                    String lastKey = PreferenceUtils.getString(DisplayUtils.getContext(),
                            AppConfig.MESSAGE_KEY, null);
                    // A notification is shown only for parsed info with a non-empty URL that is
                    // not the one last notified; is_first_notify is cleared before it is shown.
                    if (tuisongInfo != null
                            && !TextUtils.isEmpty(tuisongInfo.getUrl())
                            && !tuisongInfo.getUrl().equals(lastKey)) {
                        PreferenceUtils.putBoolean(
                                DisplayUtils.getContext(),
                                "is_first_notify", false);
                        service.showNotification(tuisongInfo);
                    }
                }
            }
        }
    }
}
