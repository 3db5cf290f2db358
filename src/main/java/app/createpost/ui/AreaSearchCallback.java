/*
 * Fills an audience filter's dropdown from a place search reply. The reply's data array of id and
 * name objects becomes adapter items. This happens only while the field still shows the text that
 * was searched, so a slow reply to an older keystroke cannot overwrite newer results.
 */
package app.createpost.ui;

import android.widget.AutoCompleteTextView;

import com.fenroza.app.features.posts.create.CreateAdminPostActivity;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.adapters.AutoSuggestAdapter;
import app.network.interceptor.ApiCallback;
import retrofit2.Response;

/**
 * Shows the buildings or areas found for the text of an audience filter field under it; a reply
 * for text the field no longer holds is dropped.
 */
public class AreaSearchCallback extends ApiCallback<JsonElement> {
    public final CreateAdminPostActivity activity;
    public final String query;
    public final String searchedText;
    public final AutoCompleteTextView field;

    public AreaSearchCallback(CreateAdminPostActivity activity, String query, String searchedText, AutoCompleteTextView field) {
        this.activity = activity;
        this.query = query;
        this.searchedText = searchedText;
        this.field = field;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        // Compares against the field's live text. If the search was for Ma but the field now holds
        // Mar, this reply is stale and is ignored.
        if (!ServiceManager.isSuccessful(body, response) || !searchedText.equals(field.getText().toString())) {
            return;
        }
        List<AutoSuggestAdapter.Item> items = new ArrayList<>();
        for (JsonElement element : body.getAsJsonObject().getAsJsonArray("data")) {
            JsonObject place = element.getAsJsonObject();
            items.add(new AutoSuggestAdapter.Item(place.get("id").getAsString(), place.get("name").getAsString()));
        }
        ((AutoSuggestAdapter) field.getAdapter()).setItems(items);
        // Opens the list only for a non-empty result in a focused field that is still attached to
        // a window, since the popup needs a window token.
        if (!items.isEmpty() && field.hasFocus() && field.getWindowToken() != null) {
            field.showDropDown();
        }
    }
}
