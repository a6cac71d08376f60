package com.oa.eastfirst.common;

import com.e.a.ae;
import com.e.c.a_2;

class LoadingUpdateListener implements ae.b {
    final LoadingView owner;
   	private final float threshold;
   	private final float target;

	LoadingUpdateListener(final LoadingView loadingView, final float threshold, final float target) {
		this.owner = loadingView;
		this.threshold = threshold;
		this.target = target;
	}

	@Override
	public void a(final ae valueAnimator) {
		final float floatValue = (float)valueAnimator.l();
		a_2.b(this.owner.blueImage, floatValue);
		a_2.c(this.owner.blueImage, floatValue);
		a_2.b(this.owner.greyImage, 1.0f - floatValue + 0.5f);
		a_2.c(this.owner.greyImage, 1.0f - floatValue + 0.5f);
		if (floatValue >= 0.5f && floatValue != this.threshold) {
			return;
		}
		this.owner.animator.m();
		if (!this.owner.autoShow) {
			return;
		}
		if (target == 1.0f) {
			this.owner.handler.sendEmptyMessage(0);
		}
		else {
			this.owner.handler.sendEmptyMessage(1);
		}
		
	}
}
