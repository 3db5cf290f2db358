package com.fenroza.app.features.posts.create;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;

/**
 * Asks what the user wants to create: a meetup ({@link #meetupText}) or a post. Each choice closes
 * the popup and runs its action.
 */
public class CreatePostPopup extends Dialog {

    @BindView(R.id.meetupText)
    public TextView meetupText;

    public CreatePostPopup(Context context, final Runnable onMeetup, final Runnable onPost) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_create_post);
        ButterKnife.bind(this, getWindow().getDecorView());
        meetupText.setOnClickListener(v -> {
            dismiss();
            onMeetup.run();
        });
        findViewById(R.id.postText).setOnClickListener(v -> {
            dismiss();
            onPost.run();
        });
    }
}
