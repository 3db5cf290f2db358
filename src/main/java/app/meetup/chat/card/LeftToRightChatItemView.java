/*
 * Chat row for messages shown on the left, with a profile picture and a colored sender name. The
 * constructor inflates the layout into the view itself, caches its children and attaches the
 * sender click handlers, which read the message field at click time. The caller assigns message
 * first and then calls bind. bind sets the row's top margin from how this message relates to the
 * other message passed in, loads the avatar and picks the name color.
 */
package app.meetup.chat.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.EmojiconTextView;
import com.fenroza.app.custom.widgets.CircularImageView;

import app.meetups.model.ChatMessageInfo;
import app.prefs.AppUtils;

public class LeftToRightChatItemView extends RelativeLayout
{
    /**
     * Name colors, indexed by the numeric user id modulo the array length of 22; entry 0 is also
     * the fallback.
     */
    public static String[] colors = {"#7c8c9c", "#b63ac2", "#94c42d", "#ff6c13", "#906f68", "#57a07d", "#0a92df", "#c48e5b", "#f19f46", "#f55a86", "#af63e4", "#dd6b47", "#2ac0a6", "#aa5940", "#b7ad15", "#6f544c", "#4b82b7", "#35a5a4", "#e3403f", "#1fac40", "#852a1f", "#15abcb"};
    /**
     * Must be set before bind, which reads it unconditionally; the sender click handlers read it
     * too.
     */
    public ChatMessageInfo message;
    public TextView dayTimestampView;
    public ImageView moderatorBadge;
    public RelativeLayout rootLayout;
    public CircularImageView profileImage;
    public RelativeLayout messageLayout;
    public TextView messageTimestampView;
    public View messageContainer;
    public EmojiconTextView messageText;
    public TextView userNameView;
    public RelativeLayout topTimeStampLayout;

    public LeftToRightChatItemView(Context paramContext)
    {
        super(paramContext);
        View localView = LayoutInflater.from(paramContext).inflate(R.layout.cardview_meetup_chat_item_ltor, this);
        rootLayout = ((RelativeLayout)localView.findViewById(R.id.root_view));
        profileImage = ((CircularImageView)localView.findViewById(R.id.profile_picture));
        profileImage.setBorderWidth(0);
        messageContainer = localView.findViewById(R.id.measage_layout2);
        userNameView = ((TextView)localView.findViewById(R.id.txt_user_name2));
        userNameView.setTypeface(userNameView.getTypeface(), Typeface.BOLD);
        messageText = ((EmojiconTextView)localView.findViewById(R.id.message2));
        messageLayout = ((RelativeLayout)localView.findViewById(R.id.messageLayout));
        dayTimestampView = ((TextView)localView.findViewById(R.id.day_timeStamp));
        topTimeStampLayout = ((RelativeLayout)localView.findViewById(R.id.top_time_stamp));
        messageTimestampView = ((TextView)localView.findViewById(R.id.message_timestamp));
        userNameView.setOnClickListener(new ChatItemSenderNameClickListener(this));
        profileImage.setOnClickListener(new ChatItemSenderProfileClickListener(this));
        moderatorBadge = localView.findViewById(R.id.iv_moderator_badge);
    }

    /**
     * Only changes the params object and does not attach it to any view. Top margin: no other
     * message gives 8dp; a system message, or the same sender after a gap of at least 15 minutes,
     * gives 12dp; the same sender within the gap gives 2dp; a different sender gives 8dp. The left
     * margin stays 0 and the right margin is 120 raw pixels.
     */
    public final void bind(ChatMessageInfo paramChatMessageInfo, ImageView backImgView, LinearLayout.LayoutParams params)
    {
        backImgView.setBackgroundResource(R.drawable.rounded_corner_8dp_bg_white);
        if (paramChatMessageInfo != null) {
            long l = AppUtils.getMillisDifference(this.message.getTimestampStr(), paramChatMessageInfo.getTimestampStr());
            // 900000 ms = 15 minutes
            boolean bool;
            if (l >= 900000L) {
                bool = true;
            } else {
                bool = false;
            }
            // Example: same sender with a difference of 300000 ms gives bool false, so the
            // condition holds and the row gets 2dp. A difference of 1200000 ms gives bool true, so
            // the same sender falls through to 12dp.
            if ((!paramChatMessageInfo.isSystemMessage) && ((!message.getUserId().equals(paramChatMessageInfo.getUserId())) || (!bool))) {
                if (this.message.getUserId().equals(paramChatMessageInfo.getUserId()))
                {
                    int margin = AppUtils.dpToPx(getResources(), 2);
                    params.setMargins(AppUtils.dpToPxContext(getContext(), 0), margin, 120, 0);
                } else
                {
                    int margin = AppUtils.dpToPx(getResources(), 8);
                    params.setMargins(AppUtils.dpToPxContext(getContext(), 0), margin, 120, 0);
                }
            }
            else
            {
                int margin = AppUtils.dpToPx(getResources(), 12);
                params.setMargins(AppUtils.dpToPxContext(getContext(), 0), margin, 120, 0);
            }
        }
        else
        {
            int margin = AppUtils.dpToPx(getResources(), 8);
            params.setMargins(AppUtils.dpToPxContext(getContext(), 0), margin, 120, 0);
        }
        AppUtils.loadImageDefault(this.profileImage, this.message.getUser().profilePicture);
        try
        {
            // A userId of "45" gives 45 % 22 = 1, which is #b63ac2. A non-numeric id throws
            // NumberFormatException, and an id with a negative int value yields a negative index;
            // both end in the catch.
            int j = Long.valueOf(Long.parseLong(this.message.getUserId())).intValue() % colors.length;
            userNameView.setTextColor(Color.parseColor(colors[j]));
        }
        catch (Exception localException)
        {
            userNameView.setTextColor(Color.parseColor(colors[0]));
        }
        profileImage.setVisibility(View.VISIBLE);
        // The cast needs messageLayout to have margin-capable params; only its top margin changes,
        // to 8dp.
        ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams)messageLayout.getLayoutParams();
        int k = AppUtils.dpToPx(getResources(), 8);
        localMarginLayoutParams.topMargin = k;
        // The left padding of 8 is in raw pixels, not dp.
        messageTimestampView.setPadding(8, 0, 0, 0);
    }
}
