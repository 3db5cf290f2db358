/*
 * Reached from ButterKnife.bind(this, view) in the dialog's onCreateView. It assigns all seven
 * bound fields of VerifyEmailDialogFragment inside its constructor. castView checks each found
 * view against the given class. The field-name strings are used only in the exception messages.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

/**
 * Binds the dialog's fields from the view inflated in onCreateView. Each lookup throws if its id is missing
 * or the view has a different type.
 */
public final class VerifyEmailDialogFragment_ViewBinding implements Unbinder {

    /**
     * Lookups run in order, so the first missing id stops binding and leaves the later fields
     * null.
     */
    public VerifyEmailDialogFragment_ViewBinding(VerifyEmailDialogFragment target, View source) {
        target.emailEditText = Utils.castView(Utils.findRequiredView(source, R.id.verify_email_edit_text, "field 'emailEditText'"), R.id.verify_email_edit_text, "field 'emailEditText'", EditText.class);
        target.closeIcon = Utils.castView(Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon'"), R.id.close_icon, "field 'closeIcon'", ImageView.class);
        target.titleVerify = Utils.castView(Utils.findRequiredView(source, R.id.title_verify, "field 'titleVerify'"), R.id.title_verify, "field 'titleVerify'", TextView.class);
        target.footerMessage = Utils.castView(Utils.findRequiredView(source, R.id.footer_message, "field 'footerMessage'"), R.id.footer_message, "field 'footerMessage'", TextView.class);
        target.verifyCta = Utils.castView(Utils.findRequiredView(source, R.id.verify_now, "field 'verifyCta'"), R.id.verify_now, "field 'verifyCta'", FrameLayout.class);
        target.verifyMessage = Utils.castView(Utils.findRequiredView(source, R.id.verify_cta_message, "field 'verifyMessage'"), R.id.verify_cta_message, "field 'verifyMessage'", TextView.class);
        // The loader is the view whose visibility the email watcher checks before enabling the
        // CTA.
        target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    }

    /**
     * After unbind the fragment's fields still refer to the views of the destroyed layout.
     */
    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
