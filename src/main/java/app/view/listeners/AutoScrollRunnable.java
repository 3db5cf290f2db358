package app.view.listeners;

import androidx.viewpager.widget.ViewPager;

import com.fenroza.app.features.login.AppLauncherActivity;

/**
 * One step of the splash pager's auto-scroll: on to the next page, from the last back to the
 * first. The pager's page listener schedules the next step.
 */
public class AutoScrollRunnable implements Runnable {
    public final AppLauncherActivity activity;
    public final ViewPager viewPager;

    public AutoScrollRunnable(AppLauncherActivity activity, ViewPager viewPager) {
        this.activity = activity;
        this.viewPager = viewPager;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || viewPager.getAdapter() == null) {
            return;
        }
        int next = (viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount();
        viewPager.setCurrentItem(next, true);
    }
}
