package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A page of messages could not be fetched: the page may be asked for again, and a room with
 * nothing shown yet offers a retry.
 */
public class MessagesErrorConsumer implements Consumer<Throwable> {
    public final LiveMeetupActivity activity;

    public MessagesErrorConsumer(LiveMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        ServiceManager.logError("MEETUP_MESSAGES", String.valueOf(throwable));
        activity.lastLoadedPage = activity.loadedPageCount;
        activity.loaderHeaderView.setVisibility(View.GONE);
        if (activity.getMessagesAdapter().messages.isEmpty()) {
            activity.loadingPage.showError();
        }
    }
}
