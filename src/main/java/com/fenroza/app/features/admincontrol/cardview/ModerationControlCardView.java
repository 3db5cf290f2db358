package com.fenroza.app.features.admincontrol.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ff21.community.R;

/**
 * The controls under an item held for moderation: why it was held, and the delete, ignore and
 * blacklist-the-writer buttons. The list that shows the card sets the buttons' listeners.
 */
public class ModerationControlCardView extends LinearLayout {
    @BindView(R.id.btn_delete)
    public LinearLayout btnDeletePost;
    @BindView(R.id.btn_ignore)
    public LinearLayout btnIgnorePost;
    @BindView(R.id.btn_blacklist_user)
    public ImageView btnBlackListUser;
    @BindView(R.id.moderation_reason)
    public TextView tvModerationReason;

    public ModerationControlCardView(Context context) {
        this(context, null);
    }

    public ModerationControlCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cardview_moderation_control, this, true);
        ButterKnife.bind(this);
    }

    /** Shows why the item was held; hides the line when there is no reason. */
    public void setReason(String reason) {
        tvModerationReason.setText(reason);
        tvModerationReason.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
    }
}
