/*
 * Fills a blacklist row holder's seven view fields from its inflated row. Each id is looked up
 * with Utils.findRequiredView, which throws when the view is absent. Utils.castView then checks
 * the view against the field's type, so a layout that lacks an id or uses another widget class
 * fails when the holder is built rather than at first use. Construction does the whole job, and
 * unbind leaves the fields in place.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;

public class AdminBlackListFragment$BlackListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AdminBlackListFragment$BlackListAdapter$ViewHolder_ViewBinding(AdminBlackListFragment.BlackListAdapter.ViewHolder target, View source) {
        target.userNameTV = Utils.castView(Utils.findRequiredView(source, R.id.user_name_tv, "field 'userNameTV'"), R.id.user_name_tv, "field 'userNameTV'", TextView.class);
        target.blackListedOn = Utils.castView(Utils.findRequiredView(source, R.id.blacklisted_on_tv, "field 'blackListedOn'"), R.id.blacklisted_on_tv, "field 'blackListedOn'", TextView.class);
        target.blackListedBy = Utils.castView(Utils.findRequiredView(source, R.id.blacklisted_by_user_tv, "field 'blackListedBy'"), R.id.blacklisted_by_user_tv, "field 'blackListedBy'", TextView.class);
        target.removeBlackList = Utils.castView(Utils.findRequiredView(source, R.id.remove_from_blacklist, "field 'removeBlackList'"), R.id.remove_from_blacklist, "field 'removeBlackList'", TextView.class);
        target.reasonForBlacklisting = Utils.castView(Utils.findRequiredView(source, R.id.blacklist_reason, "field 'reasonForBlacklisting'"), R.id.blacklist_reason, "field 'reasonForBlacklisting'", TextView.class);
        // The profile image must be a CircularImageView or a subclass of it, not just any
        // ImageView, because castView checks against this class.
        target.userProfileImage = Utils.castView(Utils.findRequiredView(source, R.id.user_profile_circular_img_vw, "field 'userProfileImage'"), R.id.user_profile_circular_img_vw, "field 'userProfileImage'", CircularImageView.class);
        target.warningImage = Utils.castView(Utils.findRequiredView(source, R.id.blacklist_warning, "field 'warningImage'"), R.id.blacklist_warning, "field 'warningImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
