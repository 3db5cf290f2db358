package com.fenroza.app.custom.widgets.progressbar.storiesprogressview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of story bars (PausableProgressBar), one per story, filled one after the other over the
 * story duration. current is the bar running (-1 before any); the flags mark a back or skip
 * gesture being carried out and the end of the last story, which the StoriesListener hears of.
 */
public class StoriesProgressView extends LinearLayout {

    /** Told when a back gesture passes the first story and when the last story has run out. */
    public interface StoriesListener {
        void onPrev();

        void onComplete();
    }

    public final List<PausableProgressBar> progressBars = new ArrayList<>();
    public int current = -1;
    public boolean isSkipStart, isReverseStart, isComplete;
    public StoriesListener storiesListener;
    private long storyDuration = 2000L;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the bars with count empty ones. */
    public void setStoriesCount(int count) {
        for (PausableProgressBar bar : progressBars) {
            if (bar.animation != null) {
                bar.animation.setAnimationListener(null);
                bar.animation.cancel();
            }
        }
        progressBars.clear();
        removeAllViews();
        current = -1;
        isComplete = false;
        int gap = Math.round(2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            PausableProgressBar bar = new PausableProgressBar(getContext());
            bar.duration = storyDuration;
            bar.listener = new StoriesProgressCallback(this, i);
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(gap, 0, gap, 0);
            progressBars.add(bar);
            addView(bar, params);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
        for (PausableProgressBar bar : progressBars) {
            bar.duration = duration;
        }
    }

    public void setStoriesListener(StoriesListener listener) {
        storiesListener = listener;
    }

    public void pause() {
        if (current >= 0 && current < progressBars.size()) {
            progressBars.get(current).pauseProgress();
        }
    }

    public void resume() {
        if (current >= 0 && current < progressBars.size()) {
            progressBars.get(current).resumeProgress();
        }
    }
}
