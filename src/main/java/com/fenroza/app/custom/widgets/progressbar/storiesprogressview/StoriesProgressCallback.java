package com.fenroza.app.custom.widgets.progressbar.storiesprogressview;

/**
 * Listens to bar index of a StoriesProgressView and moves the stories on when that bar finishes:
 * back to the previous bar when a back gesture finished it (isReverseStart), otherwise on to the
 * next bar; after the last bar the stories are complete. The StoriesListener hears of a step back
 * from the first bar and of completion.
 */
public class StoriesProgressCallback implements PausableProgressBar.ProgressListener {
    public final StoriesProgressView progressView;
    public final int index;

    public StoriesProgressCallback(StoriesProgressView progressView, int index) {
        this.progressView = progressView;
        this.index = index;
    }

    public void onFinishProgress() {
        StoriesProgressView view = progressView;
        if (view.isReverseStart) {
            view.isReverseStart = false;
            int previous = Math.max(0, index - 1);
            // The bars from the previous one on are emptied again and the previous one restarts.
            for (int i = previous; i < view.progressBars.size(); i++) {
                PausableProgressBar bar = view.progressBars.get(i);
                bar.maxProgress.setVisibility(android.view.View.GONE);
                bar.frontProgress.clearAnimation();
                bar.frontProgress.setVisibility(android.view.View.INVISIBLE);
            }
            view.progressBars.get(previous).startProgress();
            if (index == 0 && view.storiesListener != null) {
                view.storiesListener.onPrev();
            }
            return;
        }
        view.isSkipStart = false;
        int next = index + 1;
        if (next < view.progressBars.size()) {
            view.progressBars.get(next).startProgress();
        } else {
            view.isComplete = true;
            if (view.storiesListener != null) {
                view.storiesListener.onComplete();
            }
        }
    }
}
