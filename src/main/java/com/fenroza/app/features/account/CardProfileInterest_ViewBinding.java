/*
 * Finds the interest card's views by id, checks each one's type and assigns four of them to the
 * card's fields; unbind leaves them set.
 */
package com.fenroza.app.features.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.HorizontalFlowLayout;

import butterknife.internal.Utils;

public class CardProfileInterest_ViewBinding implements Unbinder {
    public CardProfileInterest_ViewBinding(CardProfileInterest cardProfileInterest, View view) {
        // A missing id fails the required lookup with the quoted field name, and castView fails
        // when the view has a different type.
        cardProfileInterest.interestsLayout = Utils.castView(Utils.findRequiredView(view, R.id.intersted_info, "field 'interestsLayout'"), R.id.intersted_info, "field 'interestsLayout'", HorizontalFlowLayout.class);
        cardProfileInterest.editInterest = Utils.castView(Utils.findRequiredView(view, R.id.edit_my_interests, "field 'editInterest'"), R.id.edit_my_interests, "field 'editInterest'", TextView.class);
        // The layout must contain this id as a TextView, or the lookup fails; the view is checked
        // but not stored.
        Utils.castView(Utils.findRequiredView(view, R.id.textView_PassionQuestion, "field 'textViewPassionQuestion'"), R.id.textView_PassionQuestion, "field 'textViewPassionQuestion'", TextView.class);
        cardProfileInterest.editTextPassion = Utils.castView(Utils.findRequiredView(view, R.id.editText_Passion, "field 'editTextPassion'"), R.id.editText_Passion, "field 'editTextPassion'", EditText.class);
        cardProfileInterest.tvSectionTitle = Utils.castView(Utils.findRequiredView(view, R.id.section_title, "field 'tvSectionTitle'"), R.id.section_title, "field 'tvSectionTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // Bindings are not cleared.
    }
}
