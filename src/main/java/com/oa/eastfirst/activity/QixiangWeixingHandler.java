/*
 * Drives frame playback through messages on the activity. Message 0 starts playback. Message 1
 * advances currentIndex, moves the seek bar, shows that frame and posts itself again after 200 ms.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;

class QixiangWeixingHandler extends Handler {
	final QixiangWeixingActivity activity;
	QixiangWeixingHandler(QixiangWeixingActivity qixiangWeixingActivity) {
		activity = qixiangWeixingActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			try {
				activity.startPlayback();
				// playbackReady is set only if startPlayback did not throw. The play and seek
				// listeners ignore input until then.
				activity.playbackReady = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				activity.currentIndex++;
				// Past the last frame the index wraps to 0, frame 0 is shown and playback stops
				// rather than looping. For example, with totalCount 10 it stops when the index
				// reaches 10.
				if (activity.currentIndex >= activity.totalCount) {
					activity.currentIndex = 0;
					if (!activity.hasLooped) {
						activity.hasLooped = true;
					}
					activity.seekBar.setProgress(activity.currentIndex);
					activity.showBitmap();
					activity.stopPlayback();
				} else {
					activity.seekBar.setProgress(activity.currentIndex);
					activity.showBitmap();
					if (activity.currentIndex > 1) {
						activity.dissmissProgressDialog();
					}
					// Pending 1 messages are removed before posting, so at most one tick from here
					// is queued.
					activity.handler.removeMessages(1);
					activity.handler.sendEmptyMessageDelayed(1, 200);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
