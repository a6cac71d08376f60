package com.e.a;

import android.animation.ValueAnimator;

/**
 * Stand-in for the animation API's value animator, handing on to android.animation.ValueAnimator:
 * b(from, to) makes one, a(listener) adds an update listener, c(ms) sets the duration, a() starts,
 * c() tells whether it runs, l() is the current value, m() cancels.
 */
public class ae extends a_2 {

    public interface b {
        void a(ae animator);
    }

    private final ValueAnimator animator;

    private ae(ValueAnimator animator) {
        this.animator = animator;
    }

    public static ae b(float... values) {
        return new ae(ValueAnimator.ofFloat(values));
    }

    public void a(final b listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.a(ae.this);
            }
        });
    }

    public ae c(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public void a() {
        animator.start();
    }

    public boolean c() {
        return animator.isRunning();
    }

    public Object l() {
        return animator.getAnimatedValue();
    }

    public void m() {
        animator.cancel();
    }
}
