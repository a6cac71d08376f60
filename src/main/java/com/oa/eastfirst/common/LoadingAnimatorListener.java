package com.oa.eastfirst.common;

import android.view.View;

import com.e.a.a_2;

class LoadingAnimatorListener implements a_2.a_3 {
	final LoadingView owner;

	LoadingAnimatorListener(final LoadingView loadingView) {
		this.owner = loadingView;
	}

	@Override
	public void a(final a_2 animator) {
	}

	@Override
	public void d(final a_2 animator) {
	}

	@Override
	public void b(final a_2 animator) {
		this.owner.loadingLayout.setVisibility(View.GONE);
		if (this.owner.animator != null) {
			this.owner.animator.m();
		}
	}

	@Override
	public void c(final a_2 animator) {
	}
}
