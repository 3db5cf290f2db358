package com.fenroza.app.emoji.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

/**
 * Lets a text field switch between the soft keyboard and an emoji panel. The panel is a popup in
 * the keyboard's place at the bottom of the window; the switch button toggles it (the button is
 * activated while the panel shows) and a tapped emoji is typed at the cursor. Closing the keyboard
 * also closes the panel.
 */
public class KeyboardHelper {
    private static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83E\uDD14", "\uD83D\uDE09", "\uD83D\uDE22", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31",
            "\uD83D\uDE34", "\uD83D\uDE44", "\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F",
            "\uD83D\uDE4C", "\uD83D\uDCAA", "\uD83D\uDC4B", "\u270C\uFE0F", "\uD83D\uDC4C", "\u2764\uFE0F",
            "\uD83D\uDC94", "\uD83D\uDD25", "\u2B50", "\uD83C\uDF89", "\uD83C\uDF82", "\uD83C\uDF7B",
            "\u2615", "\uD83C\uDF55", "\u26BD", "\uD83C\uDFB5", "\uD83D\uDCF7", "\uD83D\uDE97",
            "\u2708\uFE0F", "\uD83C\uDFE0", "\uD83C\uDF1E", "\uD83C\uDF08", "\uD83D\uDC36", "\uD83D\uDC31"
    };

    /** Also told of every layout pass of the root view, e.g. to follow the keyboard's visibility. */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private final Context context;
    private final View rootView;
    private PopupWindow emojiPanel;
    private EditText editText;
    private View switchButton;
    private boolean keyboardVisible;
    private int keyboardHeight;
    private boolean showPanelWithKeyboard;

    public KeyboardHelper(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /** Builds the emoji panel and starts following the keyboard. */
    public void setup() {
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJIS));
        grid.setOnItemClickListener((parent, view, position, id) -> typeEmoji(EMOJIS[position]));
        keyboardHeight = (int) (250 * context.getResources().getDisplayMetrics().density);
        emojiPanel = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
        emojiPanel.setOnDismissListener(() -> {
            if (switchButton != null) {
                switchButton.setActivated(false);
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this::onLayout);
    }

    /** The button toggles the emoji panel for the field. */
    public void attachSwitchButton(EditText editText, View switchButton) {
        this.editText = editText;
        this.switchButton = switchButton;
        switchButton.setOnClickListener(view -> toggle());
    }

    private void toggle() {
        if (emojiPanel.isShowing()) {
            emojiPanel.dismiss();
            showSoftKeyboard();
        } else if (keyboardVisible) {
            showPanel();
        } else {
            // The panel takes the keyboard's place, so it opens once the keyboard is up.
            showPanelWithKeyboard = true;
            showSoftKeyboard();
        }
    }

    private void showSoftKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void showPanel() {
        emojiPanel.setHeight(keyboardHeight);
        emojiPanel.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        switchButton.setActivated(true);
    }

    private void typeEmoji(String emoji) {
        Editable text = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private void onLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        boolean visibleNow = covered > 100 * context.getResources().getDisplayMetrics().density;
        if (visibleNow) {
            keyboardHeight = covered;
        }
        if (visibleNow != keyboardVisible) {
            keyboardVisible = visibleNow;
            if (keyboardVisible && showPanelWithKeyboard) {
                showPanelWithKeyboard = false;
                showPanel();
            } else if (!keyboardVisible && emojiPanel.isShowing()) {
                emojiPanel.dismiss();
            }
        }
        if (keyboardListener != null) {
            keyboardListener.onGlobalLayout();
        }
    }
}
