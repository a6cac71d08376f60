/*
 * Downloads a fixed list of pictures one after another on a single background thread and stores
 * each decoded bitmap at its list index, so getBitmap can read frames while loading continues.
 * After each download, whether or not it succeeded, a task posted to the main looper tells the
 * listener which entry finished. release sets a volatile flag that the loader checks before each
 * download, right after it and in each posted task, and then recycles the stored bitmaps.
 */
package com.oa.eastfirst.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.oa.eastfirst.entity.JiangyuPicBO;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the frames of a loop in order on a background thread and keeps their bitmaps by
 * index. The listener hears of each frame on the main thread, whether it loaded or not.
 */
public class PicLoader {
    public interface DownloadListener {
        void onDownloadFinished(JiangyuPicBO picBO);
    }

    private final List<JiangyuPicBO> picList;
    private final Bitmap[] bitmaps;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean released;

    public PicLoader(List<JiangyuPicBO> picList, DownloadListener listener) {
        // The copy fixes the frame count, so later changes to the caller's list leave the array
        // size and the indexes unchanged.
        this.picList = new ArrayList<JiangyuPicBO>(picList);
        this.bitmaps = new Bitmap[this.picList.size()];
        new Thread(new LoadTask(listener)).start();
    }

    /** The frame at index, or null while it is not loaded. */
    public Bitmap getBitmap(int index) {
        return index >= 0 && index < bitmaps.length ? bitmaps[index] : null;
    }

    /** Stops loading and frees the frames. */
    public void release() {
        released = true;
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                bitmaps[i].recycle();
                bitmaps[i] = null;
            }
        }
    }

    private Bitmap download(String img) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(img).openConnection();
            try {
                InputStream in = connection.getInputStream();
                // decodeStream gives null for data it cannot decode, and any exception also gives
                // null, so a bad frame leaves its slot null.
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private class LoadTask implements Runnable {
        private final DownloadListener listener;

        LoadTask(DownloadListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            for (int i = 0; i < picList.size() && !released; i++) {
                final JiangyuPicBO picBO = picList.get(i);
                Bitmap bitmap = download(picBO.getImg());
                // A frame that arrives after release is recycled at once instead of stored,
                // because release has already swept the array.
                if (released) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return;
                }
                bitmaps[i] = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The posted task can run after release; this check keeps the listener
                        // from hearing of frames once loading has stopped.
                        if (!released) {
                            listener.onDownloadFinished(picBO);
                        }
                    }
                });
            }
        }
    }
}
