package com.fenroza.app.custom.widgets.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ff21.community.R;

import app.prefs.ThemeColors;

/**
 * A linear layout whose background is tinted with the community colour of index
 * {@link #enableColorChanger} (from {@code app:enableColorChanger}; 0 leaves it as it is).
 */
public class ThemeLinearLayout extends LinearLayout {
    public int enableColorChanger;

    public ThemeLinearLayout(Context context) {
        super(context);
    }

    public ThemeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeLinearLayout);
        enableColorChanger = a.getInt(R.styleable.ThemeLinearLayout_enableColorChanger, 0);
        a.recycle();
        on();
    }

    /** Tints the current background, e.g. after a new one was set. */
    public void on() {
        Drawable background = getBackground();
        if (enableColorChanger > 0 && background != null) {
            background.mutate().setColorFilter(ThemeColors.getThemeColor(enableColorChanger), PorterDuff.Mode.SRC_IN);
        }
    }

    /** Tints the background again, e.g. once the community colours have been loaded. */
    public void applyTheme() {
        on();
    }
}
