package app.meetup.detailcard;

import android.view.animation.Animation;

import com.ff21.community.R;
import com.fenroza.app.features.meetups.detailscard.MeetupDetailsCardView;

import app.anim.AnimationListener;

/**
 * While a join or swap is on its way, the main action reads "joining" and takes no taps.
 */
public class MainActionAnimationListener extends AnimationListener {
    public final MeetupDetailsCardView cardView;

    public MainActionAnimationListener(MeetupDetailsCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        cardView.btnMainAction.setText(R.string.joining_caps);
        cardView.mainActionContainer.setClickable(false);
    }
}
