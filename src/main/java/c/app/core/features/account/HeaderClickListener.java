package c.app.core.features.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.features.account.CitizenJournalismListHeader;

/**
 * The citizen news card's "Submit news": opens the citizen news form.
 */
public class HeaderClickListener implements View.OnClickListener {
    /** The request code the form answers under (RESULT_OK once a submission was sent). */
    public static final int REQUEST_SUBMIT_NEWS = 321;
    private final CitizenJournalismListHeader header;

    public HeaderClickListener(CitizenJournalismListHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        openSubmitNews(header.getContext(), null);
    }

    /** Opens the citizen news form, for a new submission or (with a post id) to edit one. */
    public static void openSubmitNews(Context context, String postId) {
        Intent intent = new Intent().setClassName(context, "com.fenroza.app.features.posts.create.CreateCitizenNewsActivity");
        intent.putExtra("ARG_POST_ID", postId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_SUBMIT_NEWS);
        } else {
            context.startActivity(intent);
        }
    }
}
