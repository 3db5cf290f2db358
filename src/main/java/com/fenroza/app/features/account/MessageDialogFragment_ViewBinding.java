/*
 * Finds the dialog's five views in the inflated layout and stores them on the fragment.
 * ButterKnife throws, naming the quoted field, when a view is missing or has another type.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {

    /**
     * Must run after the layout holding these ids has been inflated; source is that layout's root
     * view.
     */
    public MessageDialogFragment_ViewBinding(MessageDialogFragment target, View source) {
        target.cta = Utils.findRequiredViewAsType(source, R.id.cta, "field 'cta'", FrameLayout.class);
        target.ctaText = Utils.findRequiredViewAsType(source, R.id.cta_text, "field 'ctaText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
        target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
