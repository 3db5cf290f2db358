/*
 * Draws one segment of a stories-style progress strip. A front view is scaled horizontally from
 * zero to full width over a set duration, and a second view covers the segment when it is finished
 * or marked secondary. startProgress builds the animation and reports its start and end through
 * the listener, which is cast to StoriesProgressCallback. pauseProgress and resumeProgress only
 * toggle fields that the animation reads on each frame, while finishProgress and
 * setSecondaryProgress cancel the running animation after detaching its listener.
 */
package com.fenroza.app.custom.widgets.progressbar.storiesprogressview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.ff21.community.R;

public final class PausableProgressBar extends FrameLayout {

    public View frontProgress;
    public View maxProgress;

    /**
     * Length of one run in milliseconds; read only when startProgress builds the animation, so a
     * change applies to the next run.
     */
    public long duration = 2000L;

    public ProgressListener listener;

    public PausableScaleAnimation animation;

    public PausableProgressBar(Context context) {
        super(context, null, 0);

        LayoutInflater.from(context).inflate(R.layout.pausable_progress, this);

        frontProgress = findViewById(R.id.front_progress);
        maxProgress = findViewById(R.id.max_progress);
    }


    public final void finishProgress(boolean isCurrent) {
        if (isCurrent) {
            // The current bar shows the overlay in the active color; any other bar has the overlay
            // hidden.
            maxProgress.setBackgroundResource(R.color.progress_max_active);
        }

        maxProgress.setVisibility(isCurrent ? VISIBLE : GONE);

        // The listener is removed before cancel so onAnimationEnd does not also report; completion
        // is then reported here once, and only if a run was ever started.
        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();

            if (listener != null) {
                ((StoriesProgressCallback) listener).onFinishProgress();
            }
        }
    }

    public void setSecondaryProgress() {
        // Marks the bar with the secondary color and stops any run without telling the listener.
        maxProgress.setBackgroundResource(R.color.progress_secondary);
        maxProgress.setVisibility(VISIBLE);

        if (animation != null) {
            animation.setAnimationListener(null);
            animation.cancel();
        }

    }

    public void startProgress() {
        // Hides the overlay so only the growing front view shows during the run.
        maxProgress.setVisibility(GONE);

        // Scales X from 0 to 1 with Y fixed at 1, pivoting on the absolute left edge, so the bar
        // grows rightward from its start.
        animation = new PausableScaleAnimation(
            0f,
            1f,
            1f,
            1f,
            Animation.ABSOLUTE,
            0f,
            Animation.RELATIVE_TO_SELF,
            0f
        );
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());


        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                frontProgress.setVisibility(VISIBLE);
                if (listener != null) {
                    StoriesProgressCallback callback = (StoriesProgressCallback) listener;
                    // Records this bar's index as the current one in the callback's progress view.
                    callback.progressView.current = callback.index;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    ((StoriesProgressCallback) listener).onFinishProgress();
                }
            }
        });
        // Keeps the full-width scale after the run ends; without it the front view would snap back
        // to its unscaled state.
        animation.setFillAfter(true);
        frontProgress.startAnimation(animation);
    }

    /** Holds the bar where it is; resumeProgress lets it run on from there. */
    public void pauseProgress() {
        if (animation != null) {
            animation.paused = true;
        }
    }

    public void resumeProgress() {
        if (animation != null) {
            animation.paused = false;
            // Clearing the offset lets the next pause measure a fresh one; the start time already
            // shifted during the pause is kept, so the bar continues from where it stopped.
            animation.pausedOffset = 0;
        }
    }

    public interface ProgressListener {
    }

    public class PausableScaleAnimation extends ScaleAnimation {

        public long pausedOffset = 0;
        public boolean paused = false;

        public PausableScaleAnimation(
            float fromX,
            float toX,
            float fromY,
            float toY,
            int pivotXType,
            float pivotXValue,
            int pivotYType,
            float pivotYValue
        ) {
            super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
            // While paused, keep shifting the start time so the progress stays where it stopped
            if (paused && pausedOffset == 0) {
                // Example: duration 2000 and the first paused frame comes 500 ms in, so the offset
                // is 500; each later frame sets start to now minus 500, elapsed stays 500 and the
                // bar holds at a quarter width.
                pausedOffset = currentTime - getStartTime();
            }
            if (paused) {
                setStartTime(currentTime - pausedOffset);
            }
            return super.getTransformation(currentTime, outTransformation, scale);
        }
    }
}
