package c.app.core.features.account;

import android.view.View;

import com.ff21.community.R;
import com.fenroza.app.features.account.CardProfileInterest;

/**
 * While the passion field has focus it shows its text in the reading colour; leaving it saves the
 * passion if it changed.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    public final CardProfileInterest card;

    public FocusChangeListener(CardProfileInterest card) {
        this.card = card;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            card.editTextPassion.setTextColor(card.getResources().getColor(R.color.textColorPrimary));
        } else if (card.user != null) {
            card.savePassion();
        }
    }
}
