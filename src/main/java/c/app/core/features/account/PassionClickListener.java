package c.app.core.features.account;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.features.account.CardProfileInterest;

/** A tap on the passion field puts the cursor at the end of the text and opens the keyboard. */
public class PassionClickListener implements View.OnClickListener {
    public final CardProfileInterest card;

    public PassionClickListener(CardProfileInterest card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.editTextPassion.requestFocus();
        card.editTextPassion.setSelection(card.editTextPassion.getText().length());
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(card.editTextPassion, InputMethodManager.SHOW_IMPLICIT);
    }
}
