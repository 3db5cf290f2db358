package com.core.app.features.posts.create;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** "Tap to select": opens the category list to pick the ticket's category from. */
public class TapSelectClickListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;

    public TapSelectClickListener(CreateComplaintsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.topicSelectionLayout.setVisibility(View.VISIBLE);
    }
}
