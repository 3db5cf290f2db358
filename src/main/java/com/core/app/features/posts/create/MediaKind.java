package com.core.app.features.posts.create;

/** What the ticket screen's picker is to pick. */
public enum MediaKind {
    IMAGE, VIDEO, GIF
}
