package com.fenroza.app.custom.emoji;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ff21.community.R;

/**
 * The button beside a text field that switches between the soft keyboard and the emoji panel.
 * Its activated state says the emoji panel is up: then it shows a keyboard (tap to type again),
 * otherwise a smiley (tap for emoji). The KeyboardHelper it is attached to handles its clicks and
 * sets that state.
 */
public class KeyBoardSwitchButton extends AppCompatImageView {

    public KeyBoardSwitchButton(Context context) {
        super(context);
        setActivated(false);
    }

    public KeyBoardSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setActivated(false);
    }

    public KeyBoardSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setActivated(false);
    }

    @Override
    public void setActivated(boolean activated) {
        super.setActivated(activated);
        setImageResource(activated ? R.drawable.key_board_switch_button_keyboard
                : R.drawable.key_board_switch_button_emoji);
    }
}
