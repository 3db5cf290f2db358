package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ff21.community.R;

/**
 * The bar that takes the place of a chat's header while messages are selected: close, reply,
 * copy, report, delete and the moderator's action. The screen shows the buttons that fit the
 * selection; each tap goes to the {@link ContextMenuTopBarListener}.
 */
public class ContextMenuTopBar extends FrameLayout {

    /** What the bar's buttons do. */
    public interface ContextMenuTopBarListener {
        void onClose();

        void onReply();

        void onCopy();

        void onReport();

        void onDelete();

        void onModeratorAction();
    }

    public final ImageView closeButton;
    public final ImageView replyButton;
    public final ImageView copyButton;
    public final ImageView reportButton;
    public final ImageView deleteButton;
    public final ImageView moderatorActionButton;
    private ContextMenuTopBarListener listener;

    public ContextMenuTopBar(Context context) {
        this(context, null);
    }

    public ContextMenuTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_context_menu_top_bar, this, true);
        closeButton = findViewById(R.id.context_menu_close);
        replyButton = findViewById(R.id.context_menu_reply);
        copyButton = findViewById(R.id.context_menu_copy);
        reportButton = findViewById(R.id.context_menu_report);
        deleteButton = findViewById(R.id.context_menu_delete);
        moderatorActionButton = findViewById(R.id.context_menu_moderator_action);
        closeButton.setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
        replyButton.setOnClickListener(v -> {
            if (listener != null) listener.onReply();
        });
        copyButton.setOnClickListener(v -> {
            if (listener != null) listener.onCopy();
        });
        reportButton.setOnClickListener(v -> {
            if (listener != null) listener.onReport();
        });
        deleteButton.setOnClickListener(v -> {
            if (listener != null) listener.onDelete();
        });
        moderatorActionButton.setOnClickListener(v -> {
            if (listener != null) listener.onModeratorAction();
        });
    }

    public void setContextMenuTopBarListener(ContextMenuTopBarListener listener) {
        this.listener = listener;
    }

    /** Fades the bar out and leaves it GONE. */
    public void hide() {
        animate().alpha(0f).setDuration(150).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        });
    }
}
