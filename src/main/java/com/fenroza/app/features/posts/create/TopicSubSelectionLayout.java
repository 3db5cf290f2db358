package com.fenroza.app.features.posts.create;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.createpost.ui.TopicItem;
import app.meetups.model.InterestItem;
import app.network.interceptor.ApiCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The topic picker of the create screens: a header with the picked topic that opens and closes
 * the list of the community's topics (or of one topic's sub-categories, see setSubType). The
 * topics come from the server when the picker is first shown. Picking one closes the list and
 * tells the listener.
 */
public class TopicSubSelectionLayout extends LinearLayout {

    /** Told about the topic picked and about the list opening and closing. */
    public interface TopicSelectionListener {
        void onInterestPicked(TopicItem topicItem);

        void onCategorySelected(InterestItem interestItem);

        void onExpandedChanged(boolean expanded);

        void onTopicSelected(JsonObject topicItem);
    }

    /** Whether the picker opens as a drop-down under drop_down_anchor (the meetup screen). */
    public boolean dropDownEnabled = false;
    public boolean shown = true;
    public boolean expanded = true;
    public boolean newPost = true;
    public TopicItem selectedTopic;

    private final TextView headerText;
    private final TextView selectedText;
    private final ImageView arrow;
    private final LinearLayout topicList;
    private final TextView emptyText;
    private TopicSelectionListener listener;
    private String topicType = "POST";
    private JsonArray topics;
    private boolean loading;
    private String preselectId;

    public TopicSubSelectionLayout(Context context) {
        this(context, null);
    }

    public TopicSubSelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_topic_sub_selection, this);
        headerText = findViewById(R.id.topic_header_text);
        selectedText = findViewById(R.id.topic_selected_text);
        arrow = findViewById(R.id.topic_expand_arrow);
        topicList = findViewById(R.id.topic_list);
        emptyText = findViewById(R.id.topic_list_empty);
        findViewById(R.id.topic_header).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (newPost) {
                    setExpanded(!expanded);
                }
            }
        });
    }

    public void setOnTopicSelectedListener(TopicSelectionListener listener) {
        this.listener = listener;
    }

    /** Opens (true) or closes the list; the listener hears of it. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        topicList.setVisibility(expanded ? VISIBLE : GONE);
        emptyText.setVisibility(expanded && topics != null && topics.size() == 0 ? VISIBLE : GONE);
        arrow.setRotation(expanded ? 180 : 0);
        if (expanded && topics == null) {
            loadTopics();
        }
        if (listener != null) {
            listener.onExpandedChanged(expanded);
        }
    }

    /** The header's label; ticketMode lists the complaint categories instead of post topics. */
    public void setHeaderText(String text, boolean ticketMode) {
        headerText.setText(text);
        topicType = ticketMode ? "TICKETS" : text.equalsIgnoreCase("Complaints") ? "COMPLAINTS" : "POST";
        topics = null;
    }

    /** Lists the sub-categories of a topic ("sub_categories") instead of the community's topics. */
    public void setSubType(JsonObject topic) {
        JsonArray subCategories = topic.getAsJsonArray("sub_categories");
        selectedTopic = null;
        selectedText.setText("");
        showTopics(subCategories == null ? new JsonArray() : subCategories);
        // With a single sub-category there is nothing to choose: it is taken at once.
        if (topics.size() == 1) {
            select(topics.get(0).getAsJsonObject());
        }
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** An edited post keeps its topic: the header no longer opens the list. */
    public void setNewPost(boolean newPost) {
        this.newPost = newPost;
        arrow.setVisibility(newPost ? VISIBLE : GONE);
    }

    /** Picks, once the topics are there, the topic the screen was started with (extra argPeopleToMeetId). */
    public void preselectTopic() {
        if (getContext() instanceof Activity) {
            int id = ((Activity) getContext()).getIntent().getIntExtra("argPeopleToMeetId", 0);
            if (id != 0) {
                preselectId = String.valueOf(id);
                if (topics == null) {
                    loadTopics();
                } else {
                    applyPreselection();
                }
            }
        }
    }

    /** Picks the topic with this id once the topics are there (an edited post's topic). */
    public void selectTopic(String id) {
        preselectId = id;
        if (topics == null) {
            loadTopics();
        } else {
            applyPreselection();
        }
    }

    /** Fetches the topics of the picker's kind from the server and lists them. */
    public void loadTopics() {
        if (loading) {
            return;
        }
        loading = true;
        ServiceManager.api.getPostTopics(topicType).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                loading = false;
                if (ServiceManager.isSuccessful(body, response) && body.getAsJsonObject().has("data")) {
                    showTopics(body.getAsJsonObject().getAsJsonArray("data"));
                    applyPreselection();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                loading = false;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (topics == null) {
            loadTopics();
        }
    }

    private void showTopics(JsonArray items) {
        topics = items;
        topicList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (JsonElement element : items) {
            final JsonObject topic = element.getAsJsonObject();
            TextView row = (TextView) inflater.inflate(R.layout.item_topic_row, topicList, false);
            row.setText(topic.has("name") ? topic.get("name").getAsString() : "");
            row.setTag(topic.get("id").getAsString());
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(topic);
                }
            });
            topicList.addView(row);
        }
        emptyText.setVisibility(expanded && items.size() == 0 ? VISIBLE : GONE);
        markSelected();
    }

    private void applyPreselection() {
        if (preselectId == null || topics == null) {
            return;
        }
        for (JsonElement element : topics) {
            if (element.getAsJsonObject().get("id").getAsString().equals(preselectId)) {
                preselectId = null;
                select(element.getAsJsonObject());
                return;
            }
        }
    }

    private void select(JsonObject topic) {
        selectedTopic = new TopicItem(topic);
        selectedText.setText(selectedTopic.name);
        markSelected();
        setExpanded(false);
        if (listener != null) {
            listener.onTopicSelected(topic);
            listener.onCategorySelected(new Gson().fromJson(topic, InterestItem.class));
            listener.onInterestPicked(selectedTopic);
        }
    }

    private void markSelected() {
        for (int i = 0; i < topicList.getChildCount(); i++) {
            TextView row = (TextView) topicList.getChildAt(i);
            boolean chosen = selectedTopic != null && selectedTopic.id.equals(row.getTag());
            row.setSelected(chosen);
            row.setTypeface(null, chosen ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
