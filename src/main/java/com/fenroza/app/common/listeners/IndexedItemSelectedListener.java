package com.fenroza.app.common.listeners;

import android.app.Activity;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.SchoolSpinner;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jaredrummler.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;


/**
 * The school search's spinners, told apart by index: a district (0) fills the blocks, a block (1)
 * fills the schools, a school (2) is the one Next returns. Each spinner shows its items' names and
 * keeps their JSON as its tag.
 */
public class IndexedItemSelectedListener implements MaterialSpinner.OnItemSelectedListener<Object> {
    private final int index;
    private final Activity activity;

    public IndexedItemSelectedListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    /** Lists the names of items (JSON objects with a "name") in the spinner, which keeps the items as its tag. */
    public static void fill(MaterialSpinner spinner, JsonArray items) {
        List<String> names = new ArrayList<>();
        for (JsonElement item : items) {
            names.add(item.getAsJsonObject().get("name").getAsString());
        }
        spinner.setTag(items);
        spinner.setItems(names);
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
        if (index == 0 || index == 1) {
            JsonArray items = (JsonArray) view.getTag();
            String childKey = index == 0 ? "blocks" : "schools";
            JsonArray children = items.get(position).getAsJsonObject().getAsJsonArray(childKey);
            MaterialSpinner next = activity.findViewById(index == 0 ? R.id.spinner_blocks : R.id.spinner_schools);
            fill(next, children);
            if (index == 0 && children.size() > 0) {
                new IndexedItemSelectedListener(1, activity).onItemSelected(next, 0, 0, children.get(0));
            } else if (index == 0) {
                fill((MaterialSpinner) activity.findViewById(R.id.spinner_schools), new JsonArray());
            }
        }
        // A school (2) needs nothing more: SchoolSpinner tells which one is shown.
        activity.findViewById(R.id.ll_next_action)
                .setActivated(((SchoolSpinner) activity.findViewById(R.id.spinner_schools)).getSelectedSchool() != null);
    }
}
