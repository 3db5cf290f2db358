/*
 * Fills UserProfileActivity's bound view fields by looking up each view id in the given source
 * view and casting the result to the field's declared type, so the activity can use its buttons,
 * list, loader and refresh layout directly.
 */
package com.fenroza.app.features.userprofile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import im.ene.toro.widget.Container;

public class UserProfileActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    /**
     * Each lookup goes through ButterKnife's findRequiredView and castView, which fail with an
     * exception naming the field when the id is absent or the view has another type. The source
     * must therefore already hold the inflated layout, and the lookups cover only the eleven
     * annotated view fields, not the section views the activity builds itself.
     */
    public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {

        target.headerBackButton = Utils.castView(Utils.findRequiredView(source,
                R.id.header_back_button, "field 'headerBackButton'"),
                R.id.header_back_button, "field 'headerBackButton'", ImageView.class);
        target.myProfileRecycler = Utils.castView(Utils.findRequiredView(source,
                R.id.my_profile_receyler, "field 'myProfileRecycler'"),
                R.id.my_profile_receyler, "field 'myProfileRecycler'", Container.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source,
                R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"),
                R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.loadingPage = Utils.castView(Utils.findRequiredView(source,
                R.id.progress_bar, "field 'loadingPage'"), R.id.progress_bar,
                "field 'loadingPage'", LoadingPage.class);
        target.ctas = Utils.castView(Utils.findRequiredView(source,
                R.id.connect_button, "field 'ctas'"),
                R.id.connect_button, "field 'ctas'", LinearLayout.class);
        target.followCta = Utils.castView(Utils.findRequiredView(source,
                R.id.follow_cta, "field 'followCta'"),
                R.id.follow_cta, "field 'followCta'", LinearLayout.class);
        target.connectCta = Utils.castView(Utils.findRequiredView(source,
                R.id.connect_cta, "field 'connectCta'"),
                R.id.connect_cta, "field 'connectCta'", LinearLayout.class);
        target.connectText = Utils.castView(Utils.findRequiredView(source,
                R.id.connect_text, "field 'connectText'"),
                R.id.connect_text, "field 'connectText'", TextView.class);
        target.followText = Utils.castView(Utils.findRequiredView(source,
                R.id.follow_text, "field 'followText'"),
                R.id.follow_text, "field 'followText'", TextView.class);
        target.connectImage = Utils.castView(Utils.findRequiredView(source,
                R.id.connect_icon, "field 'connectImage'"),
                R.id.connect_icon, "field 'connectImage'", ImageView.class);
        target.followImage = Utils.castView(Utils.findRequiredView(source,
                R.id.follow_icon, "field 'followImage'"),
                R.id.follow_icon, "field 'followImage'", ImageView.class);
    }
}
