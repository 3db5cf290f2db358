/*
 * Animation listener for the meetup card's delete or leave action. On each repeat, a card the user
 * has not joined gets the rejected background with white DELETING or LEAVING text chosen by
 * isDelete; in every case the action container is made clickable again.
 */
package app.meetup.detailcard;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import androidx.core.content.res.ResourcesCompat;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.anim.AnimationListener;

public class DeleteLeaveAnimation extends AnimationListener {
    public final MeetupDetailsCardView cardView;
    public final boolean isDelete;

    public DeleteLeaveAnimation(MeetupDetailsCardView cardView, boolean isDelete) {
        this.cardView = cardView;
        this.isDelete = isDelete;
    }

    @Override
    public void onAnimationRepeat(Animation Animation) {
        if (!cardView.hasJoined) {
            Drawable drawable = cardView.getResources().getDrawable(R.drawable.invited_card_rejected_bg, null);
            cardView.mainActionContainer.setBackground(drawable);
            if(isDelete)
                cardView.btnMainAction.setText(R.string.deleting_caps);
            else
                cardView.btnMainAction.setText(R.string.leaving_caps);
            int titleColor = ResourcesCompat.getColor(cardView.getResources(), R.color.white, null);
            cardView.btnMainAction.setTextColor(titleColor);
        }
        // Clickability is restored even for joined cards, whose look is left as it was.
        cardView.mainActionContainer.setClickable(true);
    }
}
