/*
 * Adapts the activity's list of ChatMessageInfo to three row kinds chosen by getItemViewType:
 * system lines as plain TextViews, the current user's messages as RightToLeftChatItemView, and
 * everyone else's as LeftToRightChatItemView. getView reads the previous message both to decide
 * whether a day heading shows and to let the bubble views shape their bubble against it. The items
 * list is shared: other classes append to it directly and then call notifyDataSetChanged, and
 * clearItems empties it in place.
 */
package app.comments.detail;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.MeetupDetailsActivity;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.meetup.chat.card.LeftToRightChatItemView;
import app.meetup.chat.card.RightToLeftChatItemView;
import app.meetups.model.ChatMessageInfo;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

/**
 * The meetup page's conversation, oldest first: the user's own messages as right-hand bubbles,
 * the others' as left-hand bubbles with name and picture (the host marked), system lines centred.
 * A day line heads the first message of each day.
 */
public class CommentsAdapter extends BaseAdapter {

    /**
     * These must stay within 0 to 2, because getViewTypeCount reports 3 and the list recycles
     * views per type.
     */
    private static final int TYPE_OTHERS = 0;
    private static final int TYPE_OWN = 1;
    private static final int TYPE_SYSTEM = 2;

    public final MeetupDetailsActivity activity;
    public List<ChatMessageInfo> items;

    public CommentsAdapter(MeetupDetailsActivity activity, List<ChatMessageInfo> items) {
        this.activity = activity;
        // The caller's list is kept as given, so appends to it show after notifyDataSetChanged. A
        // null list becomes an empty one, so later size, get and clear calls need no checks.
        this.items = items != null ? items : new ArrayList<>();
    }

    /**
     * Turns the server's JSON into a message; used for both socket messages and just-sent
     * comments.
     */
    public ChatMessageInfo parseComment(JsonObject json) {
        return ChatMessageInfo.fromJson(json);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ChatMessageInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The system flag is checked first, so a system message centres even when it carries the
        // current user's id.
        ChatMessageInfo item = items.get(position);
        if (item.isSystemMessage) {
            return TYPE_SYSTEM;
        }
        return UserPrefs.isCurrentUserId(item.getUserId()) ? TYPE_OWN : TYPE_OTHERS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMessageInfo item = items.get(position);
        // At the first row previous is null, so dayLabel always gives that row a heading.
        ChatMessageInfo previous = position > 0 ? items.get(position - 1) : null;
        String day = dayLabel(item, previous);
        switch (getItemViewType(position)) {
            case TYPE_SYSTEM: {
                // A recycled view is reused only when it is of the matching class; otherwise a new
                // one is built.
                TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
                int padding = AppUtils.dpToPx(activity.getResources(), 8);
                line.setPadding(padding, padding, padding, padding);
                line.setGravity(Gravity.CENTER);
                line.setTextColor(Color.parseColor("#888888"));
                line.setText(item.getText());
                return line;
            }
            case TYPE_OWN: {
                RightToLeftChatItemView view = convertView instanceof RightToLeftChatItemView
                        ? (RightToLeftChatItemView) convertView : new RightToLeftChatItemView(activity);
                view.message = item;
                view.message1Text.setText(item.getText());
                ((TextView) view.findViewById(R.id.timestamp1)).setText(time(item));
                // Own rows put the time in timestamp1 and blank messageTimestampView, while other
                // rows put the time in messageTimestampView.
                view.messageTimestampView.setText("");
                showDay(view.topTimeStampLayout, view.dayTimestampView, day);
                ImageView bubble = view.messageLayout1.findViewById(R.id.chat_bubble_background);
                LinearLayout.LayoutParams bubbleParams = (LinearLayout.LayoutParams) view.messageLayout1.getLayoutParams();
                LinearLayout.LayoutParams statusParams = (LinearLayout.LayoutParams) view.status1Icon.getLayoutParams();
                // bindMessage adjusts the params it is handed, and the bubble params are then set
                // back so the layout applies them.
                view.bindMessage(previous, bubble, bubbleParams, statusParams);
                view.messageLayout1.setLayoutParams(bubbleParams);
                // The status icon shows only for status ERROR and is hidden on every other bind,
                // which resets recycled rows.
                view.status1Icon.setVisibility(ChatMessageInfo.ERROR.equals(item.getStatus()) ? View.VISIBLE : View.GONE);
                return view;
            }
            default: {
                LeftToRightChatItemView view = convertView instanceof LeftToRightChatItemView
                        ? (LeftToRightChatItemView) convertView : new LeftToRightChatItemView(activity);
                view.message = item;
                view.messageText.setText(item.getText());
                // A message without a user gets an empty name.
                view.userNameView.setText(item.getUser() != null ? item.getUser().firstName : "");
                view.messageTimestampView.setText(time(item));
                showDay(view.topTimeStampLayout, view.dayTimestampView, day);
                // The host badge needs both the meetup and its creator; the creator's id is
                // compared with the message's user id.
                boolean isHost = activity.meetup != null && activity.meetup.getCreatedBy() != null
                        && activity.meetup.getCreatedBy().id.equals(item.getUserId());
                view.moderatorBadge.setVisibility(isHost ? View.VISIBLE : View.GONE);
                ImageView bubble = view.messageContainer.findViewById(R.id.chat_bubble_background);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.messageContainer.getLayoutParams();
                // Without a user, bind is skipped, and the params are set back as they were read.
                if (item.getUser() != null) {
                    view.bind(previous, bubble, params);
                }
                view.messageContainer.setLayoutParams(params);
                return view;
            }
        }
    }

    private static void showDay(View container, TextView dayView, String day) {
        // A null label hides the whole heading container, so rows that continue a day show no
        // line.
        container.setVisibility(day == null ? View.GONE : View.VISIBLE);
        dayView.setText(day);
    }

    /** "Today", "Yesterday" or the date, when the message starts a new day; null otherwise. */
    private static String dayLabel(ChatMessageInfo item, ChatMessageInfo previous) {
        // Two messages share a day when both YEAR and DAY_OF_YEAR match; the time of day plays no
        // part.
        Calendar day = AppUtils.parseCalendar(item.getTimestampStr());
        if (previous != null) {
            Calendar previousDay = AppUtils.parseCalendar(previous.getTimestampStr());
            if (previousDay.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && previousDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return null;
            }
        }
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return "Today";
        }
        // Stepping back one DAY_OF_YEAR rolls into the previous year on a year's first day, so the
        // year comparison still holds.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR) && today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
            return "Yesterday";
        }
        // Older days show a two-digit day, a short English month name and a four-digit year.
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(day.getTime());
    }

    private static String time(ChatMessageInfo item) {
        // A 12-hour time with an AM/PM marker, parsed with parseUtcDate and formatted in the
        // formatter's default time zone.
        return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(AppUtils.parseUtcDate(item.getTimestampStr()));
    }
}
