package com.oa.eastfirst.message;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.MessageService;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.domain.TuisongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's messages, each by its title, newest first: those kept, then the server's when it
 * answers. A tap opens the message's article as the push notification does; with none it shows
 * 暂无消息.
 */
public class MessageListActivity extends BaseActivity {
    private final List<TuisongInfo> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list_layout);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_messages);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> finish());
        ListView list = (ListView) findViewById(R.id.lv_messages);
        list.setEmptyView(findViewById(R.id.tv_text));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(MessageService.articleIntent(this, messages.get(position))));
        showMessages(MessageCallback.getMessages(this));
        new MessageRequester().loadMessages(this, new MessageCallback(this, this));
    }

    /** Lists the messages, given oldest first. */
    void showMessages(List<TuisongInfo> kept) {
        messages.clear();
        messages.addAll(kept);
        Collections.reverse(messages);
        adapter.clear();
        for (TuisongInfo message : messages) {
            adapter.add(message.getTitle());
        }
    }
}
