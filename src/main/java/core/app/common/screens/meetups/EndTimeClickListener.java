package core.app.common.screens.meetups;

import android.view.View;
import android.widget.ListPopupWindow;

import com.fenroza.app.features.meetups.CreateMeetupActivity;

import java.util.Arrays;

/**
 * "For how long": offers the meetup's lengths in a list under the field; a pick sets the field and
 * the duration sent with the meetup.
 */
public class EndTimeClickListener implements View.OnClickListener {
    public final CreateMeetupActivity activity;

    public EndTimeClickListener(CreateMeetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        showOptions(activity, v, activity.new OptionListAdapter(
                Arrays.asList("30 min", "1 hr", "2 hr", "3 hr", "4 hr", "6 hr"), "END_TIME"));
    }

    /** Shows the options in the form's popup list, under the tapped field. */
    static void showOptions(CreateMeetupActivity activity, View anchor, CreateMeetupActivity.OptionListAdapter adapter) {
        activity.hideKeyboard();
        if (activity.optionsPopup != null && activity.optionsPopup.isShowing()) {
            activity.optionsPopup.dismiss();
        }
        ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAdapter(adapter);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        activity.optionsPopup = popup;
        popup.show();
    }
}
