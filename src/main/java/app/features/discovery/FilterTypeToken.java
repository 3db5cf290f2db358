package app.features.discovery;

import com.fenroza.app.features.peoplediscovery.PeopleFilterPopup;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.meetups.model.InterestItem;

/** The generic type of the filter popup's list (its interests), for reading it back from JSON. */
public class FilterTypeToken extends TypeToken<List<InterestItem>> {
    public final PeopleFilterPopup popup;

    public FilterTypeToken(PeopleFilterPopup popup) {
        this.popup = popup;
    }
}
