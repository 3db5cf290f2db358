package core.app.main.keyboard.visibility;

import app.drawer.BaseActivity;

/** Keyboard visibility callbacks, as KeyboardVisibilityListener reports them. */
public class KeyboardUtils {

    /** Told when the soft keyboard opens or closes. */
    public interface VisibilityListener extends BaseActivity.KeyboardCallback {
    }
}
