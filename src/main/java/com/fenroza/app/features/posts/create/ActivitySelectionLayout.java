package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The panel of the meetup form that lists the activities to pick from. It can be folded away, and
 * once a meetup exists (edit mode) its activity can no longer be changed: taps are then ignored.
 */
public class ActivitySelectionLayout extends LinearLayout {

    /** Told about the panel's picks; a screen overrides what it acts on. */
    public interface ActivitySelectionListener {
    }

    public ActivitySelectionListener listener;
    public boolean expanded;
    public boolean selectionDisabled;

    public ActivitySelectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivitySelectionListener(ActivitySelectionListener listener) {
        this.listener = listener;
    }

    /** Folds the list of activities away (false) or opens it (true). */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /** With selection disabled the panel takes no taps. */
    public void setSelectionDisabled(boolean disabled) {
        this.selectionDisabled = disabled;
        setEnabled(!disabled);
        setAlpha(disabled ? 0.5f : 1f);
    }
}
