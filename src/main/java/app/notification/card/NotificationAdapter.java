package app.notification.card;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppUtils;
import app.ui.list.BaseRecyclerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.bumptech.glide.Glide;
import com.ff21.community.R;
import com.fenroza.app.features.notifications.NotificationListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notification list: the header views, one NotificationCardView per notification
 * (unread ones tinted), then the loader footer. A page's answer replaces the rows on page 1 and is
 * appended after it.
 */
public class NotificationAdapter extends BaseRecyclerAdapter {
    private static final int TYPE_NOTIFICATION = -1;

    public JsonArray notifications;
    private final NotificationListActivity activity;
    private final NotificationCardView.NotificationClickListener listener;
    private final List<View> headers = new ArrayList<>();
    private View footer;

    public NotificationAdapter(NotificationListActivity activity, JsonArray notifications, NotificationCardView.NotificationClickListener listener) {
        this.activity = activity;
        this.notifications = notifications;
        this.listener = listener;
    }

    /** Shows one page: page 1 replaces the list, later pages extend it. */
    public void setPage(int page, JsonArray pageNotifications) {
        if (page <= 1) notifications = new JsonArray();
        notifications.addAll(pageNotifications);
        notifyDataSetChanged();
    }

    @Override
    public void addHeader(View view) {
        if (!headers.contains(view)) headers.add(view);
        super.addHeader(view);
    }

    @Override
    public void addFooter(View view) {
        footer = view;
        super.addFooter(view);
    }

    @Override
    public int getItemCount() {
        return headers.size() + notifications.size() + (footer == null ? 0 : 1);
    }

    @Override
    public int getDataCount() {
        return notifications.size();
    }

    /** A header's index, TYPE_NOTIFICATION for a card, or the header count for the footer. */
    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return position;
        return position - headers.size() < notifications.size() ? TYPE_NOTIFICATION : headers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_NOTIFICATION) {
            view = new NotificationCardView(activity, listener);
        } else {
            view = viewType < headers.size() ? headers.get(viewType) : footer;
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_NOTIFICATION) return;
        JsonObject notification = notifications.get(position - headers.size()).getAsJsonObject();
        NotificationCardView card = (NotificationCardView) holder.itemView;
        card.notification = notification;
        card.notificationType = string(notification, "type");
        card.mergedCount = notification.has("merged_count") ? notification.get("merged_count").getAsInt() : 1;
        card.messageText.setText(AppUtils.fromHtml(string(notification, "message")));
        String created = string(notification, "created_at");
        card.timestampText.setText(created.isEmpty() ? "" : AppUtils.timeAgo(created));
        boolean read = notification.has("is_read") && notification.get("is_read").getAsBoolean();
        card.backgroundLayout.setBackgroundColor(read ? 0 : ContextCompat.getColor(activity, R.color.notification_unread_bg));
        JsonElement fromUser = notification.get("from_user");
        String picture = fromUser != null && fromUser.isJsonObject() ? string(fromUser.getAsJsonObject(), "profile_pic") : "";
        if (!picture.isEmpty()) {
            Glide.with(activity).load(picture).into(card.userPicture);
        } else {
            Glide.with(activity).clear(card.userPicture);
        }
        card.setOnlineStatus(fromUser != null && fromUser.isJsonObject()
                && fromUser.getAsJsonObject().has("is_online") && fromUser.getAsJsonObject().get("is_online").getAsBoolean());
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
