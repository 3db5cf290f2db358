/*
 * Binds the complaints card's three extra views; ButterKnife.bind in FeedComplaintsCard finds this
 * class by its name.
 */
package com.fenroza.app.features.feed.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;

import butterknife.internal.Utils;

public class FeedComplaintsCard_ViewBinding extends FeedPostCardNew_ViewBinding {
  public FeedComplaintsCard_ViewBinding(FeedComplaintsCard target, View source) {
    // The parent binding fills the shared post-card fields first; each lookup below then throws if
    // the id is missing or the view has another type.
    super(target, source);

    target.statusContainer = Utils.castView(
        Utils.findRequiredView(source, R.id.complaints_status_container, "field 'statusContainer'"), R.id.complaints_status_container, "field 'statusContainer'", LinearLayout.class);
    target.complaintStatus = Utils.castView(
        Utils.findRequiredView(source, R.id.complaints_status, "field 'complaintStatus'"), R.id.complaints_status, "field 'complaintStatus'", TextView.class);
    target.dropDownIcon = Utils.castView(
        Utils.findRequiredView(source, R.id.drop_down_icon, "field 'dropDownIcon'"), R.id.drop_down_icon, "field 'dropDownIcon'", ImageView.class);
  }
}
