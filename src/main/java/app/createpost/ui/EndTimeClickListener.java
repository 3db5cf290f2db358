/*
 * Opens the fragment's time picker for the end-time row; TimeSetListener treats any row other than
 * the start-time row as the end time, so this tap sets endTimeValue.
 */
package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

public final class EndTimeClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;

    public EndTimeClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CreateEventFragment fragment = this.fragment;
        fragment.showTimePicker(fragment.linearLayoutEndTime);
    }
}
