/*
 * Decodes the image behind the intent's data URI through the content resolver and shows it full
 * screen, with listeners for the close and cancel buttons.
 */
package com.oa.eastfirst.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.eastweather.R;
import com.oa.eastfirst.base.BaseActivity;

import java.io.FileNotFoundException;

/**
 * Shows the image the intent's data names full screen; close and cancel end the screen.
 */
public class SingleImageActivity extends BaseActivity {
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.single_image_layout);
        imageView = (ImageView) findViewById(R.id.image);
        try {
            // A FileNotFoundException is only logged, and the screen still opens with an empty
            // image view.
            imageView.setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(getIntent().getData())));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        findViewById(R.id.close).setOnClickListener(new SingleImageCloseListener(this));
        findViewById(R.id.cancel).setOnClickListener(new SingleImageCancelListener(this));
    }
}
