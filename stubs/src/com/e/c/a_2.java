package com.e.c;

import android.view.View;

/**
 * Stand-in for the view-property animation helper the code calls under short names (not served by
 * a registry), written from its callers; it hands on to the framework's view properties: alpha (a),
 * scale (b, c) and offset (d, e).
 */
public final class a_2 {
    private a_2() {
    }

    public static void a(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void b(View view, float scaleX) {
        view.setScaleX(scaleX);
    }

    public static void c(View view, float scaleY) {
        view.setScaleY(scaleY);
    }

    /** The view's horizontal offset (translationX). */
    public static void d(View view, float x) {
        view.setTranslationX(x);
    }

    /** The view's vertical offset (translationY). */
    public static void e(View view, float y) {
        view.setTranslationY(y);
    }
}
