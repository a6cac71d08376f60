package com.oa.eastfirst.common;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.e.a.ae;
import com.e.c.a_2;
import com.e.c.b;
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

	ae animator;

	Handler handler = new LoadingHandler(LoadingView.this);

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
		this.autoShow = false;
		this.animating = false;
		b.a(this.loadingLayout).a(0.0f).a(150).a(new LoadingAnimatorListener(LoadingView.this));
	}

	public void show() {
		if (this.loadingLayout.getVisibility() != LinearLayout.VISIBLE) {
			this.loadingLayout.setVisibility(LinearLayout.VISIBLE);
			a_2.a(this.loadingLayout, 1.0f);
		}
		this.noNetworkLayout.setVisibility(View.GONE);
		if (!animating && (this.animator == null || !this.animator.c())) {
			try {
				this.handler.sendEmptyMessage(1);
			} catch (StackOverflowError e) {
				hide();
			} catch (Exception e) {
				hide();
			}
		}
	}

	final void animateTo(float d1, float d2) {
		try {
			this.animating = true;
			this.animator = ae.b(d1, d2);
			this.animator.a(new LoadingUpdateListener(LoadingView.this, d2, d1));
			this.animator.c(1000L);
			this.animator.a();
		} catch (StackOverflowError e) {
			hide();
		} catch (Exception e) {
			hide();
		}
	}

}
