/*
 * Screen for writing a comment, replying to a user, or editing an existing comment, chosen from
 * the intent extras. A live counter shows the characters remaining, and the first link in the text
 * does not count toward the limit. The post button is enabled only when the count is not negative
 * and the text has counted characters or a link, and it fades between half and full opacity. When
 * commentType is 21, the post for referenceId is requested through SinglePostCallback. A layout
 * listener detects the soft keyboard by height difference and keeps the post text on one line
 * while it is shown; submission is handed to SubmitCommentListener.
 */
package com.fenroza.app.features.comments;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.main.core.features.comments.SinglePostCallback;
import app.main.core.features.comments.SubmitCommentListener;
import com.fenroza.app.emoji.keyboard.KeyboardHelper;
import app.prefs.UserPrefs;
import app.drawer.BaseActivity;
import helpers.BundleUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.emoji.EmojiconEditText;
import com.fenroza.app.custom.emoji.KeyBoardSwitchButton;
import com.fenroza.app.network.ServiceManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateCommentActivity extends BaseActivity {
    public Button postButton;
    public TextView characterLimitView;
    public EmojiconEditText commentEditText;
    public String referenceId, commentId, commentText, replyUsername;
    public boolean hasPendingEdit = false;
    public View progressBar;
    /**
     * Read from the user info map when the activity is constructed; the cast unboxes the value, so
     * a missing or non-Integer entry throws before onCreate runs.
     */
    public int characterLimit = (Integer) UserPrefs.getUserInfoMap().get("character_limit_post_comment");
    /**
     * 21 is also the default of the intent extra, and only type 21 triggers the post fetch.
     */
    public int commentType = 21;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_comment);

        Intent intent = getIntent();
        commentType = intent.getIntExtra("commentType", 21);

        commentEditText = (EmojiconEditText) findViewById(R.id.activity_post_create_comment_edit_text);
        characterLimitView = (TextView) findViewById(R.id.activity_post_create_comment_character_limit);

        postButton = (Button) findViewById(R.id.activity_post_create_comment_button);
        // keep the button text in its own case instead of all caps
        postButton.setTransformationMethod(null);
        // The button starts disabled at half opacity, and the text watcher depends on this pair:
        // it animates only when the enabled state must flip.
        postButton.setAlpha(0.5f);
        postButton.setEnabled(false);
        progressBar = findViewById(R.id.done_progress_bar);

        // The intent must carry extras; getExtras returns null otherwise, and the next line would
        // throw.
        Bundle extras = getIntent().getExtras();
        referenceId = extras.getString("referenceId");
        replyUsername = extras.getString("argReplyUsername");
        commentId = extras.getString("commentId");
        commentText = extras.getString("commentText");

        findViewById(R.id.status_bar_header).setVisibility(View.GONE);

        if (replyUsername != null) {
            // Prefills "@name,". The cursor offset is the name length plus the "@" and the ",":
            // for "bob" the text "@bob," has length 5 = 3 + 2, so the cursor lands after the
            // comma.
            commentEditText.setText(BundleUtils.startBuilder("@").append(replyUsername).append(",").toString());
            commentEditText.setSelection(replyUsername.length() + 2);
        }

        // The watcher is added further down, so the reply prefix set above does not update this
        // counter or the button; they show the full limit and stay disabled until the next edit.
        characterLimitView.setText(Integer.toString(characterLimit));

        if (commentType == 21) {
            ServiceManager.api.getSinglePost(referenceId).enqueue(
                    new SinglePostCallback(this));
        }

        commentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateCommentActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        });

        final View rootView = findViewById(R.id.activityRoot);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With the keyboard shown, the activity root shrinks while the window's root view
                // keeps its height, so the difference grows by about the keyboard height.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();

                TextView postText = (TextView) findViewById(R.id.activity_post_create_comment_post_text);
                // The 100 dp threshold scales with density. At density 3 it is 300 px.
                // The text changes only when the keyboard state flips: setSingleLine lays the view
                // out again, which would run this listener again without end.
                if (heightDiff > (int) (100 * getResources().getDisplayMetrics().density)) { // if more than 100 dp, it's probably a keyboard...
                    if (postText.getMaxLines() != 1) {
                        postText.setSingleLine(true);
                        postText.setEllipsize(TextUtils.TruncateAt.END);
                    }
                } else if (postText.getMaxLines() == 1) {
                    postText.setSingleLine(false);
                }
            }
        });

        commentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int linkLength = 0;
                Boolean hasLink = false;
                Matcher m = Pattern.compile("\\b(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE).matcher(s);

                if (m.find()) {
                    linkLength = m.end() - m.start();
                    hasLink = true;
                }
                int currentInputLength = s.length() - linkLength;
                int count = characterLimit - currentInputLength;
                characterLimitView.setText(Integer.toString(count));
                Boolean shouldDisable = false;
                // A count equal to the limit means no counted characters; text that is only a link
                // still enables posting.
                if (count == characterLimit && !hasLink) {
                    shouldDisable = true;
                } else if (count < 0) {
                    shouldDisable = true;
                    characterLimitView.setTextColor(Color.RED);
                } else {
                    characterLimitView.setTextColor(Color.parseColor("#ff888888"));
                }

                View v = postButton;
                // Equal values mean the current state is the wrong one. Disabling animates alpha
                // from 1 to 0.5, and enabling animates it from 0.5 to 1.
                if (shouldDisable == v.isEnabled()) {
                    v.setEnabled(!shouldDisable);
                    v.setSelected(!shouldDisable);
                    ObjectAnimator.ofFloat(v, "alpha", shouldDisable ? 1 : 0.5f, !shouldDisable ? 1 : 0.5f).setDuration(250).start();
                }
            }
        });

        TextView header = (TextView) findViewById(R.id.headerTextView);
        header.setText(getString(R.string.reco_comment_hint));

        // The listener receives the activity itself, so it can use the public fields above such as
        // commentEditText, referenceId and commentId.
        postButton.setOnClickListener(new SubmitCommentListener(this));

        // -- adding keyboard switch behavior
        View emojiContainer = getWindow().getDecorView();

        // The window's decor view is passed as the container for the emoji keyboard.
        KeyboardHelper keyboardHelper = new KeyboardHelper(this, emojiContainer);
        keyboardHelper.setup();
        keyboardHelper.attachSwitchButton(commentEditText, ((KeyBoardSwitchButton) findViewById(R.id.keyboard_switch_action)));

        View back = findViewById(R.id.back_button);
        // The layout may have no back button, so the listener is attached only when one is found.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // A non-empty commentId switches to edit mode and replaces the header set earlier. This
        // setText runs after the watcher is attached, so the counter and button update.
        // commentText must be non-null here, or its length call throws.
        if (commentId != null && commentId.length() > 0) {
            header.setText("Edit Comment");
            commentEditText.setText(commentText);
            commentEditText.setSelection(commentText.length());
        }
    }

}
