package com.fenroza.app.custom.widgets;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame whose content pulses (grows and shrinks a little) while a search runs; stop() ends the
 * pulse and puts the content back to its size.
 */
public class PulsarLayout extends FrameLayout {
    private ObjectAnimator pulse;

    public PulsarLayout(Context context) {
        super(context);
    }

    public PulsarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (pulse == null) {
            pulse = ObjectAnimator.ofPropertyValuesHolder(this,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f));
            pulse.setDuration(600);
            pulse.setRepeatCount(ValueAnimator.INFINITE);
            pulse.setRepeatMode(ValueAnimator.REVERSE);
        }
        pulse.start();
    }

    public void stop() {
        if (pulse != null) {
            pulse.cancel();
        }
        setScaleX(1f);
        setScaleY(1f);
    }

    public boolean isPulsing() {
        return pulse != null && pulse.isRunning();
    }
}
