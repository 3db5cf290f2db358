package app.core.base.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;

import java.io.File;

import app.prefs.UserPrefs;

/**
 * Sharing through the system's share sheet. Each share is recorded as a SHARE analytics event with
 * its label (where in the app it was shared from).
 */
public class ShareUtils {

    /** Shares the text; label names the share for analytics. */
    public static void shareText(Context context, String label, String text) {
        FenrozaApp.sendAnalyticsEvent("SHARE", label);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.share_via));
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static void share(Context context, String label, String text) {
        shareText(context, label, text);
    }

    /** A content URI for the file that other apps can read with a grant (the app's FileProvider). */
    public static Uri getUriForPath(Context context, String path) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }

    /** Invites friends to the community: shares its name and the join link (KEY_SHARE_URL). */
    public static View.OnClickListener createInviteListener(final Context context, final String label) {
        return view -> {
            String inviteText = context.getString(R.string.invite_text, UserPrefs.getCommunityName(),
                    UserPrefs.prefs.getString("KEY_SHARE_URL", "https://app.example/"));
            shareText(context, label, inviteText);
        };
    }

    /** Shares a fixed text on click, e.g. a meetup's invite. */
    public static class ShareClickListener implements View.OnClickListener {
        public final Context context;
        public final String text;
        public final String label;

        public ShareClickListener(Context context, String text, String label) {
            this.context = context;
            this.text = text;
            this.label = label;
        }

        @Override
        public void onClick(View view) {
            shareText(context, label, text);
        }
    }
}
