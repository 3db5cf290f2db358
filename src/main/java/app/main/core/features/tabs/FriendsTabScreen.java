/*
 * Fills ListTabScreen's hooks for the friends list. request fetches a page, itemsKey picks its
 * array, bindRow fills each row and onRowClick opens the chat. setupViews first puts two cards
 * above the list's refresh layout, then fires one request for each card to fill its row of faces.
 * onPageLoaded then shows or hides the suggestion card from the number of items loaded so far.
 */
package app.main.core.features.tabs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meetups.model.ListResponseWrapper;
import app.network.interceptor.ApiCallback;

import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.chat.ChatRequestListHeader;
import com.fenroza.app.features.chat.EmptyMessagesPeopleSuggestionCard;
import com.fenroza.app.features.tabscreen.ListTabScreen;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The friends tab: the people the user chats with, the latest conversation first, each with the
 * last message and how many of theirs are unread; a tap opens the chat.
 */
public class FriendsTabScreen extends ListTabScreen {

    public ChatRequestListHeader requestsHeader;
    public EmptyMessagesPeopleSuggestionCard suggestionCard;

    public FriendsTabScreen(Context context) {
        super(context);
    }

    /** Above the list: the chat requests card while requests wait, and people to meet while there are no friends. */
    @Override
    public void setupViews(View view) {
        // The cards go into the parent of the swipe refresh layout, so they sit beside the list
        // instead of inside it. The cast assumes that parent is a ViewGroup.
        ViewGroup column = (ViewGroup) view.findViewById(R.id.swipe_refresh_layout).getParent();
        requestsHeader = new ChatRequestListHeader(getContext());
        requestsHeader.setVisibility(GONE);
        column.addView(requestsHeader, 0);
        suggestionCard = new EmptyMessagesPeopleSuggestionCard(getContext(), null);
        suggestionCard.setVisibility(GONE);
        // Index 0 and then index 1 put the requests card first and the suggestion card right under
        // it, both ahead of the list.
        column.addView(suggestionCard, 1);
        // Both cards exist before super.setupViews runs, so suggestionCard is already set whenever
        // onPageLoaded reads it.
        super.setupViews(view);
        // Only page 1 of the chat requests is asked for. "total" gives the full count for the
        // title, but faces come only from the users on that first page.
        ServiceManager.api.getChatRequests(1).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                if (!ServiceManager.isSuccessful(body, response)) return;
                requestsHeader.requestsCount = number(body.getAsJsonObject(), "total");
                // A total of 0 keeps the card hidden. A total of 3 shows it, with 3 formatted into
                // the title.
                requestsHeader.setVisibility(requestsHeader.requestsCount > 0 ? VISIBLE : GONE);
                ((TextView) requestsHeader.findViewById(R.id.chat_requests_title))
                        .setText(getContext().getString(R.string.chat_requests_count, requestsHeader.requestsCount));
                // Faces are appended to peopleList without clearing it first.
                for (JsonElement user : body.getAsJsonObject().getAsJsonArray("users")) {
                    addFace(requestsHeader.peopleList, string(user.getAsJsonObject(), "profile_picture"));
                }
            }
        });
        // The people discovery suggests with its default filters, the screen the card opens.
        ServiceManager.service.getPeopleDiscovery(1, "-1", "EVERYWHERE", "all", false, false, false, false, false, false, false,
                false, false, false).enqueue(new ApiCallback<ListResponseWrapper<User>>() {
            @Override
            public void onSuccess(ListResponseWrapper<User> body, Response<ListResponseWrapper<User>> response) {
                // A null or unsuccessful answer leaves the card without faces. Whether it shows is
                // decided separately in onPageLoaded.
                if (body == null || !body.isSuccess()) return;
                for (User user : body.getData()) {
                    addFace(suggestionCard.peopleList, user.profilePicture);
                }
            }
        });
    }

    /**
     * Builds one round picture 28 dp wide and high, converted to pixels for the screen density.
     * AppUtils.loadProfileImage fills it from url, and the picture is appended to the given row.
     */
    private void addFace(ViewGroup peopleList, String url) {
        int size = AppUtils.dpToPx(getContext(), 28);
        CircularImageView face = new CircularImageView(getContext());
        face.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        AppUtils.loadProfileImage(face, url);
        peopleList.addView(face);
    }

    @Override
    public void onPageLoaded(int page) {
        // Counts all items loaded so far. With 0 friends the card shows, and with 1 or more it
        // hides.
        suggestionCard.setVisibility(items.size() == 0 ? VISIBLE : GONE);
    }

    @Override
    public String getHeaderTitle() {
        // A header title stored in the preferences overrides the default string.
        return UserPrefs.prefs.getString("KEY_MESSAGING_FRIENDS_TAB_HEADER", getContext().getString(R.string.my_friends));
    }

    @Override
    public Call<JsonElement> request(int page) {
        return ServiceManager.apiService.getFriends(page);
    }

    @Override
    public String itemsKey() {
        return "users";
    }

    @Override
    public int emptyTextRes() {
        return R.string.empty_friends;
    }

    @Override
    public void bindRow(Row row, JsonObject friend) {
        row.title.setText(string(friend, "first_name"));
        row.text.setText(string(friend, "last_message"));
        int unread = number(friend, "unread_count");
        // A count of 0 or less sets an empty meta text instead of leaving the text unchanged. A
        // count of 2 shows the formatted unread string.
        row.meta.setText(unread > 0 ? getContext().getString(R.string.unread_messages, unread) : "");
        row.setImage(string(friend, "profile_picture"));
    }

    @Override
    public void onRowClick(JsonObject friend) {
        // The chat screen is started by its class name and gets the friend's id, read as a string,
        // under argUserID.
        Intent intent = new Intent().setClassName(getContext(), "com.fenroza.app.features.chat.ChatActivity");
        intent.putExtra("argUserID", string(friend, "id"));
        getContext().startActivity(intent);
    }
}
