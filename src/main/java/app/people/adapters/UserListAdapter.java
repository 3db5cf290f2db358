/*
 * Renders a JsonArray of feed items in a RecyclerView. Each item becomes a User card, or an
 * end-of-results message when its type is RESULT_END. getItemViewType reads each item's type
 * field, onCreateViewHolder builds the matching view, and onBindViewHolder fills only user cards.
 * When a Listener is supplied, it decides which cards show as selected and can take a tap before
 * the card's own click handling runs.
 */
package app.people.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.EndMessageView;
import app.ui.list.BaseRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;

@Deprecated
public class UserListAdapter extends BaseRecyclerAdapter{

    public Context context;
    /**
     * getItemViewType casts each element to JsonObject, so every entry must be a JSON object.
     */
    public JsonArray items;
    public Listener listener;

    public UserListAdapter(Context context, JsonArray items) {
        super();
        this.context = context;
        this.items = items;
    }

    public UserListAdapter(Context context, JsonArray items, String source, Listener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The end message (type 1) carries no data, so only type 0 is bound.
        switch (getItemViewType(position)) {
            case 0:
                bindUserCard(holder.itemView, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        JsonObject item = (JsonObject) this.items.get(position);
        // An item with no type field counts as an empty type and therefore falls through to a user
        // card.
        String type = (item.getAsJsonPrimitive("type") != null) ? item.getAsJsonPrimitive("type").getAsString() : "";

        if ("RESULT_END".equals(type)) {
            return 1;
        }

        return 0;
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
                card = this.createUserCardView();
                break;
            default:
                card = this.createResultEndView();
                break;
        }

        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    /**
     * A User is rebuilt from the raw JSON element at this position on every bind.
     */
    public void bindUserCard(View view, int position) {
        User user = User.initialize(this.items.get(position));
        ((UserCardView) view).setUser(user, false);
        if (listener != null) {
            // A listener that picks people marks the picked cards and takes the taps.
            view.setActivated(listener.isUserSelected(user));
            // The listener sees the tap first; when it returns false the card falls back to its
            // own onClick.
            view.setOnClickListener(v -> {
                if (!listener.onUserClick(user, v)) {
                    ((UserCardView) v).onClick(v);
                }
            });
        }
    }

    public View createUserCardView(){
        return new UserCardView(this.context);
    }

    /**
     * Built for every view type other than 0.
     */
    public View createResultEndView() {
        EndMessageView endView = new EndMessageView(this.context);
        endView.setResultEndMessage(R.string.no_more_people);
        return endView;
    }

    /**
     * Both methods default to false, so an empty implementation selects no one and never takes
     * over a tap.
     */
    public interface Listener {
        /** A card was tapped; true when the tap picked or unpicked the user instead of opening the profile. */
        default boolean onUserClick(User user, View card) {
            return false;
        }

        /**
         * Sets each card's activated state at bind time.
         */
        default boolean isUserSelected(User user) {
            return false;
        }
    }
}
