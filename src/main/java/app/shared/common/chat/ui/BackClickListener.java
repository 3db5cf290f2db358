package app.shared.common.chat.ui;

import android.view.View;

import com.fenroza.app.features.chat.ChatActivity;

/** The header's back arrow: leaves the chat as the back key does. */
public class BackClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public BackClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
