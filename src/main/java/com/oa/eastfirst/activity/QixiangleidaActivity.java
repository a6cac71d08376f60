/*
 * Plays a downloaded sequence of radar images as an animation with play, pause and a seek bar.
 * initView shows a progress dialog, wires the listeners and calls getData, which asks AQuery for a
 * JSON array and hands the response to a callback object. onGetJiangYu turns the array into
 * picList, sizes the seek bar and builds a PicLoader that reports each finished image to
 * onDownloadFinished. Playback runs on handler messages: startPlayback and stopPlayback post and
 * cancel message 1, and onDownloadFinished posts message 0 when nearly all images have arrived.
 */
package com.oa.eastfirst.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.eastweather.R;
import com.oa.eastfirst.BaseNetworkActivity;
import com.oa.eastfirst.entity.JiangyuPicBO;
import com.oa.eastfirst.loader.PicLoader;
import com.oa.eastfirst.ui.widget.ImageViewTouchBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气象-雷达图
 */
public class QixiangleidaActivity extends BaseNetworkActivity implements PicLoader.DownloadListener {
    TextView titleView;
    PicLoader bitmapLoader;
    int currentIndex = 0;
    SeekBar seekBar;
    boolean playbackReady;
    boolean seeking;
    boolean playing;
    boolean wasPlaying;
    boolean hasLooped;
    Handler handler = new QixiangleidaHandler(this);
    /**
     * 24 is only the count used before data arrives; onGetJiangYu sets the real size.
     */
    int totalCount = 24;
    int finishedCount = 0;

    private ImageViewTouchBase imageView;//本体
    List<JiangyuPicBO> picList = new ArrayList<JiangyuPicBO>();
    private ImageView playButton;

    private ImageView backButton;

    @Override
    protected View createContentView(LayoutInflater inflater,
                     ViewGroup container, Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.activity_qixiangleida, null, false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showProgressDialog();
//设置沉浸式状态栏
        setImmersiveStatusBar(findViewById(R.id.root_view));

//获取适合内容的布局容器，防止讲状态栏占用掉
        configContentBellowStatusBarView(findViewById(R.id.content_bellow_statusbar_view), this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("气象雷达(浦东)");
        imageView = (ImageViewTouchBase) findViewById(R.id.gestureView);
        backButton = (ImageView) findViewById(R.id.top_back);
        playButton = (ImageView) findViewById(R.id.play_btn);

        playButton.setOnClickListener(new QixiangleidaPlayClickListener(this));
        backButton.setOnClickListener(new QixiangleidaCloseListener(this));
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setProgress(0);
        // Until data arrives the bar spans 0 to 24; onGetJiangYu narrows it to valid image
        // indices.
        seekBar.setMax(totalCount);
        seekBar.setOnSeekBarChangeListener(new QixiangleidaSeekListener(this));
        query = new AQuery(this);
        getData();

    }


    final void stopPlayback() {
        playing = false;
        handler.removeMessages(1);
        playButton.setImageResource(R.drawable.biz_video_play);
    }

    final void startPlayback() {
        playing = true;
        // Clearing message 1 before posting means repeated starts leave one pending tick, due 500
        // ms later.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 500);
        playButton.setImageResource(R.drawable.biz_video_pause);
    }

    private AQuery query;

    @Override
    public void getData() {
        // The timestamp keeps each request URL distinct. The expiry argument is 86,400,000 ms,
        // which is one day.
        query.ajax("http://data.example/sharefolder/zyqx/radar.json?" + System.currentTimeMillis(), JSONArray.class, 1000 * 60 * 60 * 24, new QixiangleidaJiangYuCallback(this));
    }

    final void showBitmap() {
        Bitmap bitmap = bitmapLoader.getBitmap(currentIndex);
        // A null or recycled bitmap is skipped, so the last frame drawn stays visible.
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
            imageView.requestLayout();
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (wasPlaying) {
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // wasPlaying is set here only when playback was running; onResume reads it to restart.
        if (playing) {
            wasPlaying = true;
            stopPlayback();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all messages keeps ticks from running after destroy. The loader is null if no
        // data ever arrived.
        handler.removeCallbacksAndMessages(null);
        if (bitmapLoader != null) {
            bitmapLoader.release();
        }


    }


    @Override
    public void onDownloadFinished(JiangyuPicBO picBO) {
        // Late callbacks are ignored once playbackReady is set.
        if (playbackReady) {
            return;
        }
        finishedCount++;
        Log.d("QixiangleidaActivity", "onDownloadFinished " + "finishedCount" + finishedCount + "totalCount" + totalCount);
        // With totalCount 10, the trigger starts at the 8th arrival. Each later arrival cancels
        // and reposts message 0, so it runs once, 100 ms after the last arrival.
        if (finishedCount >= totalCount - 2) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 100);
            Log.d("QixiangleidaActivity", "onDownloadFinished");

        }
    }

    public void onGetJiangYu(JSONArray jiangyuJson) {

        if (jiangyuJson != null) {
            try {
                // Refilled from scratch. On a JSONException, the images parsed before the bad
                // element stay and are used below.
                picList.clear();
                for (int i = 0; i < jiangyuJson.length(); i++) {
                    JSONObject obj = jiangyuJson.getJSONObject(i);
                    JiangyuPicBO bo = new JiangyuPicBO();
                    bo.setImg(obj.getString("img"));
                    bo.setTime(obj.getString("time"));
                    picList.add(bo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            if (picList != null) {
                totalCount = picList.size();
                // Seek positions map to indices 0 to size minus 1, so 24 images give a max of 23.
                seekBar.setMax(totalCount - 1);
                if (bitmapLoader == null) {
                    // Built once; later responses refill the same picList object this loader was
                    // given.
                    bitmapLoader = new PicLoader(picList, this);
                }
                Log.d("QixiangleidaActivity", "onGetJiangYu");

            }

            // onLoad(true) is called even when parsing stopped early.
            onLoad(true);
        } else {
            // A null result, with or without a network, is reported as a failure.
            dissmissProgressDialog();
            onLoad(false);
        }
    }
}
