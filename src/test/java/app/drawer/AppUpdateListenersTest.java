/*
 * Drives the app's update listeners against Play's FakeAppUpdateManager, which is put into a
 * set-up BaseActivity's appUpdateManager field in place of the real manager. The fake's update
 * info is handed to AppUpdateResultListener, and the boolean the listener is built with picks the
 * flow: false brings up the flexible confirmation dialog, true the immediate flow. In the flexible
 * case an InstallStateListener is registered first, so that the simulated download completion
 * reaches the activity and the install splash screen shows.
 */
package app.drawer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateListenersTest {

    @Test
    public void aFlexibleUpdateDownloadsAndThenInstalls() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        activity.appUpdateManager = updates;
        updates.registerListener(new InstallStateListener(activity));
        // Reports an update with version code 406 as available, so the info task below describes
        // an update.
        updates.setUpdateAvailable(406);

        updates.getAppUpdateInfo().addOnSuccessListener(new AppUpdateResultListener(activity, false));
        // The info task's success listener runs through the main looper, so the looper is idled
        // before the dialog state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isConfirmationDialogVisible());
        assertFalse(updates.isImmediateFlowVisible());

        // Plays out the user accepting and the download finishing; the fake passes each state to
        // the registered InstallStateListener.
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isInstallSplashScreenVisible());
    }

    @Test
    public void anImmediateUpdateIsAskedForWhenRequested() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FakeAppUpdateManager updates = new FakeAppUpdateManager(activity);
        activity.appUpdateManager = updates;
        updates.setUpdateAvailable(406);

        updates.getAppUpdateInfo().addOnSuccessListener(new AppUpdateResultListener(activity, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(updates.isImmediateFlowVisible());
    }
}
