/*
 * Prefills the event form from the server: a successful list reply has its first meetup passed to
 * the activity's eventFragment through populateFromPost. An unsuccessful reply, an empty list or a
 * missing fragment leaves the form untouched.
 */
package app.meetup.eventcard;

import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupsItem;
import app.meetups.model.ResponseWrapper;
import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.meetups.event.CreateEventActivity;

import java.util.List;

import retrofit2.Response;

public class EventLocationCallback extends ApiCallback {

    public final CreateEventActivity activity;

    public EventLocationCallback(CreateEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object res, Response response) {
        // The reply must be a ListResponseWrapper for this cast to succeed.
        ResponseWrapper trim = (ListResponseWrapper) res;
        if (trim.isSuccess()) {
            List<MeetupsItem> getData = (List<MeetupsItem>) trim.getData();
            if (!getData.isEmpty()) {
                MeetupsItem meetupsItem = (MeetupsItem) getData.get(0);
                if (activity.eventFragment != null)
                    activity.eventFragment.populateFromPost(meetupsItem);
            }
        }
    }
}
