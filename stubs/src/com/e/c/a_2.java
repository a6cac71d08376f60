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
}
