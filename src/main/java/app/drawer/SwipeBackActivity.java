/*
 * Screen that closes when the user swipes it away. setContentView wraps the given layout in a
 * SwipableView that calls onSwipeBack when a swipe completes. The exit target depends on two
 * flags: with both openHomeOnExit and openOffers set it opens the offers screen, with
 * openHomeOnExit alone the tab home screen, and with neither it simply finishes with a fade.
 */
package app.drawer;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenroza.app.custom.widgets.SwipableView;
import com.fenroza.app.features.offers.OffersActivity;
import com.fenroza.app.features.tabscreen.TabScreenActivity;

public class SwipeBackActivity extends BaseActivity implements SwipableView.SwipeListener {

    public SwipableView swipeView;

    public boolean openOffers = false;

    @Override
    public void onSwipeBack() {
        if(openHomeOnExit && openOffers) {
            Intent intent = new Intent(this, OffersActivity.class);
            // CLEAR_TOP removes any activities above an existing instance of the target in the
            // task, instead of stacking a new screen on top of them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(0, android.R.anim.fade_out);
            finish();
        } else if(openHomeOnExit) {
            Intent intent = new Intent(this, TabScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Zero for both animations makes the switch to the home screen instant.
            overridePendingTransition(0, 0);
            finish();
        } else {
            finish();
            // Called right after finish, so the fade-out replaces the default exit animation.
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    @Override
    public void onSwipeProgress(float translationX, float progress) {

    }

    @Override
    public void setContentView(int layoutResId) {
        // Every call builds a fresh SwipableView, so calling setContentView again replaces the
        // whole wrapper along with the old layout.
        swipeView = new SwipableView(this);
        swipeView.setOnSwipeBackListener(this);
        super.setContentView(swipeView);

        // Inflated with a null parent, so layout attributes on the resource's root view are
        // ignored before it is added to the swipe view.
        View view = LayoutInflater.from(this).inflate(layoutResId, null);
        swipeView.addView(view);
    }
}
