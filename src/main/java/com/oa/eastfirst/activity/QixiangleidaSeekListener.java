/*
 * Lets the user drag the seek bar to a frame once playback is ready.
 */
package com.oa.eastfirst.activity;

import android.widget.SeekBar;

class QixiangleidaSeekListener implements SeekBar.OnSeekBarChangeListener {
	final QixiangleidaActivity activity;
	QixiangleidaSeekListener(QixiangleidaActivity qixiangleidaActivity) {
		activity = qixiangleidaActivity;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by the handler has fromUser false, so only real drags stop playback.
		if (fromUser && activity.playbackReady) {
			// Removing queued ticks keeps the dragged-to frame on screen.
			activity.handler.removeMessages(1);
			activity.currentIndex = progress;
			activity.showBitmap();
			activity.stopPlayback();
		}
	}
}
