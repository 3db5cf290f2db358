/*
 * Rebuilds the profile prompts list from the answer's data array. The list is cleared, then each
 * prompt whose trimmed answer is not empty gets an inflated row showing its question and answer.
 * The view is shown only if at least one row was added. A refused answer returns before anything
 * is cleared, so the earlier rows stay.
 */
package app.core.main.features.prompts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.network.interceptor.ApiCallback;

import com.ff21.community.R;
import com.fenroza.app.features.profileprompts.ProfilePromptsView;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

/**
 * The user's answers to the profile prompts arrived: each answered prompt becomes a question and
 * answer row, and the section shows once there is at least one.
 */
public class ProfilePromptsCallback extends ApiCallback<JsonElement> {
    public final ProfilePromptsView view;

    public ProfilePromptsCallback(ProfilePromptsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(JsonElement body, Response<JsonElement> response) {
        if (!ServiceManager.isSuccessful(body, response)) return;
        JsonArray prompts = body.getAsJsonObject().getAsJsonArray("data");
        LinearLayout list = view.findViewById(R.id.profile_prompts_list);
        // Clearing first keeps a repeated answer from adding the rows a second time.
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(view.getContext());
        // A missing data array gives null, which this condition treats as empty, so the section
        // ends up hidden.
        for (int i = 0; prompts != null && i < prompts.size(); i++) {
            JsonObject prompt = prompts.get(i).getAsJsonObject();
            // A prompt without answer, or with only spaces, trims to empty and is skipped.
            String answer = prompt.has("answer") ? prompt.get("answer").getAsString().trim() : "";
            if (answer.isEmpty()) continue;
            View row = inflater.inflate(R.layout.profile_prompt_row, list, false);
            ((TextView) row.findViewById(R.id.profile_prompt_question)).setText(prompt.get("question").getAsString());
            ((TextView) row.findViewById(R.id.profile_prompt_answer)).setText(answer);
            list.addView(row);
        }
        view.setVisibility(list.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
