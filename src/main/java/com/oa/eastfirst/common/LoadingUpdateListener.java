/*
 * Drives one leg of the LoadingView pulse. Each frame scales the blue image to the animated value
 * and the grey image to its mirror. At the end of a leg it cancels the animator and, while
 * autoShow is set, asks the handler for the opposite leg.
 */
package com.oa.eastfirst.common;

import android.animation.ValueAnimator;

class LoadingUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoadingView owner;
   	private final float threshold;
   	private final float target;

	LoadingUpdateListener(final LoadingView loadingView, final float threshold, final float target) {
		this.owner = loadingView;
		this.threshold = threshold;
		this.target = target;
	}

	@Override
	public void onAnimationUpdate(final ValueAnimator valueAnimator) {
		final float floatValue = (float)valueAnimator.getAnimatedValue();
		this.owner.blueImage.setScaleX(floatValue);
		this.owner.blueImage.setScaleY(floatValue);
		// The grey scale is 1.5 minus the value, e.g. 0.8 gives a grey scale of 0.7, and 0.5 gives
		// half-size blue with full-size grey.
		this.owner.greyImage.setScaleX(1.0f - floatValue + 0.5f);
		this.owner.greyImage.setScaleY(1.0f - floatValue + 0.5f);
		// A frame continues the leg while the value is at least 0.5 and not yet the end value held
		// in threshold; the leg ends at that value or below 0.5.
		if (floatValue >= 0.5f && floatValue != this.threshold) {
			return;
		}
		this.owner.animator.cancel();
		if (!this.owner.autoShow) {
			return;
		}
		// target is the leg's start value, so a shrink leg (start 1.0) requests what 0, the grow
		// leg, and a grow leg requests what 1, the shrink leg.
		if (target == 1.0f) {
			this.owner.handler.sendEmptyMessage(0);
		}
		else {
			this.owner.handler.sendEmptyMessage(1);
		}
		
	}
}
