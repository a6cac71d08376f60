package com.oa.eastfirst.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** Lays a guide picture over a screen at the given place; a tap on it takes it away. */
public class GuideViewHelper {
    public void showGuide(Activity activity, final ViewGroup parent, ViewGroup.LayoutParams params, int drawableRes) {
        final ImageView guide = new ImageView(activity);
        guide.setImageResource(drawableRes);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(guide);
            }
        });
        parent.addView(guide, params);
    }
}
