/*
 * Handles the tower list reply for the apartment screen: a non-empty data array is stored in the
 * shared AppConfig.towers and then the tower list is opened.
 */
package core.app.main.features.account;

import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.features.account.GetApartmentDetails;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Response;

/** The community's towers from the server, kept in AppConfig.towers and shown in the tower popup. */
public class TowersCallback extends ApiCallback<JsonElement> {
    private final GetApartmentDetails details;

    public TowersCallback(GetApartmentDetails details) {
        this.details = details;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Failed replies or ones without a data field are ignored without any message.
        if (!ServiceManager.isSuccessful(body, response) || !body.getAsJsonObject().has("data")) {
            return;
        }
        JsonArray towers = body.getAsJsonObject().getAsJsonArray("data");
        // An empty array shows a short toast instead and leaves AppConfig.towers as it was.
        if (towers.size() == 0) {
            Toast.makeText(details, R.string.no_towers_yet, Toast.LENGTH_SHORT).show();
            return;
        }
        AppConfig.towers = towers;
        GetApartmentDetails.showTowerList(details);
    }
}
