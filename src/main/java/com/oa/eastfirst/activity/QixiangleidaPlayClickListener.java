package com.oa.eastfirst.activity;

import android.view.View;

class QixiangleidaPlayClickListener implements View.OnClickListener {
	final QixiangleidaActivity activity;
	QixiangleidaPlayClickListener(QixiangleidaActivity qixiangleidaActivity) {
		activity = qixiangleidaActivity;
	}
	@Override
	public void onClick(View v) {
		// Clicks do nothing until playbackReady is set. After that, each click flips playing and
		// starts or stops.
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
