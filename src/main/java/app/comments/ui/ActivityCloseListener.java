package app.comments.ui;

/**
 * A screen that can be closed from one of its parts (its card or popup), with its closing
 * transition.
 */
public interface ActivityCloseListener {
    void closeActivity();
}
