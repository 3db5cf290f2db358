package com.fenroza.app.features.posts.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.common.dialog.ConfirmDialog;
import app.drawer.BaseActivity;
import app.prefs.AppUtils;

import com.ff21.community.R;

/**
 * Hosts the post form (app.createpost.ui.CreatePostFragment) under a header with the Post button:
 * a new post, or with ARG_POST_ID / argPostId the post to edit. ARG_ENTRY_POINT says where the
 * user came from. Post sends the form; leaving a form with text asks first. The button is enabled
 * while the form can be sent.
 */
public class CreatePostActivity extends BaseActivity {

    /** What the host asks of its form. */
    public interface DetachableFragment {
        boolean validateInput();

        void clearViewCache();

        boolean hasDescription();

        boolean submitPost();
    }

    public static final String FORM_FRAGMENT = "app.createpost.ui.CreatePostFragment";

    public boolean isEditMode;
    public String postId;
    public String source;
    public TextView postButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            postId = extras.getString("ARG_POST_ID", extras.getString("argPostId"));
            source = extras.getString("ARG_ENTRY_POINT");
        }
        isEditMode = !TextUtils.isEmpty(postId);

        ((TextView) findViewById(R.id.tv_create_post_title)).setText(isEditMode ? R.string.edit_post_title : R.string.create_post_title);
        findViewById(R.id.iv_create_post_back).setOnClickListener(v -> onBackPressed());
        postButton = findViewById(R.id.tv_create_post_submit);
        postButton.setText(isEditMode ? R.string.save : R.string.post);
        postButton.setOnClickListener(v -> {
            DetachableFragment form = form();
            if (form != null && form.submitPost()) {
                setResult(RESULT_OK);
            }
        });
        postButton.setEnabled(false);

        if (savedInstanceState == null) {
            // The form is named by class, as the app's shared helpers name screens.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), FORM_FRAGMENT);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_FragmentContainer, fragment, "POST_FORM")
                    .commit();
        }
    }

    /** Tags are offered when the community has them on. */
    public boolean isTagsEnabled() {
        return AppUtils.getPreference("enable_post_tags", Boolean.FALSE);
    }

    /** Enables Post while the form can be sent. */
    public void updatePostButton() {
        DetachableFragment form = form();
        postButton.setEnabled(form != null && form.validateInput());
    }

    private DetachableFragment form() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("POST_FORM");
        return fragment instanceof DetachableFragment ? (DetachableFragment) fragment : null;
    }

    @Override
    public void onBackPressed() {
        DetachableFragment form = form();
        // A screen opened over the form (such as all tags) goes back to the form first.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0 || form == null || !form.hasDescription()) {
            super.onBackPressed();
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(this) {
            @Override
            public void onConfirm() {
                form.clearViewCache();
                finish();
            }

            @Override
            public void onCancel() {
            }
        };
        dialog.titleView.setText(R.string.discard_post_title);
        dialog.messageView.setText(R.string.discard_post_message);
        dialog.show();
    }
}
