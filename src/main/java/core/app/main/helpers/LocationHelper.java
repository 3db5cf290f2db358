package core.app.main.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.prefs.UserPrefs;

/**
 * The places the user is known to be in (their area and city), offered first when a place is
 * typed.
 */
public class LocationHelper {

    /** The user's area and city whose name holds query (case-insensitive). */
    public List<String> knownPlaces(String query) {
        List<String> places = new ArrayList<>();
        String lower = query.trim().toLowerCase(Locale.ROOT);
        for (String place : new String[]{UserPrefs.prefs.getString("area_name", ""), UserPrefs.prefs.getString("KEY_CITY_NAME", "")}) {
            if (!place.isEmpty() && place.toLowerCase(Locale.ROOT).contains(lower) && !places.contains(place)) {
                places.add(place);
            }
        }
        return places;
    }
}
