package com.fenroza.app.features.feed.cardview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;

import n.b.a;

/**
 * The base card's fields are bound first by super, then the three status views the complaint
 * layout adds.
 */
public class FeedComplaintsCard_ViewBinding extends FeedPostCardNew_ViewBinding {
  public FeedComplaintsCard_ViewBinding(FeedComplaintsCard target, View source) {
    super(target, source);

    // The id appears twice in each call. Keep both in step with the layout when renaming.
    target.statusContainer = a.a(
        a.b(source, R.id.complaints_status_container, "field 'statusContainer'"), R.id.complaints_status_container, "field 'statusContainer'", LinearLayout.class);
    target.complaintStatus = a.a(
        a.b(source, R.id.complaints_status, "field 'complaintStatus'"), R.id.complaints_status, "field 'complaintStatus'", TextView.class);
    target.dropDownIcon = a.a(
        a.b(source, R.id.drop_down_icon, "field 'dropDownIcon'"), R.id.drop_down_icon, "field 'dropDownIcon'", ImageView.class);
  }
}
