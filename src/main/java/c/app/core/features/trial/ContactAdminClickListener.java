/*
 * Starts a mail to the admin address from resources, with the trial experience title as its
 * subject, through a chooser so the user picks the app.
 */
package c.app.core.features.trial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ff21.community.R;

/**
 * "Contact admin" on the trial-ended screen: opens a mail to the community's admin.
 */
public class ContactAdminClickListener implements View.OnClickListener {
    private final Activity activity;

    public ContactAdminClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // ACTION_SENDTO with a mailto: URI limits the choices to apps that handle mail.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.admin_contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.trial_experience_title));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.contact_admin)));
    }
}
