package com.fenroza.app.custom.widgets.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ff21.community.R;

import app.prefs.ThemeColors;

/**
 * A relative layout whose background is tinted with the community colour chosen by
 * {@code app:enableColorChanger}.
 */
public class ThemeRelativeLayout extends RelativeLayout {

    public ThemeRelativeLayout(Context context) {
        super(context);
    }

    public ThemeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThemeRelativeLayout);
        int enableColorChanger = a.getInt(R.styleable.ThemeRelativeLayout_enableColorChanger, 0);
        a.recycle();
        if (enableColorChanger > 0 && getBackground() != null) {
            getBackground().mutate().setColorFilter(ThemeColors.getThemeColor(enableColorChanger), PorterDuff.Mode.SRC_IN);
        }
    }
}
