/*
 * After each edit shows how many description characters remain, colours the count red once it goes
 * negative, and has the activity recheck whether the form may be submitted.
 */
package core.app.main.features.posts.create;

import android.graphics.Color;
import android.text.Editable;

import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

import app.prefs.UserPrefs;
import app.util.SimpleTextWatcher;

/**
 * Counts down the characters left for the description (pref citizen_news_description_limit, 2000)
 * and re-checks the form.
 */
public class DescriptionTextWatcher extends SimpleTextWatcher {
    public final CreateCitizenNewsActivity activity;

    public DescriptionTextWatcher(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        // The limit is read on every change; for example 2050 characters against the 2000 default
        // gives -50.
        int left = UserPrefs.prefs.getInt("citizen_news_description_limit", 2000) - text.length();
        activity.descriptionCharCount.setText(String.valueOf(left));
        activity.descriptionCharCount.setTextColor(left < 0 ? Color.RED : Color.parseColor("#888888"));
        activity.updateSubmitButtonState();
    }
}
