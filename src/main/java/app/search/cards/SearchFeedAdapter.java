/*
 * Displays a mixed search feed from a JsonArray, picking one of three card views per item from its
 * type string: profile prompts, a group, or a user profile. getItemViewType maps that string to 0,
 * 1 or 2, or to Integer.MAX_VALUE for anything unknown or unreadable. onCreateViewHolder and
 * onBindViewHolder then switch on that same number. During binding, group items are wrapped as
 * MeetupData and user items are deserialized into User with Gson. Unknown items get an inflated
 * empty layout and no bound data.
 */
package app.search.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.BaseRecyclerAdapter;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.datamodel.MeetupData;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.chat.ProfileInfoCardView;
import com.fenroza.app.features.search.cardview.GroupCardView;
import com.fenroza.app.features.search.cardview.UserProfileCardView;

public class SearchFeedAdapter extends BaseRecyclerAdapter {
    public JsonArray items;

    /**
     * Card views take their context from the parent ViewGroup in onCreateViewHolder, so only the
     * items are stored here.
     */
    public SearchFeedAdapter(Context context, JsonArray items) {
        super();
        this.items = items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JsonObject feedItemJson = (JsonObject) this.items.get(position);
        // The cases here must match those in onCreateViewHolder so that each cast meets the view
        // built for that type.
        switch (getItemViewType(position)) {
            case 0:
                ProfileInfoCardView profileInfoView = (ProfileInfoCardView) holder.itemView;
                profileInfoView.bindData(feedItemJson);
                break;
            case 1:
                GroupCardView groupView = (GroupCardView) holder.itemView;
                // A GROUPS item must carry an object under the group key.
                JsonObject group = feedItemJson.get("group").getAsJsonObject();
                groupView.setData(new MeetupData(group));
                break;
            case 2:
                UserProfileCardView userView = (UserProfileCardView) holder.itemView;
                JsonObject user = feedItemJson.get("user").getAsJsonObject();
                // Gson maps the user object's fields onto a new User, and a fresh Gson instance is
                // built on each bind.
                userView.setData((User) new GsonBuilder().create().fromJson
                        (user, User.class));
                break;
        }

    }

    /**
     * Example: {"type":"GROUPS"} yields 1, while for {} getAsJsonPrimitive returns null, the
     * getAsString call throws, and the empty string leads to Integer.MAX_VALUE.
     */
    @Override
    public int getItemViewType(int position) {
        String itemType = "";
        try {
            JsonObject feedItem = (JsonObject) this.items.get(position);
            itemType = feedItem.getAsJsonPrimitive("type").getAsString();
        }catch (Exception e) {
            // a missing or malformed item falls through to the default view type
        }

        switch (itemType) {
            case "PROFILE_PROMPTS":
                return 0;
            case "GROUPS":
                return 1;
            case "USER_PROFILE":
                return 2;
            default:
                // Integer.MAX_VALUE keeps unknown items apart from the three real card types.
                return Integer.MAX_VALUE;
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        View card;
        switch (type) {
            case 0:
                card = new ProfileInfoCardView(group.getContext());
                break;
            case 1:
                card = new GroupCardView(group.getContext());
                break;
            case 2:
                card = new UserProfileCardView(group.getContext());
                break;

            default:
                LayoutInflater inflater = (LayoutInflater) group.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so its layout parameters come only from setLayoutParams
                // below.
                card = inflater.inflate(R.layout.view_all_empty, null);
                break;
        }

        switch (type) {
            case 0:
                card = new ProfileInfoCardView(group.getContext());
                break;
            case 1:
                card = new GroupCardView(group.getContext());
                break;

        }


        // Applies to every card type: full width, with height fitting the content.
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardViewHolder(card);
    }

    /**
     * Exposes the card under its own field; it is the same view that the holder keeps as itemView.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {
        public View card;

        public CardViewHolder(View card) {
            super(card);
            this.card = card;
        }
    }
}
