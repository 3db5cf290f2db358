/*
 * Parses each listed item into a ChatMessage and merges the result into the adapter's list, then
 * updates the paging state shared with MessagesScrollListener and MessagesErrorConsumer. Paging
 * needs loadedPageCount to equal lastLoadedPage.
 */
package app.client.core.features.meetups;

import android.view.View;

import com.fenroza.app.application.FenrozaApp;
import com.fenroza.app.features.meetups.LiveMeetupActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.meetups.model.ChatMessage;
import io.reactivex.rxjava3.functions.Consumer;
import retrofit2.Response;

/**
 * A page of the room's messages ({"messages", "page", "items_per_page"}; page 1 the latest, each
 * page oldest first). Page 1 fills the list and shows its end; a later page goes above what is
 * shown, keeping the reader's place. A page from the HTTP cache is shown but only the server's
 * page counts as loaded; a short page from the server is the last, and paging stops.
 */
public class MessagesPageConsumer implements Consumer<Response<JsonElement>> {
    public final LiveMeetupActivity activity;
    /**
     * Time the request began, used only for the timing log of a page that came from the server.
     */
    public final long startTime;

    public MessagesPageConsumer(LiveMeetupActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void accept(Response<JsonElement> response) throws Throwable {
        if (!ServiceManager.isSuccessful(response.body(), response)) {
            return;
        }
        // OkHttp leaves networkResponse null for an answer served from its cache, so such a page
        // neither hides the loader nor advances the page count.
        boolean fromNetwork = response.raw().networkResponse() != null;
        JsonObject body = response.body().getAsJsonObject();
        // A missing items_per_page becomes Integer.MAX_VALUE, so a page without it never counts as
        // full and paging stops after it.
        int page = body.has("page") ? body.get("page").getAsInt() : activity.lastLoadedPage;
        int itemsPerPage = body.has("items_per_page") ? body.get("items_per_page").getAsInt() : Integer.MAX_VALUE;
        JsonArray items = body.has("messages") ? body.getAsJsonArray("messages") : new JsonArray();
        ArrayList<ChatMessage> pageMessages = new ArrayList<>();
        for (JsonElement item : items) {
            try {
                // An item that fails to parse is logged and skipped, so the page can come up short
                // of items_per_page and end paging.
                pageMessages.add(ChatMessage.createNewMessage(new JSONObject(item.toString())));
            } catch (JSONException e) {
                ServiceManager.logError("CHAT_MESSAGE_PARSE", e.getMessage());
            }
        }

        MeetupMessagesAdapter adapter = activity.getMessagesAdapter();
        if (page <= 1) {
            // Messages that arrived by socket while the page loaded (newer than its last) and those
            // still being sent stay after it.
            String newest = pageMessages.isEmpty() ? "" : String.valueOf(pageMessages.get(pageMessages.size() - 1).getTimestamp());
            ArrayList<ChatMessage> live = new ArrayList<>();
            for (ChatMessage message : adapter.messages) {
                boolean pending = message.getId() == null || message.getId().isEmpty();
                boolean newer = message.getTimestamp() != null && message.getTimestamp().compareTo(newest) > 0;
                // A message that the page already holds, matched by id or uuid, is not kept, so
                // the server's copy replaces it.
                if (indexOf(pageMessages, message) < 0 && (pending || newer)) {
                    live.add(message);
                }
            }
            adapter.messages.clear();
            adapter.messages.addAll(pageMessages);
            adapter.messages.addAll(live);
            adapter.notifyDataSetChanged();
            activity.messagesListView.setSelection(adapter.messages.size() - 1);
            activity.loadingPage.showContent();
            activity.updateNoChatsView(true);
            if (!activity.messageId.isEmpty() && adapter.indexOf(activity.messageId, null) >= 0) {
                activity.pushNotificationHandled = true;
            }
        } else {
            // The first visible row and its pixel offset are read before inserting. Example: at
            // row 3 with offset -20, adding 25 older messages restores row 28 at -20.
            int firstVisible = activity.messagesListView.getFirstVisiblePosition();
            View top = activity.messagesListView.getChildAt(0);
            int offset = top == null ? 0 : top.getTop();
            ArrayList<ChatMessage> older = new ArrayList<>();
            for (ChatMessage message : pageMessages) {
                // Rows already shown are skipped, so the same page delivered twice, from the cache
                // and then from the server, adds nothing twice.
                if (adapter.indexOf(message.getId(), message.getUuid()) < 0) {
                    older.add(message);
                }
            }
            adapter.messages.addAll(0, older);
            adapter.notifyDataSetChanged();
            activity.messagesListView.setSelectionFromTop(firstVisible + older.size(), offset);
        }

        if (fromNetwork) {
            activity.loaderHeaderView.setVisibility(View.GONE);
            // Example: 20 of 20 per page sets loadedPageCount to the page, while 12 of 20 leaves
            // it as it was, so it no longer matches lastLoadedPage and no older page is asked for.
            if (pageMessages.size() >= itemsPerPage) {
                activity.loadedPageCount = page;
            }
            FenrozaApp.logTiming(activity, "NEW_CHAT", "MEETUP_MESSAGES_PAGE_" + page, System.currentTimeMillis() - startTime);
        }
    }

    /**
     * The match is by id, else by uuid; a message with neither set is never found.
     */
    private static int indexOf(ArrayList<ChatMessage> messages, ChatMessage message) {
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage other = messages.get(i);
            if ((message.getId() != null && message.getId().equals(other.getId()))
                    || (message.getUuid() != null && message.getUuid().equals(other.getUuid()))) {
                return i;
            }
        }
        return -1;
    }
}
