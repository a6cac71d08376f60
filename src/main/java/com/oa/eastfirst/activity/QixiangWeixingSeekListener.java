/*
 * Lets the user scrub frames with the seek bar once playback is ready.
 */
package com.oa.eastfirst.activity;

import android.widget.SeekBar;

class QixiangWeixingSeekListener implements SeekBar.OnSeekBarChangeListener {
	final QixiangWeixingActivity activity;
	QixiangWeixingSeekListener(QixiangWeixingActivity qixiangWeixingActivity) {
		activity = qixiangWeixingActivity;
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser filters out the handler's own setProgress calls, so playback does not stop
		// itself.
		if (fromUser && activity.playbackReady) {
			// Queued ticks are dropped so the chosen frame stays on screen.
			activity.handler.removeMessages(1);
			activity.currentIndex = progress;
			activity.showBitmap();
			activity.stopPlayback();
		}
	}
}
