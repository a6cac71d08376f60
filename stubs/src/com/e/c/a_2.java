package com.e.c;

import android.view.View;

/**
 * Stand-in for the view-property animation helper the code calls under short names; it hands on
 * to the framework's view properties.
 */
public class a_2 {

    /** The view's vertical offset (translationY). */
    public static void e(View view, float y) {
        view.setTranslationY(y);
    }

    /** The view's horizontal offset (translationX). */
    public static void d(View view, float x) {
        view.setTranslationX(x);
    }

    /** The view's opacity (alpha). */
    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /** The view's horizontal scale (scaleX). */
    public static void b(View view, float scale) {
        view.setScaleX(scale);
    }

    /** The view's vertical scale (scaleY). */
    public static void c(View view, float scale) {
        view.setScaleY(scale);
    }
}
