package com.fenroza.app.custom.widgets.animationutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ff21.community.R;

/**
 * A full-area page shown over a screen's content while it loads. It shows one state at a time:
 * loading (the loader, with a message unless turned off), error (a message and a retry button that
 * calls the {@link LoadingListener}) or empty (nothing, used for an error when the error view is
 * turned off). Showing the content hides the page; making it visible again starts loading.
 */
public class LoadingPage extends FrameLayout {

    /** Told when the user asks to load again from the error state. */
    public interface LoadingListener {
        void onRetry();
    }

    /** The same callback under the name some screens use. */
    public interface RetryListener extends LoadingListener {
    }

    private View loadingView;
    private View messageView;
    private View errorView;
    private LoadingListener loadingListener;
    private boolean showErrorView = true;
    private boolean showMessage = true;

    public LoadingPage(Context context) {
        this(context, null);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.loading_page, this, true);
        loadingView = findViewById(R.id.loading_page_loading);
        messageView = findViewById(R.id.loading_page_message);
        errorView = findViewById(R.id.loading_page_error);
        findViewById(R.id.loading_page_retry).setOnClickListener(v -> {
            showLoading();
            if (loadingListener != null) {
                loadingListener.onRetry();
            }
        });
        showLoadingState();
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /** When false, an error leaves the page empty instead of showing the retry view. */
    public void setShowErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }

    /** When false, the loading state shows the loader without its message. */
    public void setShowMessageFlag(boolean showMessage) {
        this.showMessage = showMessage;
        messageView.setVisibility(showMessage ? VISIBLE : GONE);
    }

    public void showLoading() {
        super.setVisibility(VISIBLE);
        showLoadingState();
    }

    public void startLoading() {
        showLoading();
    }

    public void showError() {
        super.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(showErrorView ? VISIBLE : GONE);
    }

    /** The content is ready: the page hides itself. */
    public void showContent() {
        setVisibility(GONE);
    }

    public void hide() {
        showContent();
    }

    public void hideLoading() {
        showContent();
    }

    public void hideLoader() {
        showContent();
    }

    public void stopLoading() {
        showContent();
    }

    /** Becoming visible again (a new load) returns the page to its loading state. */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            showLoadingState();
        }
        super.setVisibility(visibility);
    }

    private void showLoadingState() {
        errorView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
        messageView.setVisibility(showMessage ? VISIBLE : GONE);
    }
}
