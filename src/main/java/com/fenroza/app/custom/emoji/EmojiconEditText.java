/*
 * Adds a length cap and emoji sizing on top of MentionEditText. init appends an InputFilter that
 * trims inserted text to fit maxLength and a TextWatcher that applies emoji size spans again after
 * each edit. setEmojiconSize stores the size and resizes the text already in the field at once.
 */
package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.fenroza.app.custom.mention.MentionEditText;

import java.util.Arrays;

/**
 * The text field used with the emoji panel. Emoji are drawn by the platform; setEmojiconSize
 * makes them a given size in pixels. maxLength caps the number of characters (0: no cap).
 * Mentions work as in MentionEditText.
 */
public class EmojiconEditText extends MentionEditText {

    /**
     * Read by the filter on each edit, so a new value only limits later input; text already longer
     * is not cut.
     */
    public int maxLength = 0;

    /**
     * Zero or below means emoji keep the text's own size and sizeEmoji does nothing.
     */
    private int emojiconSize = 0;

    public EmojiconEditText(Context context) {
        super(context);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] filters = getFilters();
        // The array is copied so filters already on the field are kept and this one runs last.
        InputFilter[] withLimit = Arrays.copyOf(filters, filters.length + 1);
        withLimit[filters.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (maxLength <= 0) {
                    return null;
                }
                // Room left after the replaced range is taken out. Example: maxLength 10 with 8
                // characters and 1 selected leaves room 3, so typing "abcd" keeps "abc".
                int room = maxLength - (dest.length() - (dend - dstart));
                if (room >= end - start) {
                    return null;
                }
                if (room <= 0) {
                    return "";
                }
                int keep = start + room;
                // Stops before half of a surrogate pair. With room 1 and a two-char emoji pasted,
                // keep falls back to start and the insert is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    keep--;
                }
                return keep == start ? "" : source.subSequence(start, keep);
            }
        };
        setFilters(withLimit);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sizeEmoji(s);
            }
        });
    }

    public void setEmojiconSize(int pixels) {
        this.emojiconSize = pixels;
        sizeEmoji(getText());
    }

    /** Gives every emoji in the text the emoji size, when one is set. */
    private void sizeEmoji(Editable text) {
        if (emojiconSize <= 0) {
            return;
        }
        // Old size spans are removed first so repeated runs don't stack them; only this class's
        // own spans are touched.
        for (AbsoluteSizeSpan span : text.getSpans(0, text.length(), EmojiSizeSpan.class)) {
            text.removeSpan(span);
        }
        int i = 0;
        while (i < text.length()) {
            // Walking by code point gives a two-char emoji one span covering both chars.
            int codePoint = Character.codePointAt(text, i);
            int length = Character.charCount(codePoint);
            // Only Unicode category So characters are sized; joiners and variation selectors
            // inside emoji sequences are not.
            if (Character.getType(codePoint) == Character.OTHER_SYMBOL) {
                text.setSpan(new EmojiSizeSpan(emojiconSize), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }

    /**
     * A private type marks the spans this class made, so size spans from elsewhere survive the
     * clean-up.
     */
    private static final class EmojiSizeSpan extends AbsoluteSizeSpan {
        EmojiSizeSpan(int size) {
            super(size);
        }
    }
}
