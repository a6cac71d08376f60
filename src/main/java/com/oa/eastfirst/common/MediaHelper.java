package com.oa.eastfirst.common;

import android.media.MediaPlayer;

/**
 * The one media player that the video list and the full-screen video share.
 */
public class MediaHelper {
    private static MediaPlayer player;

    public static MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public static void resume() {
        if (player != null) {
            player.start();
        }
    }
}
