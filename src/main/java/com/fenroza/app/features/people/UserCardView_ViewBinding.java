/*
 * Fills the seven view fields of a UserCardView from its inflated card layout, one lookup per
 * field by resource id, each cast to the field's declared type. ButterKnife.bind in UserCardView's
 * constructor reaches this class, so the fields are ready before that constructor returns.
 */
package com.fenroza.app.features.people;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

import butterknife.internal.Utils;

public class UserCardView_ViewBinding implements Unbinder {
  /**
   * A missing id or a view of another type makes findRequiredView or castView throw, naming the
   * field in the message.
   */
  public UserCardView_ViewBinding(UserCardView target, View view) {
    target.userNameTV = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.user_name_tv, "field 'userNameTV'"), R.id.user_name_tv, "field 'userNameTV'", TextView.class);
    target.userWorkDesignationTV = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.user_work_desigantion_tv, "field 'userWorkDesignationTV'"), R.id.user_work_desigantion_tv, "field 'userWorkDesignationTV'", TextView.class);
    target.userPlaceTV = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.user_place_tv, "field 'userPlaceTV'"), R.id.user_place_tv, "field 'userPlaceTV'", TextView.class);
    target.userProfileImage = (CircularImageView) Utils.castView(Utils.findRequiredView(view, R.id.user_profile_circular_img_vw, "field 'userProfileImage'"), R.id.user_profile_circular_img_vw, "field 'userProfileImage'", CircularImageView.class);
    target.onlineStatusIndicator = (ImageView) Utils.castView(Utils.findRequiredView(view, R.id.user_online_status_indicator, "field 'onlineStatusIndicator'"), R.id.user_online_status_indicator, "field 'onlineStatusIndicator'", ImageView.class);
    target.frameLayoutAdminBadge = (FrameLayout) Utils.castView(Utils.findRequiredView(view, R.id.framelayout_admin_badge, "field 'frameLayoutAdminBadge'"), R.id.framelayout_admin_badge, "field 'frameLayoutAdminBadge'", FrameLayout.class);
    target.adminText = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_admin_badge, "field 'adminText'"), R.id.tv_admin_badge, "field 'adminText'", TextView.class);
  }

  /**
   * Clears nothing; the card keeps its view references.
   */
  public void unbind() {
  }
}
