package com.e.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.e.a.a_2;

/**
 * Stand-in for an animation library's view animator under obfuscated names (not served by a
 * registry), written from its callers: hands on to android.view.ViewPropertyAnimator.
 */
public final class b {
    private final ViewPropertyAnimator animator;

    private b(ViewPropertyAnimator animator) {
        this.animator = animator;
    }

    /** The animator of the view. */
    public static b a(View view) {
        return new b(view.animate());
    }

    /** Animates the alpha to the value. */
    public b a(float alpha) {
        animator.alpha(alpha);
        return this;
    }

    /** Sets the duration in milliseconds. */
    public b a(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Tells the listener of the animation's start, end, cancel and repeat. */
    public b a(final a_2.a_3 listener) {
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                listener.a(null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                listener.b(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                listener.c(null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                listener.d(null);
            }
        });
        return this;
    }
}
