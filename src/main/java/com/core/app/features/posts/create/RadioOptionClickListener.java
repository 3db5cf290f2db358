package com.core.app.features.posts.create;

import android.view.View;
import android.widget.RadioButton;

import com.fenroza.app.features.posts.create.CreateComplaintsActivity;

/** A ticket type option: it becomes the one checked type, and submit is re-evaluated. */
public class RadioOptionClickListener implements View.OnClickListener {
    public final CreateComplaintsActivity activity;
    public final RadioButton option;

    public RadioOptionClickListener(CreateComplaintsActivity activity, RadioButton option) {
        this.activity = activity;
        this.option = option;
    }

    @Override
    public void onClick(View view) {
        activity.complaintTypeParent.check(option.getId());
        activity.updateSubmitButton();
    }
}
