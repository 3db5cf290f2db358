/*
 * Binds AppLauncherActivity's view fields in one pass when the object is built. Each field is
 * found by id in the source view and checked against the field's type, with ButterKnife's Utils as
 * the helper. The fields must be reachable from this package, so they cannot be private. unbind
 * leaves every field pointing at its view.
 */
package com.fenroza.app.features.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

import butterknife.internal.Utils;

/**
 * The launcher's @BindView fields, bound as ButterKnife's processor would (the build runs no
 * annotation processor).
 */
public class AppLauncherActivity_ViewBinding implements Unbinder {

  /**
   * Utils.findRequiredView throws IllegalStateException if the id is not in source; the "field
   * '…'" text names the field in that message. castView throws if the view is not of the given
   * class. So a layout missing any of these ids, or holding the wrong widget type, fails at bind
   * time rather than later.
   */
  public AppLauncherActivity_ViewBinding(AppLauncherActivity target, View source) {
    target.languageLl = Utils.castView(Utils.findRequiredView(source, R.id.language_ll, "field 'languageLl'"), R.id.language_ll, "field 'languageLl'", LinearLayout.class);
    target.defLang = Utils.castView(Utils.findRequiredView(source, R.id.dropdown_language_name, "field 'defLang'"), R.id.dropdown_language_name, "field 'defLang'", TextView.class);
    target.themeRelativeLayout = Utils.castView(Utils.findRequiredView(source, R.id.theme_container, "field 'themeRelativeLayout'"), R.id.theme_container, "field 'themeRelativeLayout'", RelativeLayout.class);
    target.themeLinearLayout = Utils.castView(Utils.findRequiredView(source, R.id.theme_linear_layout, "field 'themeLinearLayout'"), R.id.theme_linear_layout, "field 'themeLinearLayout'", ThemeLinearLayout.class);
    target.themeTextView = Utils.castView(Utils.findRequiredView(source, R.id.theme_text_view, "field 'themeTextView'"), R.id.theme_text_view, "field 'themeTextView'", ThemeTextView.class);
    target.bottomSheet = Utils.castView(Utils.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'"), R.id.bottom_sheet, "field 'bottomSheet'", ThemeLinearLayout.class);
    target.termsTextContainer = Utils.castView(Utils.findRequiredView(source, R.id.terms_textview_container, "field 'termsTextContainer'"), R.id.terms_textview_container, "field 'termsTextContainer'", LinearLayout.class);
    // The button id btn_next is bound as a ThemeImageView, so the layout must hold that widget
    // type under this id.
    target.imgNextIcon = Utils.castView(Utils.findRequiredView(source, R.id.btn_next, "field 'imgNextIcon'"), R.id.btn_next, "field 'imgNextIcon'", ThemeImageView.class);
    target.tvTerms = Utils.castView(Utils.findRequiredView(source, R.id.tv_terms, "field 'tvTerms'"), R.id.tv_terms, "field 'tvTerms'", TextView.class);
    target.tvPrivacy = Utils.castView(Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy'"), R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    // brandNameContainer is bound to the text view tv_brand_name, typed as ThemeTextView.
    target.brandNameContainer = Utils.castView(Utils.findRequiredView(source, R.id.tv_brand_name, "field 'brandNameContainer'"), R.id.tv_brand_name, "field 'brandNameContainer'", ThemeTextView.class);
    target.poweredByImageView = Utils.castView(Utils.findRequiredView(source, R.id.powered_by_fenroza_iv, "field 'poweredByImageView'"), R.id.powered_by_fenroza_iv, "field 'poweredByImageView'", ThemeImageView.class);
    target.poweredByTextView = Utils.castView(Utils.findRequiredView(source, R.id.powered_by_fenroza_tv, "field 'poweredByTextView'"), R.id.powered_by_fenroza_tv, "field 'poweredByTextView'", ThemeTextView.class);
    target.poweredByContainer = Utils.castView(Utils.findRequiredView(source, R.id.powered_by_container, "field 'poweredByContainer'"), R.id.powered_by_container, "field 'poweredByContainer'", LinearLayout.class);
  }

  /**
   * Because nothing is reset here, the views stay reachable through the target's fields after
   * unbind is called.
   */
  @Override
  public void unbind() {
    // Bindings are not cleared.
  }
}
