/*
 * Adds a loading overlay to a container and pulses two images while it shows. show makes the
 * loading layout visible, hides the no-network layout and, if no pulse is running, sends message 1
 * to LoadingHandler. From then on the handler and LoadingUpdateListener alternate shrink and grow
 * legs through animateTo. The loop ends when hide clears autoShow and fades the layout out, after
 * which LoadingAnimatorListener sets it GONE.
 */
package com.oa.eastfirst.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.eastweather.R;

public class LoadingView {
	LinearLayout loadingLayout;
	ImageView blueImage;
	ImageView greyImage;
	boolean autoShow = true;
	private boolean animating = false;
	private LinearLayout noNetworkLayout;
	private Context context;
	private View container;
	private RelativeLayout rootLayout;

	ValueAnimator animator;

	Handler handler = new LoadingHandler(this);

	public LoadingView(Context context, View layout) {
		super();
		this.container = layout;
		this.context = context;
		inflateLayout(0); 
	}

	private void inflateLayout(int gravity) {
		this.rootLayout = (RelativeLayout) View.inflate(context, R.layout.loading_layout, null);
		this.blueImage = (ImageView) rootLayout.findViewById(R.id.loading_image_blue);
		this.greyImage = (ImageView) rootLayout.findViewById(R.id.loading_image_grey);
		this.noNetworkLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_not_network);
		this.loadingLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_loading);

		// In a RelativeLayout the overlay is centred by a rule; in any other container the inner
		// layout's gravity centres its content, and a container that is not a ViewGroup makes the
		// cast throw.
		if (container instanceof RelativeLayout) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			((RelativeLayout) container).addView(this.rootLayout, params);
		} else {
			this.loadingLayout.setGravity(Gravity.CENTER);
			((ViewGroup) container).addView(this.rootLayout);
		}
	}

	public void hide() {
		// Clearing autoShow stops the pulse at the end of the current leg; clearing animating lets
		// a later show start a new pulse.
		this.autoShow = false;
		this.animating = false;
		this.loadingLayout.animate().alpha(0.0f).setDuration(150).setListener(new LoadingAnimatorListener(this));
	}

	public void show() {
		// Alpha is restored because hide leaves the layout faded to 0.
		if (this.loadingLayout.getVisibility() != LinearLayout.VISIBLE) {
			this.loadingLayout.setVisibility(LinearLayout.VISIBLE);
			this.loadingLayout.setAlpha(1.0f);
		}
		this.noNetworkLayout.setVisibility(View.GONE);
		// Prevents a second pulse loop from starting while one is active.
		if (!animating && (this.animator == null || !this.animator.isRunning())) {
			try {
				this.handler.sendEmptyMessage(1);
			} catch (StackOverflowError e) {
				hide();
			} catch (Exception e) {
				hide();
			}
		}
	}

	final void animateTo(float from, float to) {
		try {
			this.animating = true;
			// Each leg gets a fresh animator; the listener receives to as its end value and from
			// to choose the next leg.
			this.animator = ValueAnimator.ofFloat(from, to);
			this.animator.addUpdateListener(new LoadingUpdateListener(this, to, from));
			this.animator.setDuration(1000L);
			this.animator.start();
		} catch (StackOverflowError e) {
			hide();
		} catch (Exception e) {
			hide();
		}
	}

}
