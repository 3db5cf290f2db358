/*
 * Fills the blacklist fragment's four view fields from its root view by id. Each lookup requires
 * the id to be present and the view to match the cast type, or it throws during binding, before
 * onViewCreated can use the fields. unbind leaves them set.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class AdminBlackListFragment_ViewBinding implements Unbinder {
    public AdminBlackListFragment_ViewBinding(AdminBlackListFragment target, View source) {
        // The list must be a RecyclerView, since AdminBlackListFragment calls setLayoutManager,
        // setAdapter and addOnScrollListener on it.
        target.blackList = Utils.castView(Utils.findRequiredView(source, R.id.blacklist_rv, "field 'blackList'"), R.id.blacklist_rv, "field 'blackList'", RecyclerView.class);
        target.noCommentLayout = Utils.castView(Utils.findRequiredView(source, R.id.no_comments_view, "field 'noCommentLayout'"), R.id.no_comments_view, "field 'noCommentLayout'", LinearLayout.class);
        target.noCommentsGraphic = Utils.castView(Utils.findRequiredView(source, R.id.no_comments_graphic, "field 'noCommentsGraphic'"), R.id.no_comments_graphic, "field 'noCommentsGraphic'", ImageView.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout_blacklist, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout_blacklist, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
