package com.fenroza.app.features.meetups.create;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meetups.model.MeetupActivity;

import com.ff21.community.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A bottom sheet listing the activities a meetup can be about. It starts hidden; the screen fills
 * {@link #adapter} and expands it, and a tap on an activity goes to the {@link ActivityCallback},
 * which also hears of each change of the sheet's state.
 */
public class BottomSheetActivityPicker extends LinearLayout {

    public interface ActivityCallback {
        void onActivitySelected(MeetupActivity activity);

        void onStateChanged(int state);
    }

    public BottomSheetBehavior<BottomSheetActivityPicker> behavior;
    public final ActivityListAdapter adapter = new ActivityListAdapter(this);
    public ActivityCallback activityCallback;
    private final TextView titleView;
    private final TextView hintView;

    public BottomSheetActivityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_background));
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_activity_picker, this, true);
        titleView = findViewById(R.id.tv_picker_title);
        hintView = findViewById(R.id.tv_picker_hint);
        RecyclerView list = findViewById(R.id.rv_activities);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (behavior == null) {
            setupBehavior();
        }
    }

    /** Takes the sheet's behavior from its CoordinatorLayout and hides the sheet. */
    public void setupBehavior() {
        behavior = BottomSheetBehavior.from(this);
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        setVisibility(INVISIBLE);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Out of sight while hidden, so it is not taken for part of the screen.
                setVisibility(newState == BottomSheetBehavior.STATE_HIDDEN ? INVISIBLE : VISIBLE);
                if (activityCallback != null) {
                    activityCallback.onStateChanged(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setHintText(int hintRes) {
        hintView.setText(hintRes);
    }

    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void hide() {
        if (behavior == null) {
            setupBehavior();
        }
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
