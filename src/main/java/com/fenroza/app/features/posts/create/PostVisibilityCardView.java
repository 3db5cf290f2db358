/*
 * A selectable option card that shows a label and a dot marking whether it is chosen. The event
 * form reads its public chosen flag to tell online from in-person.
 */
package com.fenroza.app.features.posts.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;

public class PostVisibilityCardView extends FrameLayout {

    public TextView locationTextView;
    public ImageView selectedDot;
    /**
     * Starts false. setChosen is the only method here that changes it, and it swaps the dot image
     * at the same time so the two always match.
     */
    public boolean chosen = false;

    /**
     * Takes an AttributeSet, so it can be created from a layout. The label and dot are found only
     * after the card layout has been inflated into this view.
     */
    public PostVisibilityCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.cardview_post_visibility, this);
        locationTextView = findViewById(R.id.textview_visibility_location);
        selectedDot = findViewById(R.id.imageview_selected_dot);
    }

    public void setChosen(boolean chosen) {
        if (chosen)
            selectedDot.setImageResource(R.drawable.pink_dot);
        else selectedDot.setImageResource(R.drawable.circle_14dp_white);
        this.chosen = chosen;
    }

    public void setText(String text) {
        this.locationTextView.setText(text);
    }
}
