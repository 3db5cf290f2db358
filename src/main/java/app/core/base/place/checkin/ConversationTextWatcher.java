package app.core.base.place.checkin;

import android.text.Editable;

import app.util.SimpleTextWatcher;

import com.fenroza.app.features.checkin.BusinessPlaceActivity;

/**
 * Counts down the characters left in the composer (in red past the limit) and lights the send
 * button only for something sendable.
 */
public class ConversationTextWatcher extends SimpleTextWatcher {
    public final BusinessPlaceActivity activity;

    public ConversationTextWatcher(BusinessPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        int left = activity.characterLimit - s.length();
        activity.charLimitInfo.setText(String.valueOf(left));
        activity.charLimitInfo.setTextColor(activity.getResources().getColor(left < 0 ? com.ff21.community.R.color.chat_danger
                : com.ff21.community.R.color.chat_secondary_text, null));
        boolean sendable = s.toString().trim().length() > 0 && left >= 0;
        activity.sendButton.setEnabled(sendable);
        activity.sendButton.setAlpha(sendable ? 1f : 0.4f);
    }
}
