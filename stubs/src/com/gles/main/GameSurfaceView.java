package com.gles.main;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the GL weather-effect view, a renderer that can't be had here. The weather page
 * takes one and draws nothing through it.
 */
public class GameSurfaceView extends SurfaceView {
    public GameSurfaceView(Context context) {
        super(context);
    }
}
