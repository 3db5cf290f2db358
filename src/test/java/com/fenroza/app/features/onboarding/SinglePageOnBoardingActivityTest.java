package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.fenroza.app.custom.widgets.ChipView;
import com.fenroza.testing.ServerTest;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.view.listeners.events.LatLngEvent;

public class SinglePageOnBoardingActivityTest extends ServerTest {

    @Test
    public void fillsTheWholeProfileOnOnePage() throws Exception {
        JsonObject user = OnboardingUser.signIn(server);
        SinglePageOnBoardingActivity activity = Robolectric.buildActivity(SinglePageOnBoardingActivity.class).setup().get();
        settle();

        activity.userFirstName.setText("Meera");
        activity.genderFemale.performClick();
        ChipView travel = null;
        for (int i = 0; i < activity.activitySuggestions.getChildCount(); i++) {
            ChipView chip = (ChipView) activity.activitySuggestions.getChildAt(i);
            if (chip.getText().toString().equals("Travel")) travel = chip;
        }
        travel.performClick();
        EventBus.getDefault().post(new LatLngEvent(new LatLng(12.97, 77.60)));
        settle();
        assertEquals("Bengaluru", activity.cityNameTV.getText().toString());

        activity.doneButton.performClick();
        settle();

        assertEquals("Meera", user.get("first_name").getAsString());
        assertEquals("female", user.get("gender").getAsString());
        JsonArray picks = user.getAsJsonArray("people_to_meet");
        assertEquals(1, picks.size());
        assertEquals("Travel", picks.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("com.fenroza.app.features.tabscreen.TabScreenActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
