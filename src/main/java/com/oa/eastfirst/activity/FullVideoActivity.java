package com.oa.eastfirst.activity;

import android.content.Intent;
import android.os.Bundle;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.MediaHelper;
import com.oa.eastfirst.entity.QixiangInfo;
import com.oa.eastfirst.ui.widget.VideoSuperPlayer;

/**
 * A video of the list in full screen: goes on from the "position" extra on the shared player, and
 * hands back the position it reached as the result's "position".
 */
public class FullVideoActivity extends BaseActivity implements VideoSuperPlayer.VideoPlayCallback {
    private VideoSuperPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_video_layout);
        player = (VideoSuperPlayer) findViewById(R.id.video);
        QixiangInfo info = (QixiangInfo) getIntent().getSerializableExtra("video");
        player.loadAndPlay(MediaHelper.getPlayer(), info.getUrl(), getIntent().getIntExtra("position", 0), true);
        player.setVideoPlayCallback(this);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra("position", player.getCurrentPosition()));
        super.finish();
    }

    @Override
    public void onCloseVideo() {
        finish();
    }

    @Override
    public void onSwitchPageType() {
        finish();
    }

    @Override
    public void onPlayFinish() {
        finish();
    }
}
