package com.fenroza.app.features.meetups.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;

/**
 * The welcome panel a newcomer to a group sees in place of the chat's media buttons: a picture,
 * the group's description, an "enter" button and, when answering is optional, a skip button.
 */
public class EntryQuestionView extends FrameLayout {
    public final ImageView entryQuestionImage;
    public final TextView tvCommunityDescription;
    public final TextView enterCta;
    public final TextView skipButton;
    public final FenrozaLoaderView fenrozaLoaderView;

    public EntryQuestionView(Context context) {
        this(context, null);
    }

    public EntryQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_entry_question, this, true);
        entryQuestionImage = findViewById(R.id.entry_question_image);
        tvCommunityDescription = findViewById(R.id.entry_question_description);
        enterCta = findViewById(R.id.entry_question_enter);
        skipButton = findViewById(R.id.entry_question_skip);
        fenrozaLoaderView = findViewById(R.id.entry_question_loader);
    }

    public void setEntryVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isEntryVisible() {
        return getVisibility() == VISIBLE;
    }

    /** Offers to skip the question; the listener says what skipping does. */
    public void setEntryQuestionNotMandatory(View.OnClickListener skipListener) {
        skipButton.setVisibility(VISIBLE);
        skipButton.setOnClickListener(skipListener);
    }
}
