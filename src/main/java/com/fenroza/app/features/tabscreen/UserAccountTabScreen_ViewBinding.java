/*
 * Binds six views of a UserAccountTabScreen in its constructor, each a required lookup by id under
 * source followed by a checked cast, so construction throws IllegalStateException naming the field
 * if the inflated layout lacks one.
 */
package com.fenroza.app.features.tabscreen;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.animationutil.LoadingPage;

import im.ene.toro.widget.Container;

import butterknife.internal.Utils;

public class UserAccountTabScreen_ViewBinding implements Unbinder {
  public UserAccountTabScreen_ViewBinding(UserAccountTabScreen target, View source) {
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The profile list is typed as the Toro Container widget, so the layout must use that class at
    // this id for the cast to pass.
    target.myProfileRecycler = Utils.castView(Utils.findRequiredView(source, R.id.my_profile_receyler, "field 'myProfileRecycler'"), R.id.my_profile_receyler, "field 'myProfileRecycler'", Container.class);
    target.loadingPage = Utils.castView(Utils.findRequiredView(source, R.id.progress_bar, "field 'loadingPage'"), R.id.progress_bar, "field 'loadingPage'", LoadingPage.class);
    // yellowBarText and yellowBarCta below are separate required lookups, so each id must exist
    // under source on its own.
    target.verifyEmailBar = Utils.castView(Utils.findRequiredView(source, R.id.yellow_bar, "field 'verifyEmailBar'"), R.id.yellow_bar, "field 'verifyEmailBar'", LinearLayout.class);
    target.yellowBarText = Utils.castView(Utils.findRequiredView(source, R.id.yellow_bar_text, "field 'yellowBarText'"), R.id.yellow_bar_text, "field 'yellowBarText'", TextView.class);
    target.yellowBarCta = Utils.castView(Utils.findRequiredView(source, R.id.yellow_bar_cta, "field 'yellowBarCta'"), R.id.yellow_bar_cta, "field 'yellowBarCta'", TextView.class);
  }

  /**
   * All six references on target stay set after this call.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
