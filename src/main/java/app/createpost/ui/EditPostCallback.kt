package app.createpost.ui

/**
 * Ends the edit of a text-only post sent by CreatePostFragment as a new post ends: once the server has
 * saved it the screen closes with RESULT_OK; a refusal or a lost connection says so and keeps the form.
 */
class EditPostCallback(fragment: CreatePostFragment) : CreatePostCallback(fragment)
