package app.main.core.features.login;

/**
 * What the login steps (number, then code) ask of the screen hosting them: its Get code / Verify
 * button, its progress and a new code.
 */
public interface LoginListener {
    void showProgress(boolean on);

    void setButtonEnabled(boolean enabled);

    void requestOtp();
}
