package core.app.common.auth.phone;

import app.main.core.features.login.LoginListener;

/**
 * The phone login screen as its steps and callbacks drive it: the loader in its button and the
 * button's enabled state. The steps' progress and button calls are these.
 */
public interface LoginView extends LoginListener {
    void showLoader(boolean on);

    void setGetCodeEnabled(boolean on);

    @Override
    default void showProgress(boolean on) {
        showLoader(on);
    }

    @Override
    default void setButtonEnabled(boolean enabled) {
        setGetCodeEnabled(enabled);
    }
}
