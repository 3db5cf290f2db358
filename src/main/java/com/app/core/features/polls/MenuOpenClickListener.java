package com.app.core.features.polls;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/** The poll's three-dot button: opens its options menu. */
public class MenuOpenClickListener implements View.OnClickListener {
    public final PopupMenu popup;

    public MenuOpenClickListener(PopupMenu popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.show();
    }
}
