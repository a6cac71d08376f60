/*
 * Runs when LoadingView.hide's fade-out ends. It sets the loading layout to GONE and cancels any
 * running scale animator, so the pulse loop cannot continue.
 */
package com.oa.eastfirst.common;

import android.animation.Animator;
import android.view.View;

class LoadingAnimatorListener implements Animator.AnimatorListener {
	final LoadingView owner;

	LoadingAnimatorListener(final LoadingView loadingView) {
		this.owner = loadingView;
	}

	@Override
	public void onAnimationStart(final Animator animator) {
	}

	@Override
	public void onAnimationRepeat(final Animator animator) {
	}

	@Override
	public void onAnimationEnd(final Animator animator) {
		this.owner.loadingLayout.setVisibility(View.GONE);
		if (this.owner.animator != null) {
			this.owner.animator.cancel();
		}
	}

	@Override
	public void onAnimationCancel(final Animator animator) {
	}
}
