package com.e.a;

import android.animation.ValueAnimator;

/**
 * Stand-in for an animation library under obfuscated names (not served by a registry), written from
 * its callers: a float value animation that hands on to android.animation.ValueAnimator.
 */
public class ae extends a_2 {
    /** Told of each new value. */
    public interface b {
        void a(ae animator);
    }

    private final ValueAnimator animator;

    private ae(ValueAnimator animator) {
        this.animator = animator;
    }

    /** An animation from one value to another. */
    public static ae b(float from, float to) {
        return new ae(ValueAnimator.ofFloat(from, to));
    }

    public void a(final b listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(ae.this);
            }
        });
    }

    /** Sets the duration in milliseconds. */
    public ae c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /** Starts. */
    public void a() {
        animator.start();
    }

    /** Whether it runs. */
    public boolean c() {
        return animator.isRunning();
    }

    /** The current value. */
    public Object l() {
        return animator.getAnimatedValue();
    }

    /** Cancels. */
    public void m() {
        animator.cancel();
    }
}
