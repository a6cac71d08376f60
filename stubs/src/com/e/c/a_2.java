package com.e.c;

import android.view.View;

/**
 * Stand-in for an animation library's view helper under obfuscated names (not served by a
 * registry), written from its callers: sets a view's alpha (a) and scale (b, c).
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
}
