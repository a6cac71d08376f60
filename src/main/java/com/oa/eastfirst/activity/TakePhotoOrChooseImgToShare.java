/*
 * Camera screen whose listener classes each hold this activity and share its package-visible
 * fields. photoTaken guards the shutter, and the share listener sends watermarkedBitmap.
 * watermarkBitmap stamps a copy of a photo with the app name and the current time.
 */
package com.oa.eastfirst.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.View;

import com.eastweather.R;
import com.oa.eastfirst.view.CameraPreview;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The camera screen: tap to focus, take a photo that is stamped with the app's name and the time,
 * retake it or share it.
 */
public class TakePhotoOrChooseImgToShare extends Activity {
    CameraPreview cameraPreview;
    View captureView;
    View resultView;
    View focusView;
    GestureDetector gestureDetector;
    Bitmap capturedBitmap;
    Bitmap watermarkedBitmap;
    boolean photoTaken;
    boolean frontCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.take_photo_layout);
        cameraPreview = (CameraPreview) findViewById(R.id.camera_preview);
        captureView = findViewById(R.id.capture_view);
        resultView = findViewById(R.id.result_view);
        focusView = findViewById(R.id.focus_view);
        gestureDetector = new GestureDetector(this, new CameraFocusGestureListener(this));
        cameraPreview.setCallback(new TakePhotoCaptureCallback(this));
        cameraPreview.setOnTouchListener(new TakePhotoTouchListener(this));
        findViewById(R.id.take_photo_shutter).setOnClickListener(new TakePhotoShutterClickListener(this));
        findViewById(R.id.take_photo_switch).setOnClickListener(new TakePhotoSwitchCameraClickListener(this));
        findViewById(R.id.take_photo_retake).setOnClickListener(new TakePhotoRetakeClickListener(this));
        findViewById(R.id.take_photo_share).setOnClickListener(new TakePhotoShareClickListener(this));
    }

    Bitmap watermarkBitmap(Bitmap source) {
        // Copies into a mutable ARGB_8888 bitmap, since Canvas needs a mutable target; the source
        // bitmap stays unchanged.
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Text size scales with the photo width: a 1080-pixel-wide photo gets 54-pixel text.
        paint.setTextSize(marked.getWidth() / 20f);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        String mark = getString(R.string.app_name) + " "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        // The text starts half a text size in from the left, and its baseline sits half a text
        // size above the bottom; with 54-pixel text that is x 27 and y height minus 27.
        new Canvas(marked).drawText(mark, paint.getTextSize() / 2, marked.getHeight() - paint.getTextSize() / 2, paint);
        return marked;
    }
}
