/*
 * Animates the view's own alpha from 1 to 0.3 and back, one second each way, with no end. stop
 * cancels it and restores full opacity.
 */
package com.brarilix.user.customviews.pulse;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A layout that pulses (fades out and back in a loop) between start() and stop().
 */
public class PulsatorLayout extends RelativeLayout {
    private ObjectAnimator animator;

    public PulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // The animator is built once and reused, so each start call restarts the same animation.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
        }
        animator.start();
    }

    public void stop() {
        if (animator != null)
            animator.cancel();
        // Cancelling leaves alpha wherever the animation stopped, so it is reset to 1 here.
        setAlpha(1f);
    }
}
