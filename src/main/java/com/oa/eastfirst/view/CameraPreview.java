package com.oa.eastfirst.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera's preview while the surface exists, on the back or the front camera. A capture hands
 * the picture on as a bitmap; the preview stays on it until it is restarted.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PictureCallback {

    public interface CameraPreviewCallback {
        void onCapture(Bitmap capturedBitmap);
    }

    private Camera camera;
    private boolean front;
    private CameraPreviewCallback callback;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCallback(CameraPreviewCallback callback) {
        this.callback = callback;
    }

    /** Opens the front or the back camera instead, where the device has one. */
    public void setCameraPosition(boolean front) {
        int id = findCamera(front);
        if (id >= 0 && camera != null) {
            this.front = front;
            release();
            open(id);
        }
    }

    public void restartPreview() {
        camera.startPreview();
    }

    public void takePicture() {
        camera.takePicture(null, null, this);
    }

    public void autoFocus(Camera.AutoFocusCallback focusCallback) {
        camera.autoFocus(focusCallback);
    }

    private int findCamera(boolean front) {
        int facing = front ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    private void open(int id) {
        camera = Camera.open(id);
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            e.printStackTrace();
        }
        camera.startPreview();
    }

    private void release() {
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    /** The camera holds the preview on the picture; a picture that does not decode gives null. */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        callback.onCapture(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        int id = findCamera(front);
        if (id >= 0) {
            open(id);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            release();
        }
    }
}
