/*
 * Wires the six @BindView fields of ProfileInfoCardView to views found under the given source
 * view. Each lookup is required and cast to the field's declared type, so a missing view or one of
 * another type makes ButterKnife throw during the constructor call. unbind leaves every field
 * pointing at its view.
 */
package com.fenroza.app.features.chat;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class ProfileInfoCardView_ViewBinding implements Unbinder {

    /**
     * The quoted field names are used only in ButterKnife's error messages. They tell which
     * binding failed when a view is missing or has the wrong type.
     */
    public ProfileInfoCardView_ViewBinding(ProfileInfoCardView target, View source) {
        target.frameLayoutGroupIcon = Utils.castView(Utils.findRequiredView(source, R.id.framelayout_group_icon, "field 'frameLayoutGroupIcon'"), R.id.framelayout_group_icon, "field 'frameLayoutGroupIcon'", FrameLayout.class);
        target.imageViewGroupIcon = Utils.castView(Utils.findRequiredView(source, R.id.imageview_group_icon, "field 'imageViewGroupIcon'"), R.id.imageview_group_icon, "field 'imageViewGroupIcon'", ImageView.class);
        target.textViewGroupTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_group_title, "field 'textViewGroupTitle'"), R.id.textview_group_title, "field 'textViewGroupTitle'", TextView.class);
        target.textViewGroupDescription = Utils.castView(Utils.findRequiredView(source, R.id.textview_group_description, "field 'textViewGroupDescription'"), R.id.textview_group_description, "field 'textViewGroupDescription'", TextView.class);
        target.buttonJoin = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_join_button, "field 'buttonJoin'"), R.id.linearlayout_join_button, "field 'buttonJoin'", LinearLayout.class);
        target.textViewJoinButton = Utils.castView(Utils.findRequiredView(source, R.id.textview_join_button, "field 'textViewJoinButton'"), R.id.textview_join_button, "field 'textViewJoinButton'", ThemeTextView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
