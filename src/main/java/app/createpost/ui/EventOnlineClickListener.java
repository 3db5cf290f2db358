/*
 * Switches the event form to online mode: marks the online choice, clears the in-person one, hides
 * the location fields and shows the link field, which CreateEventClickListener then requires to be
 * non-blank.
 */
package app.createpost.ui;

import android.view.View;

import com.fenroza.app.features.posts.create.CreateEventFragment;

public class EventOnlineClickListener implements View.OnClickListener {
    public final CreateEventFragment fragment;


    public EventOnlineClickListener(CreateEventFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.eventOnline.setChosen(true);
        fragment.eventInPerson.setChosen(false);

        fragment.locationDetailsContainer.setVisibility(View.GONE);
        fragment.linkDetailsContainer.setVisibility(View.VISIBLE);
    }
}
