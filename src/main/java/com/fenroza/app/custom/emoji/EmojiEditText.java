package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text field that takes emoji from the emoji panel as well as the keyboard, with mentions; the
 * name the check-in composer uses for {@link EmojiconEditText}.
 */
public class EmojiEditText extends EmojiconEditText {

    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
