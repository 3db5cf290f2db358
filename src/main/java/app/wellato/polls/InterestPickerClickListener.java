/*
 * Click handler that opens the preference selection screen from a LikeMindedInterestFragment so
 * that the result comes back to that fragment.
 */
package app.wellato.polls;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenroza.app.features.wellato.LikeMindedInterestFragment;
import com.fenroza.app.features.login.interestselection.PreferenceSelectionActivity;

/**
 * Will redirect user to interest picker.
 */
public final class InterestPickerClickListener implements View.OnClickListener {
    public final LikeMindedInterestFragment fragment;

    public InterestPickerClickListener(LikeMindedInterestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Fragment fragment = this.fragment;
        // Started through the fragment rather than its activity, so the fragment's own
        // onActivityResult receives the result under request code 218.
        fragment.startActivityForResult(PreferenceSelectionActivity.createIntent(fragment.getContext(),
                895), 218);
    }
}
