/*
 * Handles the soft keyboard's action key on the card's passion field: only the done action is
 * consumed, and it saves the passion through the card and then hides the keyboard for the field's
 * window.
 */
package c.app.core.features.account;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.fenroza.app.features.account.CardProfileInterest;

/** The keyboard's done key on the passion field saves the passion and closes the keyboard. */
public class EditorActionListener implements TextView.OnEditorActionListener {
    public final CardProfileInterest card;

    public EditorActionListener(CardProfileInterest card) {
        this.card = card;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false for other actions leaves them to the platform's default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false;
        card.savePassion();
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        return true;
    }
}
