/*
 * Opens the picker with a location_type, searches, picks the first suggestion and confirms it,
 * then reads the place back from the result intent.
 */
package com.fenroza.app.features.events.create;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenroza.app.datamodel.GooglePlaceData;
import com.fenroza.testing.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A place found through the search comes back to the form that opened the picker. */
public class LocationPickerActivityTest extends ServerTest {

    @Test
    public void searchedPlaceIsReturned() throws Exception {
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class,
                new Intent().putExtra("location_type", 12)).setup().get();
        // The search field is opened through the header first, and then typed into.
        picker.findViewById(com.ff21.community.R.id.header_search).performClick();
        picker.searchView.setText("lakeside");
        settle();
        assertEquals(1, picker.autoSuggestList.getAdapter().getCount());

        // Picking the first suggestion fills the selected place view and hides the suggestion
        // list.
        picker.autoSuggestList.performItemClick(null, 0, 0);
        settle();
        assertEquals("Lakeside Cafe", picker.selectedPlaceView.getText().toString());
        assertEquals(View.GONE, picker.autoSuggestList.getVisibility());

        // Clicking the address container confirms the choice and sets RESULT_OK with the place in
        // the result intent.
        picker.findViewById(com.ff21.community.R.id.address_container).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // pickType 0 marks a place chosen from the search; the -1 default would show only if the
        // extra were absent.
        assertEquals(0, result.getIntExtra("pickType", -1));
        GooglePlaceData place = result.getParcelableExtra("place_data");
        assertEquals("Lakeside Cafe", place.name);
        // The coordinates come from the picked place and are compared to within 1e-6.
        assertEquals(12.9716, place.latitude, 1e-6);
    }
}
