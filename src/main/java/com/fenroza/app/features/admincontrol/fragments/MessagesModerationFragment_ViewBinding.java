/*
 * Assigns the message fragment's container, loading page, swipe-refresh layout and empty label
 * from the inflated view by id, casting each to its declared type. Every lookup is required, so a
 * layout missing any of these ids fails during binding instead of leaving a null field for
 * onViewCreated to trip over.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import im.ene.toro.widget.Container;

import butterknife.internal.Utils;

public class MessagesModerationFragment_ViewBinding implements Unbinder {

    /**
     * All four fields are set before onViewCreated runs, which uses each of them without a null
     * check.
     */
    public MessagesModerationFragment_ViewBinding(MessagesModerationFragment target, View source) {
        target.container = Utils.castView(Utils.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'", Container.class);
        target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.loading_page, "field 'loadingPage'"), R.id.loading_page, "field 'loadingPage'", LoadingPage.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.textViewEmpty = Utils.castView(Utils.findRequiredView(source, R.id.textview_empty, "field 'textViewEmpty'"), R.id.textview_empty, "field 'textViewEmpty'", TextView.class);
    }

    /**
     * The fields keep referencing the destroyed view's widgets, which is why the callbacks
     * null-check some of them.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
