package com.oa.eastfirst;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.eastweather.R;
import com.oa.eastfirst.application.BaseApplication;
import com.oa.eastfirst.common.AppConfig;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.TuisongInfo;

import java.util.Calendar;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls the message server off the main thread, a minute after the start and then every 30 minutes,
 * and shows a new message as a notification whose tap opens its article. A message is shown only
 * while push is on in PushSettingActivity and within its chosen hours.
 */
public class MessageService extends Service {
    private ScheduledExecutorService timer;

    @Override
    public void onCreate() {
        super.onCreate();
        timer = Executors.newSingleThreadScheduledExecutor();
        timer.scheduleAtFixedRate(new MessagePollTask(this), 1, 30, TimeUnit.MINUTES);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        timer.shutdownNow();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The message in the server's answer, or null when the answer is no JSON. */
    public static TuisongInfo parseTuisongInfo(String json) {
        try {
            JSONObject message = new JSONObject(json);
            TuisongInfo info = new TuisongInfo();
            info.setTitle(message.optString("title"));
            info.setUrl(message.optString("url"));
            return info;
        } catch (JSONException e) {
            return null;
        }
    }

    /** Opens the message's article in NewsDetailActivity, as a message from the server. */
    public static Intent articleIntent(Context context, TuisongInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("url", info.getUrl());
        bundle.putString("type", "messageservice");
        bundle.putString("imei", BaseApplication.ime);
        return new Intent(context, NewsDetailActivity.class).putExtra("topnewsinfo", bundle);
    }

    /** Shows the message, unless push is off or the hour is outside push_start_hour to push_end_hour. */
    void showNotification(TuisongInfo info) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (!PreferenceUtils.getBoolean(this, "need_push", true)
                || hour < PreferenceUtils.getInt(this, "push_start_hour", 6)
                || hour >= PreferenceUtils.getInt(this, "push_end_hour", 21)) {
            return;
        }
        Intent intent = articleIntent(this, info).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_weather).setContentTitle(getString(R.string.app_name))
                .setContentText(info.getTitle()).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(111, builder.build());
        PreferenceUtils.putString(this, AppConfig.MESSAGE_KEY, info.getUrl());
        // The article page's back counts these down.
        PreferenceUtils.put(this, "is_first_open_notify", PreferenceUtils.get(this, "is_first_open_notify", 0) + 1);
    }
}
