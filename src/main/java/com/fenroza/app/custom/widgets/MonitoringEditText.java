package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports cut, copy and paste from its text context menu. The listener hears of
 * each action before the text changes, so a paste listener can still read or replace the clip.
 */
public class MonitoringEditText extends AppCompatEditText {

    /**
     * Told which context-menu action the user picked.
     */
    public interface TextContextMenuItemListener {
        void onCut();

        void onCopy();

        void onPaste();
    }

    /**
     * The same callbacks under the name some screens use.
     */
    public interface ContextMenuListener extends TextContextMenuItemListener {
    }

    private TextContextMenuItemListener textContextMenuItemListener;

    public MonitoringEditText(Context context) {
        super(context);
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextContextMenuItemListener(TextContextMenuItemListener listener) {
        this.textContextMenuItemListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (textContextMenuItemListener != null) {
            if (id == android.R.id.cut) {
                textContextMenuItemListener.onCut();
            } else if (id == android.R.id.copy) {
                textContextMenuItemListener.onCopy();
            } else if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
                textContextMenuItemListener.onPaste();
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
