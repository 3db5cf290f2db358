/*
 * Pulses by animating the layout's own scaleX and scaleY with one ObjectAnimator, built on the
 * first start and reused afterwards. The chosen interpolator is applied at every start, so
 * setInterpolator takes effect the next time start runs. startPulse and stopPulse just call start
 * and stop.
 */
package com.fenroza.app.custom.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * A frame whose content pulses (grows and shrinks a little) while a search runs; stop() ends the
 * pulse and puts the content back to its size. setColor tints its background; setInterpolator
 * picks the pulse's pace (0 linear, 1 accelerate, 2 decelerate, 3 accelerate-decelerate).
 */
public class PulsarLayout extends FrameLayout {
    private ObjectAnimator pulse;
    private Interpolator interpolator = new LinearInterpolator();

    public PulsarLayout(Context context) {
        super(context);
    }

    public PulsarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (pulse == null) {
            // Each pass runs from 1 to 1.08 in 600ms and then reverses, so one full
            // grow-and-shrink cycle takes 1200ms and repeats until cancelled.
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f));
            pulse.setDuration(600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        // Set on every start so that an interpolator changed since the animator was built is used.
        pulse.setInterpolator(interpolator);
        pulse.start();
    }

    public void stop() {
        if (pulse != null) {
            // Cancelling leaves the scale wherever the animation was, hence the reset to 1 below.
            pulse.cancel();
        }
        setScaleX(1f);
        setScaleY(1f);
    }

    public boolean isPulsing() {
        // False before the first start, because no animator exists yet.
        return pulse != null && pulse.isRunning();
    }

    public void startPulse() {
        start();
    }

    public void stopPulse() {
        stop();
    }

    public void setColor(int color) {
        setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setInterpolator(int type) {
        switch (type) {
            case 1:
                interpolator = new AccelerateInterpolator();
                break;
            case 2:
                interpolator = new DecelerateInterpolator();
                break;
            case 3:
                interpolator = new AccelerateDecelerateInterpolator();
                break;
            // Any value other than 1, 2 or 3 falls back to linear.
            default:
                interpolator = new LinearInterpolator();
        }
    }
}
