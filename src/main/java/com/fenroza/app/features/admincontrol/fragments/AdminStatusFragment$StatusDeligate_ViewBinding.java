/*
 * Fills a status row's view fields from one inflated row. Four lookups are required and throw when
 * their id is absent. The second text line is looked up without that requirement, so a row layout
 * without that id is still accepted.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class AdminStatusFragment$StatusDeligate_ViewBinding implements Unbinder {
    public AdminStatusFragment$StatusDeligate_ViewBinding(AdminStatusFragment.StatusDeligate target, View source) {
        target.statusImage = Utils.castView(Utils.findRequiredView(source, R.id.status_image, "field 'statusImage'"), R.id.status_image, "field 'statusImage'", ImageView.class);
        target.statusTitle = Utils.castView(Utils.findRequiredView(source, R.id.status_title, "field 'statusTitle'"), R.id.status_title, "field 'statusTitle'", TextView.class);
        target.statusLineOne = Utils.castView(Utils.findRequiredView(source, R.id.status_line_one, "field 'statusLineOne'"), R.id.status_line_one, "field 'statusLineOne'", TextView.class);
        // The divider is kept as a plain View, so only its presence is checked and no cast is
        // done.
        target.statusDivider = Utils.findRequiredView(source, R.id.status_divider, "field 'statusDivider'");
        // A plain findViewById lookup: when the row has no such view the field becomes null, which
        // StatusDeligate checks before setting text.
        target.statusLineTwo = Utils.castView(source.findViewById(R.id.status_line_two), R.id.status_line_two, "field 'statusLineTwo'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
