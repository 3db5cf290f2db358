package com.app.shared.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.MediaContainerHeader;

import core.app.main.features.posts.create.CitizenNewsPermissionDispatcher;

/**
 * The "add photos and videos" tile at the head of a media list: opens the picker (after asking for
 * the media permissions when the screen lacks them).
 */
public class HeaderClickListener implements View.OnClickListener {
    public final MediaContainerHeader header;

    public HeaderClickListener(MediaContainerHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.mediaSelectionListener != null) {
            CitizenNewsPermissionDispatcher.openMediaPicker(header.mediaSelectionListener);
        }
    }
}
