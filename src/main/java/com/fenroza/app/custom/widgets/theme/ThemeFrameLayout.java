package com.fenroza.app.custom.widgets.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ff21.community.R;

import app.prefs.ThemeColors;

/**
 * A frame layout whose background is tinted with the community colour chosen by
 * {@code app:enableColorChanger}.
 */
public class ThemeFrameLayout extends FrameLayout {

    public ThemeFrameLayout(Context context) {
        super(context);
    }

    public ThemeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeFrameLayout);
        int enableColorChanger = a.getInt(R.styleable.ThemeFrameLayout_enableColorChanger, 0);
        a.recycle();
        if (enableColorChanger > 0 && getBackground() != null) {
            getBackground().mutate().setColorFilter(ThemeColors.getThemeColor(enableColorChanger), PorterDuff.Mode.SRC_IN);
        }
    }
}
