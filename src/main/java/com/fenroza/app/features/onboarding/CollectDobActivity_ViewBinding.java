/*
 * Looks up each view of the date-of-birth screen by id inside a source view, casts it to the
 * expected widget type and stores it in a field of the target activity, so the activity can use
 * those fields once the constructor returns. The lookups run in a fixed sequence, and the first
 * missing id or wrong type throws, which leaves the later fields unset. unbind does nothing, so
 * the target keeps every reference it was given.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.picker.DatePicker;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

public class CollectDobActivity_ViewBinding implements Unbinder {
  /**
   * Must be called after the layout is inflated into source. The quoted field name passed to each
   * lookup only appears in the exception message when an id is absent or the view has another
   * class.
   */
  public CollectDobActivity_ViewBinding(CollectDobActivity target, View source) {
    target.datePicker = Utils.castView(Utils.findRequiredView(source, R.id.date_picker, "field 'datePicker'"), R.id.date_picker, "field 'datePicker'", DatePicker.class);
    target.lytNext = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'lytNext'"), R.id.linearlayout_next_action, "field 'lytNext'", ThemeLinearLayout.class);
    target.txtNextButtonText = Utils.castView(Utils.findRequiredView(source, R.id.textview_next_action_text, "field 'txtNextButtonText'"), R.id.textview_next_action_text, "field 'txtNextButtonText'", ThemeTextView.class);
    TextView collectDobSubtext = Utils.castView(Utils.findRequiredView(source, R.id.subtext_collect_dob, "field 'collectDObSubtext'"), R.id.subtext_collect_dob, "field 'collectDObSubtext'", TextView.class);
    target.imgNextIcon = Utils.castView(Utils.findRequiredView(source, R.id.imageview_next_icon, "field 'imgNextIcon'"), R.id.imageview_next_icon, "field 'imgNextIcon'", ThemeImageView.class);
    target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    // The checkbox field is filled from the view whose id is hide_dob_details, so renaming either
    // side means editing this line.
    target.showDobCheckbox = Utils.castView(Utils.findRequiredView(source, R.id.hide_dob_details, "field 'showDobCheckbox'"), R.id.hide_dob_details, "field 'showDobCheckbox'", AppCompatCheckBox.class);
    target.hideTv = Utils.castView(Utils.findRequiredView(source, R.id.hide, "field 'hideTv'"), R.id.hide, "field 'hideTv'", TextView.class);
    target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
  }

  /**
   * Clears no fields and detaches no listeners.
   */
  @Override
  public void unbind() {
  }
}
