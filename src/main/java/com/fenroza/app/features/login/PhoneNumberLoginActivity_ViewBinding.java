/*
 * Binds the login activity's views: the constructor finds each required view by id in source,
 * casts it to the declared type and assigns it to the matching field on target. A view that is
 * missing or of the wrong type makes the lookup fail, so the layout must contain every id listed
 * here.
 */
package com.fenroza.app.features.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

public class PhoneNumberLoginActivity_ViewBinding implements Unbinder {
    public PhoneNumberLoginActivity_ViewBinding(PhoneNumberLoginActivity target, View source) {
        target.appIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'appIcon'"), R.id.app_icon, "field 'appIcon'", CircularImageView.class);
        // top_bar must be present and be a ThemeLinearLayout, even though no field on the target
        // is assigned from it.
        ThemeLinearLayout view = Utils.castView(Utils.findRequiredView(source, R.id.top_bar, "field 'topBar'"), R.id.top_bar, "field 'topBar'", ThemeLinearLayout.class);
        target.backButton = Utils.castView(Utils.findRequiredView(source, R.id.back_button, "field 'backButton'"), R.id.back_button, "field 'backButton'", ImageView.class);
        target.getCodeBtn = Utils.castView(Utils.findRequiredView(source, R.id.get_code_btn, "field 'getCodeBtn'"), R.id.get_code_btn, "field 'getCodeBtn'", ThemeLinearLayout.class);
        target.getCodeText = Utils.castView(Utils.findRequiredView(source, R.id.get_code_text, "field 'getCodeText'"), R.id.get_code_text, "field 'getCodeText'", ThemeTextView.class);
        target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", ProgressBar.class);
        target.appIconbg = Utils.castView(Utils.findRequiredView(source, R.id.app_icon_bg, "field 'appIconbg'"), R.id.app_icon_bg, "field 'appIconbg'", CircularImageView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
