package com.fenroza.app.custom.widgets.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ff21.community.R;

import app.prefs.ThemeColors;

/**
 * An image view whose icon is tinted with a community colour from {@link ThemeColors}, chosen by
 * {@code app:enableColorChanger}. A view excluded from the theme keeps its own colours.
 */
public class ThemeImageView extends AppCompatImageView {
    private int enableColorChanger;
    private boolean excludeFromTheme;

    public ThemeImageView(Context context) {
        super(context);
    }

    public ThemeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeImageView);
        enableColorChanger = a.getInt(R.styleable.ThemeImageView_enableColorChanger, 0);
        a.recycle();
        applyTheme();
    }

    public void setExcludeFromTheme(boolean excludeFromTheme) {
        this.excludeFromTheme = excludeFromTheme;
    }

    /** Tints the icon again, e.g. once the community colours have been loaded. */
    public void applyTheme() {
        if (enableColorChanger > 0 && !excludeFromTheme) {
            setColorFilter(ThemeColors.getThemeColor(enableColorChanger), PorterDuff.Mode.SRC_IN);
        }
    }
}
