package com.fenroza.app.custom.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinner;

/** The spinner of a block's schools: it shows their names, keeps the school objects as its tag and tells the one picked. */
public class SchoolSpinner extends MaterialSpinner {

    public SchoolSpinner(Context context) {
        super(context);
    }

    public SchoolSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The school shown (from the schools kept as the tag), or null while the spinner has none. */
    public JsonObject getSelectedSchool() {
        JsonArray schools = (JsonArray) getTag();
        int index = getSelectedIndex();
        if (schools == null || index < 0 || index >= schools.size()) {
            return null;
        }
        return schools.get(index).getAsJsonObject();
    }
}
