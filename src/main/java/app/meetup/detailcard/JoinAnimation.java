/*
 * Animation listener that, on each repeat, resets the meetup card's main action to its join state:
 * themed blue background, white JOIN text and a clickable container again. It reads and writes
 * only views owned by the card view.
 */
package app.meetup.detailcard;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

import androidx.core.content.res.ResourcesCompat;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.anim.AnimationListener;

public class JoinAnimation extends AnimationListener {

    public final MeetupDetailsCardView cardView;

    public JoinAnimation(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationRepeat(Animation Animation) {
        Drawable drawable = cardView.getResources().getDrawable(R.drawable.rounded_blue_bg_themed, null);
        cardView.mainActionContainer.setBackground(drawable);
        int titleColor = ResourcesCompat.getColor(cardView.getResources(), R.color.white, null);
        cardView.btnMainAction.setTextColor(titleColor);
        cardView.btnMainAction.setText(R.string.join_caps);
        cardView.mainActionContainer.setClickable(true);
    }
}
