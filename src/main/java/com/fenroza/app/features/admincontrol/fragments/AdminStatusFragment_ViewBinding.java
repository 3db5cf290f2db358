/*
 * Fills the status fragment's duration row, duration label and statistics container from its root
 * view, checking each id and view type and throwing on a mismatch. statusContainer must be a
 * LinearLayout because StatusDeligate inflates its rows against it. unbind leaves the fields set.
 */
package com.fenroza.app.features.admincontrol.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class AdminStatusFragment_ViewBinding implements Unbinder {
    public AdminStatusFragment_ViewBinding(AdminStatusFragment target, View source) {
        target.durationLL = Utils.castView(Utils.findRequiredView(source, R.id.duartion_ll, "field 'durationLL'"), R.id.duartion_ll, "field 'durationLL'", LinearLayout.class);
        target.durationText = Utils.castView(Utils.findRequiredView(source, R.id.text_duartion, "field 'durationText'"), R.id.text_duartion, "field 'durationText'", TextView.class);
        // Required view that is not kept on the fragment
        ImageView durationPopup = Utils.castView(Utils.findRequiredView(source, R.id.duration_popup, "field 'duartionPopup'"), R.id.duration_popup, "field 'duartionPopup'", ImageView.class);
        target.statusContainer = Utils.castView(Utils.findRequiredView(source, R.id.status_container, "field 'statusContainer'"), R.id.status_container, "field 'statusContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
