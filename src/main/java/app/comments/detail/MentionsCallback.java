/*
 * Takes the server's answer to a mention search and feeds the comment field's ListPopupWindow
 * through MentionsAdapter. The answer's query and start_index decide whether it continues the list
 * already in the popup or starts a new one. The adapter's hasMore flag is what ListScrollListener
 * reads before asking for the next page with the same query.
 */
package app.comments.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.client.core.input.mention.Mention;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The members that can be mentioned, as the server answered for the word being typed: the first
 * page fills the comment field's popup and shows it (or closes it when nobody matches), later
 * pages are added under it.
 */
public class MentionsCallback extends ApiCallback<JsonElement> {

    /** The popup's rows: each mention's name. */
    public static class MentionsAdapter extends BaseAdapter {
        /**
         * Rows accumulate here across pages of one query.
         */
        public final List<Mention> mentions = new ArrayList<>();
        public final String query;
        public boolean hasMore;

        public MentionsAdapter(String query) {
            this.query = query;
        }

        @Override
        public int getCount() {
            return mentions.size();
        }

        @Override
        public Mention getItem(int position) {
            return mentions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).toString());
            return row;
        }
    }

    private static final Gson GSON = new Gson();
    public final MeetupDetailsActivity activity;

    public MentionsCallback(MeetupDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // An unsuccessful answer, or one arriving while the activity finishes, leaves the popup as
        // it was.
        if (!ServiceManager.isSuccessful(body, response) || activity.isFinishing()) {
            return;
        }
        JsonObject answer = body.getAsJsonObject();
        // Missing keys default to an empty query and start 0, which makes the answer a first page.
        String query = answer.has("query") ? answer.get("query").getAsString() : "";
        int startIndex = answer.has("start_index") ? answer.get("start_index").getAsInt() : 0;
        ListPopupWindow popup = activity.commentEditText.getPopupWindow();
        MentionsAdapter adapter = null;
        // Continuing needs start_index above 0 and a MentionsAdapter already in the popup.
        if (startIndex > 0 && popup.getListView() != null && popup.getListView().getAdapter() instanceof MentionsAdapter) {
            adapter = (MentionsAdapter) popup.getListView().getAdapter();
        }
        // A different query also restarts the list. For example, an adapter for "an" and an answer
        // for "ann" at start 20 give a new adapter, so pages of two words never mix.
        boolean firstPage = adapter == null || !adapter.query.equals(query);
        if (firstPage) {
            adapter = new MentionsAdapter(query);
        }
        for (JsonElement mention : answer.getAsJsonArray("mentions")) {
            adapter.mentions.add(GSON.fromJson(mention, Mention.class));
        }
        // A missing has_more counts as false, which ends paging.
        adapter.hasMore = answer.has("has_more") && answer.get("has_more").getAsBoolean();
        // Later pages only refresh the shown list. An empty first page closes the popup rather
        // than showing it empty.
        if (!firstPage) {
            adapter.notifyDataSetChanged();
        } else if (adapter.mentions.isEmpty()) {
            popup.dismiss();
        } else {
            popup.setAdapter(adapter);
            popup.show();
        }
    }
}
