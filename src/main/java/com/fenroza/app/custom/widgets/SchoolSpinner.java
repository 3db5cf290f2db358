package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.List;

/** The spinner of a block's schools: its items are school objects, and it tells the one picked. */
public class SchoolSpinner extends MaterialSpinner {

    public SchoolSpinner(Context context) {
        super(context);
    }

    public SchoolSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The school shown, or null while the spinner has none. */
    public JsonObject getSelectedSchool() {
        List<Object> schools = getItems();
        int index = getSelectedIndex();
        if (schools == null || index < 0 || index >= schools.size()) {
            return null;
        }
        return ((JsonElement) schools.get(index)).getAsJsonObject();
    }
}
