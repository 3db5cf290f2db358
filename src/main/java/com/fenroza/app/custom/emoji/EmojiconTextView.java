/*
 * Adds nothing to AppCompatTextView: each of its three constructors hands its arguments straight
 * to the superclass, so emoji look exactly as the platform's own text rendering shows them.
 */
package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for text with emoji; the platform draws the emoji.
 */
public class EmojiconTextView extends AppCompatTextView {

    public EmojiconTextView(Context context) {
        super(context);
    }

    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
