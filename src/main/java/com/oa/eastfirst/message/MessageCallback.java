package com.oa.eastfirst.message;

import android.content.Context;

import com.oa.eastfirst.MessageService;
import com.oa.eastfirst.common.PreferenceUtils;
import com.oa.eastfirst.domain.TuisongInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the messages the server lists (oldest first, in the app's preferences under "messages") and
 * hands them to the messages screen, when one was given. An answer that is no list, or none, keeps
 * the messages kept before.
 */
public class MessageCallback {
    private static final String MESSAGES = "messages";
    private final Context context;
    private final MessageListActivity screen;

    public MessageCallback(Context context, MessageListActivity screen) {
        this.context = context;
        this.screen = screen;
    }

    /** Called on the requester's worker thread. */
    void onAnswer(String answer) {
        List<TuisongInfo> messages = answer == null ? null : parse(answer);
        if (messages == null) {
            return;
        }
        PreferenceUtils.putString(context, MESSAGES, answer);
        if (screen != null) {
            screen.runOnUiThread(() -> screen.showMessages(messages));
        }
    }

    /** The kept messages, oldest first. */
    static List<TuisongInfo> getMessages(Context context) {
        return parse(PreferenceUtils.getString(context, MESSAGES, "[]"));
    }

    /** The messages of a list answer, or null when it is no list. */
    private static List<TuisongInfo> parse(String json) {
        try {
            JSONArray array = new JSONArray(json);
            List<TuisongInfo> messages = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                messages.add(MessageService.parseTuisongInfo(array.getJSONObject(i).toString()));
            }
            return messages;
        } catch (JSONException e) {
            return null;
        }
    }
}
