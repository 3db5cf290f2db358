/*
 * Finds each view of the gender screen by id in a source view, casts it to the widget type the
 * activity field expects and assigns it. Once the constructor returns, the option rows, dots, Next
 * button parts, loader and help layout are ready. A missing id or a view of another class makes
 * its lookup throw, and the fields after it stay unset. unbind does nothing, so the activity keeps
 * these references.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

public class CollectGenderActivity_ViewBinding implements Unbinder {
  /**
   * source must already hold the inflated gender layout. The quoted field name only appears in an
   * exception message.
   */
  public CollectGenderActivity_ViewBinding(CollectGenderActivity target, View source) {
    target.maleDotIV = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender_male_dot, "field 'maleDotIV'"), R.id.iv_gender_male_dot, "field 'maleDotIV'", ImageView.class);
    target.femaleDotIV = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender_female_dot, "field 'femaleDotIV'"), R.id.iv_gender_female_dot, "field 'femaleDotIV'", ImageView.class);
    target.otherDotIV = Utils.castView(Utils.findRequiredView(source, R.id.iv_gender_other_dot, "field 'otherDotIV'"), R.id.iv_gender_other_dot, "field 'otherDotIV'", ImageView.class);
    target.maleLL = Utils.castView(Utils.findRequiredView(source, R.id.ll_gender_male, "field 'maleLL'"), R.id.ll_gender_male, "field 'maleLL'", LinearLayout.class);
    target.femaleLL = Utils.castView(Utils.findRequiredView(source, R.id.ll_gender_female, "field 'femaleLL'"), R.id.ll_gender_female, "field 'femaleLL'", LinearLayout.class);
    target.otherLL = Utils.castView(Utils.findRequiredView(source, R.id.ll_gender_other, "field 'otherLL'"), R.id.ll_gender_other, "field 'otherLL'", LinearLayout.class);
    // The Next container is cast to LinearLayoutCompat, so the layout must use that class or a
    // subclass at this id.
    target.lytNext = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'lytNext'"), R.id.linearlayout_next_action, "field 'lytNext'", LinearLayoutCompat.class);
    target.txtNextButtonText = Utils.castView(Utils.findRequiredView(source, R.id.textview_next_action_text, "field 'txtNextButtonText'"), R.id.textview_next_action_text, "field 'txtNextButtonText'", TextView.class);
    target.imgNextIcon = Utils.castView(Utils.findRequiredView(source, R.id.imageview_next_icon, "field 'imgNextIcon'"), R.id.imageview_next_icon, "field 'imgNextIcon'", ImageView.class);
    target.fenrozaLoaderView = Utils.castView(Utils.findRequiredView(source, R.id.fenroza_loader, "field 'fenrozaLoaderView'"), R.id.fenroza_loader, "field 'fenrozaLoaderView'", FenrozaLoaderView.class);
    target.gdprLayout = Utils.castView(Utils.findRequiredView(source, R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'"), R.id.ll_OnboardingScreenHelp, "field 'gdprLayout'", LinearLayout.class);
  }

  /**
   * Nothing is released or cleared.
   */
  @Override
  public void unbind() {
  }
}
