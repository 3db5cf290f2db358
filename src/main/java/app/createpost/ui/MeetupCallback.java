/*
 * Handles the answer for the event being edited on the admin post screen. The loading flag is
 * cleared on success and on failure. A usable answer switches the screen to event mode and fills
 * the event form from the first item.
 */
package app.createpost.ui;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateAdminPostActivity;

import java.util.List;

import app.meetups.model.ListResponseWrapper;
import app.meetups.model.MeetupsItem;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the admin event being edited into the event form of the admin post screen.
 */
public class MeetupCallback extends ApiCallback<ListResponseWrapper<MeetupsItem>> {
    public final CreateAdminPostActivity activity;

    public MeetupCallback(CreateAdminPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ListResponseWrapper<MeetupsItem> body, Response<ListResponseWrapper<MeetupsItem>> response) {
        // Cleared before the finishing check so the flag is reset even when the screen is closing.
        activity.isMeetupLoading = false;
        if (activity.isFinishing()) {
            return;
        }
        // A null body, a body not marked successful, or a missing list all become null and show
        // the unavailable toast.
        List<MeetupsItem> meetups = body == null || !body.isSuccess() ? null : body.getData();
        if (meetups == null || meetups.isEmpty()) {
            Toast.makeText(activity, R.string.event_not_available, Toast.LENGTH_SHORT).show();
            return;
        }
        CreateAdminPostActivity.setEventMode(activity, true);
        // Runs any queued fragment transactions at once, so the event fragment is in place before
        // it is filled.
        activity.getSupportFragmentManager().executePendingTransactions();
        // Only the first item of the list is used.
        activity.eventFragment.populateFromPost(meetups.get(0));
    }

    @Override
    public void onFailure(Call<ListResponseWrapper<MeetupsItem>> call, Throwable t) {
        super.onFailure(call, t);
        activity.isMeetupLoading = false;
    }
}
