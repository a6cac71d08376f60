/*
 * Runs frame playback through messages. Message 0 starts playback, and message 1 advances
 * currentIndex, updates the seek bar and image, and posts itself again after 200 ms.
 */
package com.oa.eastfirst.activity;

import android.os.Handler;
import android.os.Message;

class QixiangleidaHandler extends Handler {
	final QixiangleidaActivity activity;
	QixiangleidaHandler(QixiangleidaActivity qixiangleidaActivity) {
		activity = qixiangleidaActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			try {
				activity.startPlayback();
				// playbackReady is set only when startPlayback returns normally, and the play and
				// seek listeners wait for it.
				activity.playbackReady = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				activity.currentIndex++;
				// Reaching totalCount resets the index to frame 0 and stops playback.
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
					// The progress dialog is dismissed once frames beyond index 1 are reached.
					if (activity.currentIndex > 1) {
						activity.dissmissProgressDialog();
					}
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
