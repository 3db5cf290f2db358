/*
 * Animation listener that, on each repeat, shows the current user as having joined a meetup card.
 * It turns the action button into a blue INVITE button, adds the user's avatar to the card's
 * overlapping avatar row, keeps the going count last in that row, refreshes the participant texts
 * and then lets the card update its action button.
 */
package app.meetup.detailcard;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.CircularImageView;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.anim.AnimationListener;
import app.prefs.AppConfig;
import app.prefs.AppUtils;

public class JoineeCardAnimation extends AnimationListener {

    public final MeetupDetailsCardView cardView;

    public JoineeCardAnimation(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationRepeat(Animation Animation) {
        Drawable drawable = cardView.getResources().getDrawable(R.drawable.rounded_blue_bg_themed, null);
        cardView.mainActionContainer.setBackground(drawable);
        int titleColor = ResourcesCompat.getColor(cardView.getResources(), R.color.white, null);
        cardView.btnMainAction.setTextColor(titleColor);
        cardView.btnMainAction.setText(R.string.invite_caps);
        int persons = cardView.meetup.getNumGoing();
        // The count view is taken out first so that, if it is re-added below, it ends up after the
        // new avatar.
        cardView.overlappingQueueLayout.removeView(cardView.joineeCountView);
        // Inflated against the row without attaching, so the row supplies the layout params that
        // are resized below before addView.
        View userClip = LayoutInflater.from(cardView.getContext()).inflate(R.layout.meetup_joinee_user_circle, (ViewGroup) cardView.overlappingQueueLayout, false);
        int dpWidth = AppUtils.dpToPx(cardView.getResources(), 2);
        CircularImageView ivUserClip = userClip.findViewById(R.id.user_pic);
        ivUserClip.setBorderWidth(dpWidth);
        ivUserClip.setBorderColor(ResourcesCompat.getColor(cardView.getResources(), R.color.status_bar, null));
        ivUserClip.setOnClickListener(new UserPicClickListener(cardView));
        final String profilePicId = AppConfig.getCurrentUser().profilePicture;
        int widthHeight = (int) cardView.getResources().getDimension(R.dimen.others_attending_meetup_dimen);
        ViewGroup.LayoutParams layoutParams = ivUserClip.getLayoutParams();
        layoutParams.width = widthHeight;
        layoutParams.height = widthHeight;
        userClip.setTag(AppConfig.getCurrentUser().id);
        AppUtils.loadImageDefault(ivUserClip, profilePicId);
        cardView.overlappingQueueLayout.addView(userClip);
        // The count badge appears only when more than two are going, reusing the card's view if it
        // already exists; for example 5 going shows 5.
        if (persons > 2) {
            if (cardView.joineeCountView == null) {
                cardView.joineeCountView = LayoutInflater.from(cardView.getContext()).inflate(R.layout.meetup_joinee_count_text, (ViewGroup) cardView.overlappingQueueLayout, false);
            }
            TextView textView = cardView.joineeCountView.findViewById(R.id.textview_feed_meetup_attendee_count);
            textView.setText(String.valueOf(persons));
            cardView.overlappingQueueLayout.addView(cardView.joineeCountView);
        }
        // Exactly one going uses the solo wording, any other number the plural wording.
        if (cardView.meetup.getNumGoing() == 1)
            cardView.updateSoloParticipantText();
        else
            cardView.updateParticipantsText();
        // Remaining places are the maximum minus those going: a limit of 10 with 3 going shows "7
        // more".
        String moreTxt = (cardView.meetup.getMaxNumOfParticipants() - persons) + " more";
        cardView.participatingMembers.setText(moreTxt);
        cardView.updateActionButton();
    }
}
