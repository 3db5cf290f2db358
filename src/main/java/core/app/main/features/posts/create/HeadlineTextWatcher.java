/*
 * After each headline edit shows the characters left, in red when negative, and asks the activity
 * to re-evaluate the submit button.
 */
package core.app.main.features.posts.create;

import android.graphics.Color;
import android.text.Editable;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

import app.prefs.UserPrefs;
import app.util.SimpleTextWatcher;

/**
 * Counts down the characters left for the headline (pref citizen_news_headline_limit, 100) and
 * re-checks the form.
 */
public class HeadlineTextWatcher extends SimpleTextWatcher {
    public final CreateCitizenNewsActivity activity;

    public HeadlineTextWatcher(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // With the default of 100, a 120-character headline shows -20 in red; the limit is re-read
        // on every change.
        int left = UserPrefs.prefs.getInt("citizen_news_headline_limit", 100) - text.length();
        activity.headlineCharCount.setText(String.valueOf(left));
        activity.headlineCharCount.setTextColor(left < 0 ? Color.RED : Color.parseColor("#888888"));
        activity.updateSubmitButtonState();
    }
}
