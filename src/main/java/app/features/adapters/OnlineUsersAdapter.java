/*
 * Shows a list of users in a RecyclerView. Each row is a UserCardView built in code at full width
 * and content height, and binding hands the user at that position to the card with true as the
 * second argument.
 */
package app.features.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.people.UserCardView;

import java.util.List;

import app.ui.list.BaseRecyclerAdapter;

/**
 * The people in a room, one user card each, all marked online; a tap opens the person's profile.
 */
public class OnlineUsersAdapter extends BaseRecyclerAdapter {
    public final Context context;
    public final List<User> users;

    public OnlineUsersAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserCardView card = new UserCardView(context);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the card.
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserCardView) holder.itemView).setUser(users.get(position), true);
    }

    @Override
    public int getItemCount() {
        // Counts the same list object the constructor received, so the row count follows any later
        // change to that list.
        return users.size();
    }
}
