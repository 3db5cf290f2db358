/*
 * Fetches the announcement topics from the server, lists them as tappable rows under a header, and
 * reports the topic tapped. Loading starts when the view is attached, when the list is opened with
 * no topics yet, or when a topic id is to be preselected, and the loading flag keeps a second
 * request from starting while one is in flight. A preselected id waits in preselectId until the
 * topics arrive, then goes through the same select path as a tap. Selecting stores the topic as an
 * InterestItem, bolds its row, closes the list and then tells the listener.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The topic picker of the admin post: the kinds an admin can post ("Events", "Polls") and the
 * community's topics, from the server. The list opens and closes under a header that shows the
 * topic picked; the admin screen's topicSelectorOpen follows it.
 */
public class AnouncementTopicSelectionLayout extends LinearLayout {

    /** Told which topic was picked. */
    public interface OnTopicSelectedListener {
        void onTopicSelected(InterestItem topic);
    }

    private final TextView headerText;
    private final TextView selectedText;
    private final View arrow;
    private final LinearLayout topicList;
    private final TextView emptyText;
    private OnTopicSelectedListener listener;
    private JsonArray topics;
    private boolean loading;
    /**
     * Starts true, so the first header tap calls showTopicSelector(false) and closes the list.
     */
    private boolean open = true;
    /**
     * An id waiting for the topics to arrive; it is cleared once matched, so a later reload does
     * not pick it again.
     */
    private String preselectId;
    /**
     * Null until a topic is picked, either by a tap or by preselection.
     */
    public InterestItem selectedTopic;

    public AnouncementTopicSelectionLayout(Context context) {
        this(context, null);
    }

    public AnouncementTopicSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_topic_sub_selection, this);
        headerText = findViewById(R.id.topic_header_text);
        selectedText = findViewById(R.id.topic_selected_text);
        arrow = findViewById(R.id.topic_expand_arrow);
        topicList = findViewById(R.id.topic_list);
        emptyText = findViewById(R.id.topic_list_empty);
        headerText.setText(R.string.pick_announcement_topic);
        findViewById(R.id.topic_header).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopicSelector(!open);
            }
        });
    }

    public void setOnTopicSelectedListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    /** The header's text before a topic is picked; null keeps the default prompt. */
    public void setStartingTextOfInterest(String text) {
        // Null or empty text blanks the picked-topic field; headerText keeps its prompt either
        // way.
        selectedText.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    /** Opens (true) or closes the topic list. */
    public void showTopicSelector(boolean show) {
        open = show;
        topicList.setVisibility(show ? VISIBLE : GONE);
        // The empty message shows only while open and after a load returned zero topics; before
        // any load (topics null) it stays hidden.
        emptyText.setVisibility(show && topics != null && topics.size() == 0 ? VISIBLE : GONE);
        arrow.setRotation(show ? 180 : 0);
        if (getContext() instanceof CreateAdminPostActivity) {
            ((CreateAdminPostActivity) getContext()).topicSelectorOpen = show;
        }
        // Opening before the topics arrive starts the fetch; if one is already running, loadTopics
        // returns at once.
        if (show && topics == null) {
            loadTopics();
        }
    }

    /** Picks the topic with this id once the topics are there (an edited post's topic). */
    public void selectTopic(String id) {
        preselectId = id;
        // Without topics the id is only stored here and applied by onSuccess after the rows are
        // built.
        if (topics == null) {
            loadTopics();
        } else {
            applyPreselection();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Loading on attach means the list is usually filled before the user first opens it.
        if (topics == null) {
            loadTopics();
        }
    }

    private void loadTopics() {
        // One request at a time; both onSuccess and onFailure clear the flag so a later call can
        // fetch again.
        if (loading) {
            return;
        }
        loading = true;
        ServiceManager.api.getPostTopics("ANNOUNCEMENT").enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                loading = false;
                // A reply without a "data" member leaves topics null, so the next open or attach
                // fetches again.
                if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")) {
                    showTopics(body.getAsJsonObject().getAsJsonArray("data"));
                    // Runs after showTopics because applyPreselection needs topics set and the
                    // rows built to mark the pick.
                    applyPreselection();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                // Topics stay null after a failure, so reopening the list retries.
                loading = false;
            }
        });
    }

    private void showTopics(JsonArray items) {
        // The new array replaces any earlier one and every row is rebuilt from scratch.
        topics = items;
        topicList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (JsonElement element : items) {
            final JsonObject topic = element.getAsJsonObject();
            TextView row = (TextView) inflater.inflate(R.layout.item_topic_row, topicList, false);
            row.setText(topic.has("name") ? topic.get("name").getAsString() : "");
            // The id is tagged as a string, so a numeric id 12 and a text id "12" both tag as "12"
            // and compare equal in select.
            row.setTag(topic.get("id").getAsString());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(topic);
                }
            });
            topicList.addView(row);
        }
        // Uses the open state at the time the reply arrives.
        emptyText.setVisibility(open && items.size() == 0 ? VISIBLE : GONE);
    }

    private void applyPreselection() {
        if (preselectId == null || topics == null) {
            return;
        }
        for (JsonElement element : topics) {
            // Compares string forms: preselectId "12" matches a topic whose id is 12.
            if (element.getAsJsonObject().get("id").getAsString().equals(preselectId)) {
                preselectId = null;
                select(element.getAsJsonObject());
                return;
            }
        }
    }

    private void select(JsonObject topic) {
        // Gson maps the topic's JSON members onto InterestItem fields by name.
        selectedTopic = new Gson().fromJson(topic, InterestItem.class);
        selectedText.setText(selectedTopic.getName());
        for (int i = 0; i < topicList.getChildCount(); i++) {
            TextView row = (TextView) topicList.getChildAt(i);
            // Every row whose tag equals the picked id is bolded and selected; all others are
            // reset to normal.
            boolean chosen = topic.get("id").getAsString().equals(row.getTag());
            row.setSelected(chosen);
            row.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
        }
        // Closing here also writes topicSelectorOpen on the admin screen when that is the host.
        showTopicSelector(false);
        if (listener != null) {
            listener.onTopicSelected(selectedTopic);
        }
    }
}
