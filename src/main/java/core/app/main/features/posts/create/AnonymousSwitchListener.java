package core.app.main.features.posts.create;

import android.widget.CompoundButton;

import com.ff21.community.R;
import com.fenroza.app.features.posts.create.CreateCitizenNewsActivity;

/**
 * The "post anonymously" switch: says under it whether the reporter's name will be shown.
 */
public class AnonymousSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateCitizenNewsActivity activity;

    public AnonymousSwitchListener(CreateCitizenNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.tvSwitchStatus.setText(checked ? R.string.citizen_news_anonymous_on : R.string.citizen_news_anonymous_off);
    }
}
