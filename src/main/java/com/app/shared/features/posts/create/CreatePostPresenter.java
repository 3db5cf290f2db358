package com.app.shared.features.posts.create;

/**
 * The post forms' presenter side: the screen that hosts a form is told when the user posts.
 */
public class CreatePostPresenter {

    /** The screen hosting a post form. */
    public interface Host {
        void onPostClicked();
    }
}
