package app.rewards.ui;

import android.view.View;

import com.fenroza.app.features.rewards.InviteFragment;

/**
 * Click handler that ends the screen by calling finish() on what the fragment's getActivity()
 * returns.
 */
public final class InviteCloseListener implements View.OnClickListener {
    public final InviteFragment fragment;

    public InviteCloseListener(InviteFragment invite) {
        fragment = invite;
    }

    /**
     * The clicked view is ignored, so any view given this listener has the same effect.
     */
    @Override
    public final void onClick(View view) {
        fragment.getActivity().finish();
    }
}
