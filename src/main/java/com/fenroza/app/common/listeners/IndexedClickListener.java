/*
 * Closes the school-search screen with RESULT_OK and a selected_school extra. Index 0 sends the
 * spinner's selected school as JSON text; any other index sends the RESULT_NOT_SELECTED marker.
 */
package com.fenroza.app.common.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SchoolSpinner;
import com.google.gson.JsonObject;

/**
 * The school search's buttons, told apart by index: Next (0) returns the school shown as
 * "selected_school" (its JSON); skip (1) returns "RESULT_NOT_SELECTED".
 */
public class IndexedClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public IndexedClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String result;
        if (index == 0) {
            JsonObject school = ((SchoolSpinner) activity.findViewById(R.id.spinner_schools)).getSelectedSchool();
            // With no school picked, the screen stays open and shows a toast instead of returning
            // an empty result.
            if (school == null) {
                Toast.makeText(activity, R.string.toast_message_school_selection, Toast.LENGTH_SHORT).show();
                return;
            }
            result = school.toString();
        } else {
            result = "RESULT_NOT_SELECTED";
        }
        // Both paths return RESULT_OK, so the caller tells a skip from a choice by the extra's
        // value, not by the result code.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("selected_school", result));
        activity.finish();
    }
}
