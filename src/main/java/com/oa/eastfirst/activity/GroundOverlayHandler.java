/*
 * Drives the animated map overlay on the main thread. Message 0 finishes the initial load, and
 * message 1 advances one frame and keeps the loop running. currentIndex, frameCount, isLoaded and
 * the seek bar are shared with the seek-bar and toggle listeners, which also post or remove
 * message 1 through pause, play and removeMessages.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GroundOverlayHandler extends Handler {
    final GroundOverlayActivity activity;

    GroundOverlayHandler(GroundOverlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Initialises the overlay and leaves it paused. The finally block dismisses the
            // progress dialog even if init throws, but in that case isLoaded stays false and the
            // controls ignore input.
            case 0:
                try {
                    activity.overlayHelper.init();

                    activity.pause();
                    activity.isLoaded = true;
                    activity.loadingLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    activity.dissmissProgressDialog();
                }
                break;
            case 1:
                try {
                    // Example with frameCount 10: index 9 becomes 10 and wraps to 0. Playback then
                    // restarts through play() instead of the 200 ms repost below.
                    activity.currentIndex++;
                    if (activity.currentIndex >= activity.frameCount) {
                        activity.currentIndex = 0;
                        if (!activity.hasLooped) {
                            activity.hasLooped = true;
                        }
                        activity.seekBar.setProgress(activity.currentIndex);
                        activity.showFrame();
                        activity.play();
                        return;
                    }
                    activity.seekBar.setProgress(activity.currentIndex);
                    activity.showFrame();
                    // Removing pending 1 messages first keeps a single frame tick queued, so
                    // repeated posts cannot speed up playback. Frames advance every 200 ms.
                    activity.handler.removeMessages(1);
                    activity.handler.sendEmptyMessageDelayed(1, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
