/*
 * Chat row for messages shown on the right, built from three message slots, each with its own
 * text, timestamp and status icon. The constructor inflates the layout into the view itself,
 * caches the children and hides all three status icons. The caller sets message and then calls
 * bindMessage. bindMessage sets the bubble's margins from the other message passed in and gives
 * every status icon the same layout params.
 */
package app.meetup.chat.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.features.chat.ChatItemLeftCardView;

import app.meetups.model.ChatMessageInfo;
import app.prefs.AppUtils;

public class RightToLeftChatItemView extends RelativeLayout
{
    /**
     * Read by bindMessage only when the other message is non-null and not a system message; in
     * that case it must already be set.
     */
    public ChatMessageInfo message;
    public TextView dayTimestampView;
    public ImageView status1Icon;
    public ImageView status2Icon;
    public ImageView status3Icon;
    public RelativeLayout rootLayout;
    public RelativeLayout messageLayout;
    public View messageLayout1;
    public View messageLayout2;
    public View messageLayout3;
    public TextView messageTimestampView;
    public EmojiconTextView message1Text;
    public EmojiconTextView message2Text;
    public EmojiconTextView message3Text;
    public RelativeLayout topTimeStampLayout;

    public RightToLeftChatItemView(Context paramContext)
    {
        super(paramContext);
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.cardview_meetup_chat_item_rtol, this);
        rootLayout = ((RelativeLayout)localView.findViewById(R.id.root_view));
        messageLayout = ((RelativeLayout)localView.findViewById(R.id.messageLayout));
        messageLayout1 = localView.findViewById(R.id.measage_layout1);
        message1Text = ((EmojiconTextView)localView.findViewById(R.id.message1));
        TextView timestamp1View = ((TextView)localView.findViewById(R.id.timestamp1));
        status1Icon = ((ImageView)localView.findViewById(R.id.imageview_message_status1));
        messageLayout2 = localView.findViewById(R.id.measage_layout2);
        message2Text = ((EmojiconTextView)localView.findViewById(R.id.message2));
        TextView timestamp2View = ((TextView)localView.findViewById(R.id.timestamp2));
        status2Icon = ((ImageView)localView.findViewById(R.id.imageview_message_status2));
        messageLayout3 = localView.findViewById(R.id.measage_layout3);
        message3Text = ((EmojiconTextView)localView.findViewById(R.id.message3));
        TextView timestamp3View = ((TextView)localView.findViewById(R.id.timestamp3));
        status3Icon = ((ImageView)localView.findViewById(R.id.imageview_message_status3));
        dayTimestampView = ((TextView)localView.findViewById(R.id.day_timeStamp));
        topTimeStampLayout = ((RelativeLayout)localView.findViewById(R.id.top_time_stamp));
        messageTimestampView = ((TextView)localView.findViewById(R.id.message_timestamp));
        status1Icon.setVisibility(View.GONE);
        status2Icon.setVisibility(View.GONE);
        status3Icon.setVisibility(View.GONE);
    }

    /**
     * Keeps the left, top and bottom padding and sets the right padding to 16dp, converted to
     * pixels.
     */
    public final void setTextRightPadding(TextView paramTextView)
    {
        int i = AppUtils.dpToPxContext(getContext(), 16);
        paramTextView.setPadding(paramTextView.getPaddingLeft(), paramTextView.getPaddingTop(), i, paramTextView.getPaddingBottom());
    }

    /**
     * Changes only the two params objects, the status icons and the timestamp padding. First
     * params, top margin: a system message gives 12dp, the same sender gives 0, and a different
     * sender or no other message gives 8dp. The left margin is 120 raw pixels and the right margin
     * is 10dp. Example: two messages in a row from user 7 get no gap between bubbles.
     */
    public final void bindMessage(ChatMessageInfo paramChatMessageInfo1, ImageView paramImageView, LinearLayout.LayoutParams paramLayoutParams1, LinearLayout.LayoutParams paramLayoutParams2)
    {
        paramImageView.setBackgroundResource(R.drawable.meetup_right_chat_first_bubble_grey_3x);
        if ((paramChatMessageInfo1 != null) && (paramChatMessageInfo1.isSystemMessage)) {
            paramLayoutParams1.setMargins(120, AppUtils.dpToPx(getResources(), 12), AppUtils.dpToPxContext(getContext(), 10), 0);
        } else if ((paramChatMessageInfo1 != null) && (this.message.getUserId().equals(paramChatMessageInfo1.getUserId()))) {
            paramLayoutParams1.setMargins(120, 0, AppUtils.dpToPxContext(getContext(), 10), 0);
        } else {
            paramLayoutParams1.setMargins(120, AppUtils.dpToPx(getResources(), 8), AppUtils.dpToPxContext(getContext(), 10), 0);
        }
        // Second params: 4dp top and 14dp right, for the status icons.
        paramLayoutParams2.setMargins(0, AppUtils.dpToPxContext(getContext(), 4), AppUtils.dpToPxContext(getContext(), 14), 0);
        // One LayoutParams instance is shared by all three icons, so a later change to it affects
        // every icon.
        this.status1Icon.setLayoutParams(paramLayoutParams2);
        this.status2Icon.setLayoutParams(paramLayoutParams2);
        this.status3Icon.setLayoutParams(paramLayoutParams2);
        // The right padding of 8 is in raw pixels, not dp.
        this.messageTimestampView.setPadding(0, 0, 8, 0);
    }

    public void setRedirectionListener(ChatItemLeftCardView.RedirectionListener listener)
    {
    }
}
