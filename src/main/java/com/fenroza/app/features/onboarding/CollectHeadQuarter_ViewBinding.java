/*
 * Finds eight views of the headquarters screen by id in a source view, casts each to the field's
 * widget type and assigns it to the activity. These are the Next container, the text field, the
 * suggestion container, loader and list, the two titles and the header icon. A missing id or a
 * view of another class makes its lookup throw, and the fields after it stay unset. unbind does
 * nothing, so the activity keeps these references.
 */
package com.fenroza.app.features.onboarding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.custom.widgets.theme.ThemeImageView;
import com.fenroza.app.custom.widgets.theme.ThemeLinearLayout;
import com.fenroza.app.custom.widgets.theme.ThemeTextView;

public class CollectHeadQuarter_ViewBinding implements Unbinder {
  /**
   * source must already hold the inflated headquarters layout. The quoted field name only appears
   * in an exception message.
   */
  public CollectHeadQuarter_ViewBinding(CollectHeadQuarter target, View source) {
    target.nextAction = Utils.castView(Utils.findRequiredView(source, R.id.linearlayout_next_action, "field 'nextAction'"), R.id.linearlayout_next_action, "field 'nextAction'", ThemeLinearLayout.class);
    target.headquarterEditText = Utils.castView(Utils.findRequiredView(source, R.id.headquarter_place, "field 'headquarterEditText'"), R.id.headquarter_place, "field 'headquarterEditText'", EditText.class);
    target.headquarterSuggestionContainer = Utils.castView(Utils.findRequiredView(source, R.id.headquarter_suggestion_container, "field 'headquarterSuggestionContainer'"), R.id.headquarter_suggestion_container, "field 'headquarterSuggestionContainer'", FrameLayout.class);
    target.headquarterLoader = Utils.castView(Utils.findRequiredView(source, R.id.headquarter_loader, "field 'headquarterLoader'"), R.id.headquarter_loader, "field 'headquarterLoader'", FenrozaLoaderView.class);
    target.headquarterSuggestList = Utils.castView(Utils.findRequiredView(source, R.id.headquarter_suggestions, "field 'headquarterSuggestList'"), R.id.headquarter_suggestions, "field 'headquarterSuggestList'", ListView.class);
    target.title1 = Utils.castView(Utils.findRequiredView(source, R.id.welcome_fenroza, "field 'title1'"), R.id.welcome_fenroza, "field 'title1'", ThemeTextView.class);
    target.title2 = Utils.castView(Utils.findRequiredView(source, R.id.text_title, "field 'title2'"), R.id.text_title, "field 'title2'", TextView.class);
    target.headerIcon = Utils.castView(Utils.findRequiredView(source, R.id.header_icon, "field 'headerIcon'"), R.id.header_icon, "field 'headerIcon'", ThemeImageView.class);
  }

  /**
   * No field is cleared and no listener is detached.
   */
  @Override
  public void unbind() {
  }
}
