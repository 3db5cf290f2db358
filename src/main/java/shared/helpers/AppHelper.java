package shared.helpers;

import android.app.AlertDialog;
import android.content.Context;

import com.ff21.community.R;

import app.prefs.UserPrefs;

/**
 * Helpers for guests and for community roles, and the cache-then-network decision of paged loads.
 */
public class AppHelper {

    /**
     * Tells a guest that the action needs an account. "Sign up" ends the guest session and opens
     * the launcher, where the user signs in or registers.
     */
    public static void promptLogin(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_login_title)
                .setMessage(R.string.prompt_login_message)
                .setPositiveButton(R.string.prompt_login_sign_up,
                        (dialog, which) -> UserPrefs.logout(context, null))
                .setNegativeButton(R.string.prompt_login_not_now, null)
                .show();
    }

    /**
     * Cache first, then network: only for the first page of a load that is not a refresh. Later
     * pages and refreshes go to the network alone.
     */
    public static boolean shouldUseCache(boolean refresh, int page) {
        return !refresh && page == 1;
    }

    /** The community is in its testing phase. */
    public static boolean isCommunityTester() {
        return UserPrefs.isFlagSet("is_community_tester");
    }

    /** Only verified members of the community may use everything. */
    public static boolean isCommunityExclusive() {
        return UserPrefs.isFlagSet("is_community_exclusive");
    }
}
