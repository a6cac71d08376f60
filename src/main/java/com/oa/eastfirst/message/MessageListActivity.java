package com.oa.eastfirst.message;

import android.os.Bundle;
import android.widget.TextView;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;

/**
 * The user's messages. No message source is in the app yet (see MessageRequester), so it shows that
 * there are none.
 */
public class MessageListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.points_text_layout);
        ((TextView) findViewById(R.id.text_titlebar_title)).setText(R.string.title_messages);
        findViewById(R.id.imgbtn_titlebar_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_text)).setText(R.string.no_messages);
    }
}
