/*
 * Binds the two share buttons inside the popup view at construction, each calling share() with a
 * target package or none. share() builds a plain-text ACTION_SEND intent from shareText(), tries
 * the given package directly and otherwise falls back to the system chooser. shareText() takes the
 * title and id from a ProgramDetailActivity and leaves them empty for any other activity.
 */
package com.community.app.sharing;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.live.streaming.ProgramDetailActivity;

/**
 * The programme's share bar: WhatsApp, or any app that sends text, gets the programme's title and
 * link.
 */
public class SharePopupHelper {
    public final Activity activity;
    public final View sharePopup;

    public SharePopupHelper(Activity activity, View sharePopup) {
        this.activity = activity;
        this.sharePopup = sharePopup;
        sharePopup.findViewById(R.id.share_whatsapp).setOnClickListener(v -> share("com.whatsapp"));
        sharePopup.findViewById(R.id.share_other).setOnClickListener(v -> share(null));
    }

    /** The text shared for the programme on screen. */
    public String shareText() {
        String title = "", id = "";
        // With a loaded model, both title and id come from it. With only programId known, the
        // title stays empty.
        if (activity instanceof ProgramDetailActivity && ((ProgramDetailActivity) activity).programModel != null) {
            title = ((ProgramDetailActivity) activity).programModel.getTitle();
            id = ((ProgramDetailActivity) activity).programModel.getStringId();
        } else if (activity instanceof ProgramDetailActivity) {
            id = ((ProgramDetailActivity) activity).programId;
        }
        // The id is placed into the link string first, and that link is then placed into the share
        // text next to the title.
        return activity.getString(R.string.program_share_text, title, activity.getString(R.string.program_link, id));
    }

    public void share(String packageName) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText());
        if (packageName != null) {
            send.setPackage(packageName);
            try {
                activity.startActivity(send);
                return;
            } catch (ActivityNotFoundException e) {
                // The target app is absent, so clearing the package lets the same intent go to the
                // chooser below.
                send.setPackage(null);
            }
        }
        try {
            activity.startActivity(Intent.createChooser(send, activity.getString(R.string.program_share)));
        } catch (ActivityNotFoundException e) {
            // Reached when no app can take the chooser intent.
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
    }
}
