/*
 * Plays a video on a full-size SurfaceView, with a half-transparent bar of two text buttons along
 * the bottom, using a MediaPlayer handed in from outside. The surface and the player can arrive in
 * either order. loadAndPlay attaches the display if the surface already exists, and surfaceCreated
 * attaches it if a player is already set. Button clicks and the end of playback go straight to the
 * callback without a null check, so setVideoPlayCallback must come before any of them.
 */
package com.oa.eastfirst.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eastweather.R;

import java.io.IOException;

/**
 * A video player view: plays a URL through the MediaPlayer it is given, on its own surface, with a
 * close button and a full-screen switch that it reports to its VideoPlayCallback.
 */
public class VideoSuperPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public interface VideoPlayCallback {
        void onCloseVideo();

        void onSwitchPageType();

        void onPlayFinish();
    }

    private final SurfaceView surfaceView;
    private final TextView switchButton;
    private MediaPlayer player;
    /** The surface while it exists. */
    private SurfaceHolder surface;
    private VideoPlayCallback callback;

    public VideoSuperPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // The surface is added first, so the bar added later is drawn on top of the video.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        // Alpha 0x80 over black gives a roughly half-opaque strip.
        bar.setBackgroundColor(0x80000000);
        TextView closeButton = addButton(bar, R.string.video_close);
        // Kept as a field because loadAndPlay relabels it on every call.
        switchButton = addButton(bar, R.string.video_full);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCloseVideo();
            }
        });
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onSwitchPageType();
            }
        });
    }

    /**
     * The bar is built in code, so it is horizontal and buttons appear left to right in call
     * order, with close first. The padding values are in pixels.
     */
    private TextView addButton(LinearLayout bar, int text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setPadding(24, 12, 24, 12);
        bar.addView(button);
        return button;
    }

    /** Plays url from seekMs on player; fullScreen tells the switch which way it goes. */
    public void loadAndPlay(MediaPlayer player, String url, final int seekMs, boolean fullScreen) {
        this.player = player;
        // The label names the action the switch will take, so a full-screen page shows the exit
        // text.
        switchButton.setText(fullScreen ? R.string.video_exit_full : R.string.video_full);
        try {
            // reset puts the player back to idle, so setDataSource is allowed even if it played
            // something before.
            player.reset();
            player.setDataSource(url);
            // With no surface yet, surfaceCreated attaches the display later.
            if (surface != null) {
                player.setDisplay(surface);
            }
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The seek waits until preparation ends. For example, seekMs 0 starts from the
                    // beginning.
                    mp.seekTo(seekMs);
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    callback.onPlayFinish();
                }
            });
            // Returns at once. The prepared listener starts playback later.
            player.prepareAsync();
        } catch (IOException e) {
            // On a failed setDataSource nothing plays and the callback is not told.
            e.printStackTrace();
        }
    }

    public void setVideoPlayCallback(VideoPlayCallback callback) {
        this.callback = callback;
    }

    /** Lets go of the player; the one who owns it releases it. */
    public void close() {
        // From here getCurrentPosition returns 0, and a newly created surface is no longer
        // attached to that player.
        player = null;
    }

    public int getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that a later loadAndPlay does not attach a destroyed surface.
        surface = null;
    }
}
