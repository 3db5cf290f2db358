/*
 * Shows a horizontal strip of a meetup's moderators. The constructor inflates the card, sets up
 * the RecyclerView and immediately fetches page 1. ModeratorsAdapter renders rows straight from
 * the shared moderators array. After each successful fetch, the optional ModeratorsCardListener is
 * told how many users came back, and the see-all link is hidden when fewer than ten arrive. A
 * listener is only notified if it is set before the response is delivered.
 */
package com.fenroza.app.features.meetups;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.core.app.features.meetups.ModeratorCardClickListener;
import com.core.app.features.meetups.ModeratorUserClickListener;
import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.network.ServiceManager;

import androidx.recyclerview.widget.DefaultItemAnimator;

import retrofit2.Response;

public class ModeratorsCard extends LinearLayout {
    /**
     * Holds only the listener created by the most recent bind. Each bound row keeps its own
     * instance on its views.
     */
    public View.OnClickListener clickListener = null;
    public RecyclerView moderatorsList;
    public ModeratorsAdapter adapter;
    /**
     * The adapter's backing data, replaced by a new array on every successful fetch.
     */
    public JsonArray moderators = new JsonArray();
    public String meetupId;

    public ModeratorsCardListener listener;

    public ModeratorsCard(Context context, String meetupId) {
        super(context);

        this.meetupId = meetupId;

        // Passing this as the root attaches the inflated layout as this card's children, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.moderators_card, this);

        moderatorsList = findViewById(R.id.top_glynkers_rv);
        TextView headerText = findViewById(R.id.textview_top_glynkers_card);
        headerText.setTypeface(headerText.getTypeface(), Typeface.BOLD);

        seeAllView = findViewById(R.id.see_all);

        moderatorsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        moderatorsList.setItemAnimator(new DefaultItemAnimator());

        adapter = new ModeratorsAdapter();
        moderators = new JsonArray();
        adapter.notifyDataSetChanged();

        moderatorsList.setAdapter(adapter);


        getModeratorsList();

        seeAllView.setOnClickListener(new ModeratorCardClickListener(this));
    }

    public TextView seeAllView;

    /**
     * Always requests page 1, so a repeated call replaces the list rather than extending it.
     */
    public void getModeratorsList() {
        ServiceManager.apiService.getMeetupModerators(meetupId, 1).enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object response, Response rawResponse) {
                JsonElement resp = (JsonElement) response;
                JsonObject respObj = resp.getAsJsonObject();
                // On an unsuccessful response nothing changes and the old rows stay.
                if (ServiceManager.isSuccessful(resp, rawResponse)) {
                    JsonArray users = respObj.getAsJsonArray("users");
                    int pageNumber = respObj.getAsJsonPrimitive("page").getAsInt();

                    // The list is reset before the new page is applied
                    moderators = new JsonArray();
                    adapter.notifyDataSetChanged();
                    // An empty first page reports 0 to the listener and leaves the strip empty;
                    // see-all visibility is left as it was.
                    if (users.size() == 0 && pageNumber == 1) {
                        if (listener != null) {
                            listener.getModeratorsList(users.size());
                        }
                    } else {
                        if (listener != null) listener.getModeratorsList(users.size());

                        // Fewer than ten users is taken as the whole list. For example, 7 users
                        // hide see-all while 10 keep it. Nothing here makes it visible again.
                        if (users.size() < 10) {
                            seeAllView.setVisibility(View.GONE);
                        }

                        moderators.addAll(users);
                        adapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        });
    }

    public void setModeratorsCardListener(ModeratorsCardListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Receives the number of users in each successful response, including 0.
     */
    public interface ModeratorsCardListener {
        void getModeratorsList(int listSize);
    }

    public class ModeratorsAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return moderators.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ModeratorViewHolder holder = (ModeratorViewHolder) viewHolder;
            JsonObject object = moderators.get(position).getAsJsonObject();
            final User user = new User(object);

            holder.nameText.setText(user.firstName);

            // The age text is the gender letter followed by the age, so a female aged 24 gives
            // F24. Any other gender value gives just 24.
            String age = user.age;
            String gender = "";
            if (user.gender.equals("male")) {
                gender = "M";
            } else if (user.gender.equals("female")) {
                gender = "F";
            }
            holder.ageText.setText(String.format("%s%s", gender, age));

            AppUtils.loadImageDefault(holder.avatarImage, user.profilePicture);

            // A new listener tied to this row's user is set on all five views, so a tap anywhere
            // in the row acts the same.
            clickListener = new ModeratorUserClickListener(this, user);

            holder.moderatorImage.setOnClickListener(clickListener);
            holder.rootView.setOnClickListener(clickListener);
            holder.avatarImage.setOnClickListener(clickListener);
            holder.nameText.setOnClickListener(clickListener);
            holder.ageText.setOnClickListener(clickListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With attachToRoot false, RecyclerView attaches the view itself while the parent
            // still supplies its layout params.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.moderators_item, parent, false);
            return new ModeratorViewHolder(view);
        }

        public class ModeratorViewHolder extends RecyclerView.ViewHolder {
            public CircularImageView avatarImage;
            public TextView ageText;
            public RelativeLayout rootView;
            public TextView nameText;
            public FrameLayout moderatorImage;
            public ModeratorViewHolder(View itemView) {
                super(itemView);

                avatarImage = itemView.findViewById(R.id.circular_imageview_popular_glynkers_item);
                ageText = itemView.findViewById(R.id.age_tv);
                rootView = itemView.findViewById(R.id.root_view);
                nameText = itemView.findViewById(R.id.name_tv);
                moderatorImage = itemView.findViewById(R.id.moderator_image);
            }
        }
    }
}
