package c.app.core.features.account;

import android.app.Activity;
import android.view.View;

import com.fenroza.app.features.account.CardProfileInterest;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

/**
 * The interests card's edit link: opens the interest picker in its settings mode; the host screen
 * reloads the interests when it returns (request 218).
 */
public class EditClickListener implements View.OnClickListener {
    public static final int REQUEST_EDIT_INTERESTS = 218;
    public static final int SCREEN_SETTINGS = 895;

    public final CardProfileInterest card;

    public EditClickListener(CardProfileInterest card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) card.getContext();
        activity.startActivityForResult(PreferenceSelectionActivity.createIntent(activity, SCREEN_SETTINGS), REQUEST_EDIT_INTERESTS);
    }
}
