/*
 * Connects the eight @BindView fields of CollectNameActivity to their views in the inflated
 * layout. ButterKnife.bind looks this class up by name, and its constructor finds each view by id
 * in source, casts it to the field's type and assigns it to the activity's public field. A missing
 * id or a mismatched type ends binding with an error naming the field. Any new @BindView field
 * needs a matching line here to be filled.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

import butterknife.internal.Utils;

public class CollectNameActivity_ViewBinding implements Unbinder {
  /**
   * Fields are assigned in order, so one that fails leaves the earlier ones set and the later ones
   * null.
   */
  public CollectNameActivity_ViewBinding(CollectNameActivity target, View source) {
    target.editFirstName = Utils.castView(Utils.findRequiredView(source, R.id.edittext_first_name, "field 'editFirstName'"), R.id.edittext_first_name, "field 'editFirstName'", EditText.class);
    target.editLastName = Utils.castView(Utils.findRequiredView(source, R.id.edittext_last_name, "field 'editLastName'"), R.id.edittext_last_name, "field 'editLastName'", EditText.class);
    target.lytNext = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'lytNext'"), R.id.linearlayout_next_action, "field 'lytNext'", LinearLayoutCompat.class);
    target.txtNextButtonText = Utils.castView(Utils.findRequiredView(source, R.id.textview_next_action_text, "field 'txtNextButtonText'"), R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
    target.imgNextIcon = Utils.castView(Utils.findRequiredView(source, R.id.imageview_next_icon, "field 'imgNextIcon'"), R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);
    target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    target.textviewTitle = Utils.castView(Utils.findRequiredView(source, R.id.textview_title_where_you_from, "field 'textviewTitle'"), R.id.textview_title_where_you_from, "field 'textviewTitle'", TextView.class);
    target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
  }

  /**
   * Releases nothing: the activity's fields keep their view references after unbind.
   */
  @Override public void unbind() {
  }
}
