/*
 * Hides the soft keyboard for the field's window when the field loses focus; gaining focus does
 * nothing.
 */
package com.fenroza.app.features.admincontrol.handlers;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.fenroza.app.features.admincontrol.fragments.KeywordsModerationFragment;

/**
 * Hides the keyboard when the keyword field loses focus.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    private final KeywordsModerationFragment fragment;

    public FocusChangeListener(KeywordsModerationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A detached fragment has no context, so there is no input method service to ask.
        if (hasFocus || fragment.getContext() == null) return;
        InputMethodManager imm = (InputMethodManager) fragment.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
