package com.oa.eastfirst.fragemnt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.eastweather.R;
import com.oa.eastfirst.common.CacheUtils;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.common.TitleParser;
import com.oa.eastfirst.domain.TitleInfo;
import com.oa.eastfirst.domain.TopNewsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads a news channel's list (channels: res/raw/news_channels) on its own thread and keeps the
 * last list of each channel in CacheUtils with the time it came. Its handler takes what=7 with the
 * channel in arg1: a reload from the server, handed to the fragment's onNewsLoaded.
 */
class NewsLoader {
    /** A cached list is fresh for ten minutes. */
    static final long CACHE_TIME = 10 * 60 * 1000L;

    private final NewsFragment fragment;
    private final Context context;
    private final HandlerThread thread = new HandlerThread("news-loader");
    private final Handler handler;
    private List<TitleInfo> channels;

    NewsLoader(NewsFragment newsFragment) {
        fragment = newsFragment;
        context = DisplayUtils.getAppContext();
        thread.start();
        handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 7) {
                    final List<TopNewsInfo> list = fetch(msg.arg1);
                    DisplayUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fragment.onNewsLoaded(list);
                        }
                    });
                }
            }
        };
    }

    Handler getHandler() {
        return handler;
    }

    void quit() {
        thread.quit();
    }

    boolean isExpired(int channel) {
        String time = CacheUtils.get(context, "news_time_" + channel, null);
        return time == null || System.currentTimeMillis() - Long.parseLong(time) > CACHE_TIME;
    }

    /** The channel's list: the cached one while it is fresh, else the server's; null when neither is had. */
    List<TopNewsInfo> load(int channel) {
        if (!isExpired(channel)) {
            return parse(CacheUtils.get(context, "news_list_" + channel, null));
        }
        return fetch(channel);
    }

    /** The server's list, cached; on a failure the cached list, or null. */
    List<TopNewsInfo> fetch(int channel) {
        try {
            String json = get(getChannels().get(channel).getUrl());
            List<TopNewsInfo> list = parse(json);
            if (list != null) {
                CacheUtils.put(context, "news_list_" + channel, json);
                CacheUtils.put(context, "news_time_" + channel, String.valueOf(System.currentTimeMillis()));
                return list;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parse(CacheUtils.get(context, "news_list_" + channel, null));
    }

    private List<TitleInfo> getChannels() throws IOException {
        if (channels == null) {
            InputStream in = context.getResources().openRawResource(R.raw.news_channels);
            channels = TitleParser.parseTitles(read(in));
        }
        return channels;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return read(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /** The items of a list answer, a JSON array of {topic, url, date}; null when it is none. */
    static List<TopNewsInfo> parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<TopNewsInfo> list = new ArrayList<TopNewsInfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                TopNewsInfo info = new TopNewsInfo();
                info.setTopic(item.getString("topic"));
                info.setUrl(item.getString("url"));
                info.setDate(item.optString("date"));
                list.add(info);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
