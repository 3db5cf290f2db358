package app.widgets.spinner;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaredrummler.materialspinner.MaterialSpinnerAdapter;

import java.util.List;

/**
 * A MaterialSpinner adapter over a list. An item that is a JSON object with a "name" is shown (in
 * the spinner and in its list) by that name, any other item by its text.
 */
public class SpinnerListAdapter<T> extends MaterialSpinnerAdapter<T> {

    public SpinnerListAdapter(Context context, List<T> items) {
        super(context, items);
    }

    @Override
    public String getItemText(int position) {
        T item = getItem(position);
        if (item instanceof JsonElement && ((JsonElement) item).isJsonObject()) {
            JsonObject object = ((JsonElement) item).getAsJsonObject();
            if (object.has("name")) {
                return object.get("name").getAsString();
            }
        }
        return String.valueOf(item);
    }
}
