package com.fenroza.app.features.tabscreen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One page of the tab screen. It inflates its layout and sets itself up once, the first time it is
 * attached or selected (not in the constructor, so a subclass's own fields are in place by then),
 * and follows the activity's lifecycle through the hooks below, which do nothing unless a page
 * overrides them.
 */
public abstract class TabScreenView extends FrameLayout {

    /** The activity the page asks for shared things (profile picture, welcome popup); set up with the page. */
    public TabScreenHeaderBar.ActivityCommunicator listener;
    private boolean setUp;

    public TabScreenView(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    /** Finds the page's views in its freshly inflated layout and starts loading its content. */
    public abstract void setupViews(View view);

    public abstract String getHeaderTitle();

    /** Inflates the layout and sets the page up, once. */
    public void ensureSetup() {
        if (setUp) {
            return;
        }
        setUp = true;
        if (getContext() instanceof TabScreenHeaderBar.ActivityCommunicator) {
            listener = (TabScreenHeaderBar.ActivityCommunicator) getContext();
        }
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        setupViews(view);
        registerBus();
    }

    public boolean isSetUp() {
        return setUp;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureSetup();
    }

    public void onSelected() {
        ensureSetup();
    }

    public void onDeselected() {
    }

    public void scrollToTop() {
    }

    /** Returns true when the page used the back press itself. */
    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** New data arrived by push; pages that show it reload. */
    public void onDataChanged() {
    }

    public void onDestroy() {
        if (setUp) {
            unregisterBus();
            release();
        }
    }

    public void registerBus() {
    }

    public void unregisterBus() {
    }

    /** Lets go of what the page holds (requests, handlers, listeners). */
    public void release() {
    }

    public void resetBannerAnimation() {
    }

    public void refreshBanner() {
    }
}
