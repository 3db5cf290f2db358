/*
 * Loads the districts answer into the district spinner. A refused answer or one without data is
 * ignored, and an empty data array shows the no-districts toast. Otherwise
 * IndexedItemSelectedListener.fill puts the districts in the spinner, and a listener built with 0
 * and the activity is called as if the first district had been picked.
 */
package app.core.main.features.school;

import android.app.Activity;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.common.listeners.IndexedItemSelectedListener;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.jaredrummler.materialspinner.MaterialSpinner;

import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * The districts with their blocks and schools: the district spinner lists them (the districts are
 * kept as its tag) and the first district's blocks and schools follow.
 */
public class SchoolDistrictsCallback extends ApiCallback<JsonElement> {
    private final Activity activity;

    public SchoolDistrictsCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        JsonArray districts = body.getAsJsonObject().getAsJsonArray("data");
        // Checking the size first keeps districts.get(0) below from going out of range.
        if (districts.size() == 0) {
            Toast.makeText(activity, R.string.no_school_districts, Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialSpinner districtSpinner = activity.findViewById(R.id.spinner_district);
        IndexedItemSelectedListener.fill(districtSpinner, districts);
        // Calling onItemSelected directly with position 0 and districts.get(0) runs the listener
        // for the first district without waiting for a user pick.
        new IndexedItemSelectedListener(0, activity).onItemSelected(districtSpinner, 0, 0, districts.get(0));
    }
}
