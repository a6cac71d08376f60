/*
 * Rain loop over a map for one city. onCreate builds the map helper and asks it for the city's
 * rain images, with this activity as the callback. onGetJiangYu fetches every image listed in the
 * answer. When the last download returns, the frames go to the helper and message 0 goes to
 * GroundOverlayHandler. Frames then advance through message 1, which play posts 200 ms ahead.
 * pause and onDestroy remove message 1, and the handler, seek bar and button listeners share the
 * index and flag fields.
 */
package com.oa.eastfirst.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.eastweather.R;
import com.oa.eastfirst.BaseStatusBarActivity;
import com.oa.eastfirst.base.BaseActivity;
import com.oa.eastfirst.common.DisplayUtils;
import com.oa.eastfirst.map.JiangyuPicView;
import com.oa.eastfirst.ui.widget.CustomGestureView;
import com.oa.eastfirst.ui.widget.SpinnerDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 降雨: the city's rain pictures as a loop over the map, with play and pause, a seek bar and close.
 */
public class GroundOverlayActivity extends BaseActivity implements JiangyuPicView.JiangyuListener {
    JiangyuPicView overlayHelper;
    GroundOverlayHandler handler;
    SeekBar seekBar;
    TextView toggleView;
    TextView loadingLayout;
    SpinnerDialog progressDialog;
    /**
     * Indexed like the "info" array, so frame i is the image of entry i, whatever order the
     * downloads finish in.
     */
    Bitmap[] frames;
    /**
     * Counts finished downloads, whatever bitmap each one returned. The frames go to the helper
     * when it reaches frameCount.
     */
    int loadedFrames;
    int currentIndex;
    int frameCount;
    boolean isLoaded;
    boolean isPaused;
    boolean hasLooped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ground_overlay_layout);
        DisplayUtils.setStatusBarColor(this, "#154172");
        BaseStatusBarActivity.configContentBellowStatusBarView(findViewById(R.id.title_bar), this);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("city.name"));
        findViewById(R.id.top_back).setOnClickListener(new OverlayCloseClickListener(this));
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new OverlaySeekBarListener(this));
        toggleView = (TextView) findViewById(R.id.play_btn);
        toggleView.setOnClickListener(new OverlayToggleClickListener(this));
        loadingLayout = (TextView) findViewById(R.id.loading_layout);
        handler = new GroundOverlayHandler(this);
        overlayHelper = new JiangyuPicView((MapView) findViewById(R.id.map),
                (CustomGestureView) findViewById(R.id.custom_gesture_view), this, true);
        // The map view's lifecycle goes through the helper, starting with the saved state here.
        overlayHelper.onCreate(savedInstanceState);
        overlayHelper.setCity(getIntent().getStringExtra("real_city"));
        progressDialog = new SpinnerDialog(this);
        progressDialog.showLoading();
        overlayHelper.setImageCallback(this);
    }

    /** Fetches every frame of the list; when all have come, the handler lays them over the map. */
    @Override
    public void onGetJiangYu(JSONObject object) {
        JSONArray info = object == null ? null : object.optJSONArray("info");
        // A missing or empty list shows the failure text, closes the spinner and sets up no
        // frames.
        if (info == null || info.length() == 0) {
            loadingLayout.setText(R.string.pro_weather_load_fail);
            dissmissProgressDialog();
            return;
        }
        frameCount = info.length();
        frames = new Bitmap[frameCount];
        // The seek bar runs over frame indexes: 8 frames give 0 to 7.
        seekBar.setMax(frameCount - 1);
        AQuery query = new AQuery(this);
        for (int i = 0; i < frameCount; i++) {
            // Copied into a final local so each callback fills its own slot.
            final int index = i;
            query.ajax(info.optJSONObject(i).optString("img"), Bitmap.class, new AjaxCallback<Bitmap>() {
                @Override
                public void callback(String url, Bitmap bitmap, AjaxStatus status) {
                    frames[index] = bitmap;
                    if (++loadedFrames == frameCount) {
                        overlayHelper.setFrames(frames);
                        handler.sendEmptyMessage(0);
                    }
                }
            });
        }
    }

    void showFrame() {
        overlayHelper.showFrame(currentIndex);
    }

    void play() {
        isPaused = false;
        toggleView.setText(R.string.pause);
        // Any tick already waiting is removed first, so only one is ever pending and repeated play
        // taps don't speed up the loop.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 200);
    }

    void pause() {
        isPaused = true;
        toggleView.setText(R.string.play);
        handler.removeMessages(1);
    }

    void dissmissProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Stops the pending frame tick so it doesn't run after the screen is gone.
        handler.removeMessages(1);
        super.onDestroy();
    }
}
