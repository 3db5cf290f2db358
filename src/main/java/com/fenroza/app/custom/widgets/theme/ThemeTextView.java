package com.fenroza.app.custom.widgets.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ff21.community.R;

import app.prefs.ThemeColors;

/**
 * The app's text view. With {@code app:enableColorChanger} set to a community colour index, its
 * text takes that colour from {@link ThemeColors}.
 */
public class ThemeTextView extends AppCompatTextView {
    private int enableColorChanger;

    public ThemeTextView(Context context) {
        super(context);
    }

    public ThemeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThemeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeTextView);
        enableColorChanger = a.getInt(R.styleable.ThemeTextView_enableColorChanger, 0);
        a.recycle();
        applyTheme();
    }

    /** Colours the text again, e.g. once the community colours have been loaded. */
    public void applyTheme() {
        if (enableColorChanger > 0) {
            setTextColor(ThemeColors.getThemeColor(enableColorChanger));
        }
    }
}
