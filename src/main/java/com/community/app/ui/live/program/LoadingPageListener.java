package com.community.app.ui.live.program;

import com.fenroza.app.custom.widgets.animationutil.LoadingPage;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * Retry from the error state: the programme and its recommendations are asked for again.
 */
public class LoadingPageListener implements LoadingPage.LoadingListener {
    public final ProgramDetailActivity activity;

    public LoadingPageListener(ProgramDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.loadingPage.showLoading();
        activity.loadProgramDetails();
    }
}
