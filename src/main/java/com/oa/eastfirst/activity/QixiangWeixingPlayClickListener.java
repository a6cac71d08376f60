package com.oa.eastfirst.activity;

import android.view.View;

class QixiangWeixingPlayClickListener implements View.OnClickListener {
	final QixiangWeixingActivity activity;
	QixiangWeixingPlayClickListener(QixiangWeixingActivity qixiangWeixingActivity) {
		activity = qixiangWeixingActivity;
	}
	@Override
	public void onClick(View v) {
		// Ignored until the handler sets playbackReady. After that, each click toggles between
		// startPlayback and stopPlayback.
		if (activity.playbackReady) {
			activity.playing = !activity.playing;
			if (activity.playing) {
				activity.startPlayback();
			} else {
				activity.stopPlayback();
			}
		}
	}

}
