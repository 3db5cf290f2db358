package com.fenroza.app.features.admincontrol.animation;

import com.fenroza.app.features.admincontrol.popup.WelcomePopup;

/**
 * Starts the welcome popup's entry once its content is laid out.
 */
public class AnimateInRunnable implements Runnable {
    private final WelcomePopup popup;

    public AnimateInRunnable(WelcomePopup popup) {
        this.popup = popup;
    }

    @Override
    public void run() {
        WelcomePopup.animateIn(popup, popup.container, null);
    }
}
