/*
 * Adds three buttons in take, add, hide order, each with its own resource id. One click lambda per
 * button maps that id to a listener method. The lambda calls the listener without a null check, so
 * setOnPhotoOptionListener must come before a click.
 */
package com.oa.eastfirst.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eastweather.R;

/**
 * The photo menu of the feedback screen: take a photo, add one from the gallery, or hide the photo.
 */
public class PhotoOptionView extends LinearLayout {
    public interface OnPhotoOptionListener {
        void onTakePhoto();

        void onHidePhoto();

        void onAddPhoto();
    }

    private OnPhotoOptionListener listener;

    public PhotoOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOption(R.id.btn_take_photo, R.string.take_photo);
        addOption(R.id.btn_add_photo, R.string.add_photo);
        addOption(R.id.btn_hide_photo, R.string.hide_photo);
    }

    public void setOnPhotoOptionListener(OnPhotoOptionListener listener) {
        this.listener = listener;
    }

    private void addOption(final int id, int text) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(v -> {
            // The id is captured per button. Any id other than take and add goes to onHidePhoto.
            if (id == R.id.btn_take_photo) {
                listener.onTakePhoto();
            } else if (id == R.id.btn_add_photo) {
                listener.onAddPhoto();
            } else {
                listener.onHidePhoto();
            }
        });
        // Width 0 with weight 1 gives each button an equal share of a horizontal layout.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
