/*
 * Shows a list of User objects as UserCardView cards in a RecyclerView, one card per list entry.
 * onCreateViewHolder builds a view for a view type and onBindViewHolder fills it with the user at
 * that position. For a nonzero type it reads isLastPage and peopleList from the owning
 * UsersJoiningMeetupActivity, so in that case the context must be that activity.
 */
package app.people.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.view.EndMessageView;
import app.features.meetups.InviteCardClickListener;
import app.ui.list.BaseRecyclerAdapter;

import com.ff21.community.R;
import com.fenroza.app.datamodel.User;
import com.fenroza.app.features.meetups.UsersJoiningMeetupActivity;
import com.fenroza.app.features.people.UserCardView;

import java.util.List;

public class MeetupInviteAdapter extends BaseRecyclerAdapter {

    public Context context;
    /**
     * The same list object the caller passed in; its size is the item count and its entries are
     * what get bound.
     */
    public List<User> users;

    public MeetupInviteAdapter(Context context, List<User> users) {
        super();
        this.context = context;
        this.users = users;

    }

    /**
     * The item view is cast to UserCardView, so this relies on onCreateViewHolder having built a
     * UserCardView for this position's type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((UserCardView) holder.itemView).setUser(this.users.get(position),
              false);
    }

    @Override
    public int getItemCount() {
        return this.users.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
        View card;
        if (type == 0) {
            card = new UserCardView(this.context);
        } else {
            // non-user cards depend on the state of the meetup users screen that owns this adapter
            UsersJoiningMeetupActivity activity = (UsersJoiningMeetupActivity) this.context;
            // On the last page the extra card is an end-of-list message in place of the inflated
            // invite card.
            if (activity.isLastPage) {
                EndMessageView endView = new EndMessageView(this.context);
                endView.setResultEndMessage(R.string.no_more_people);
                card = endView;
            } else {
                // Inflated against peopleList only for its layout parameters and not attached
                // (false); taps go to a listener that is given this adapter.
                card = LayoutInflater.from(this.context).inflate(R.layout.meetup_invite_card,
                        activity.peopleList, false);
                card.setOnClickListener(new InviteCardClickListener(this));
            }
        }

        // Full width with content height, replacing any parameters the inflated layout carried.
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(card) {
        };
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so onCreateViewHolder builds a UserCardView for each row.
        return 0;
    }
}
