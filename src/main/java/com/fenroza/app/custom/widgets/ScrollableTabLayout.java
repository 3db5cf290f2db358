package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose tabs scroll sideways when they do not fit, as the moderation console's five
 * tabs need on a phone.
 */
public class ScrollableTabLayout extends TabLayout {

    public ScrollableTabLayout(Context context) {
        this(context, null);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
    }
}
