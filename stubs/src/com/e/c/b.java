package com.e.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.e.a.a_2;

/**
 * Stand-in for the animation API's view animator, handing on to View.animate(): a(view) starts
 * one, a(alpha) fades, a(ms) sets the duration, a(listener) is told when it ends.
 */
public class b {
    private final ViewPropertyAnimator animator;

    private b(View view) {
        animator = view.animate();
    }

    public static b a(View view) {
        return new b(view);
    }

    public b a(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    public b a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public b a(final a_2.a_3 listener) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(null);
            }
        });
        return this;
    }
}
