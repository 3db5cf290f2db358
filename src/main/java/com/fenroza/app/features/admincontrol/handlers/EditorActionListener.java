/*
 * Handles the keyword field's editor action. The trimmed text is sent with addModerationKeyword; a
 * successful answer's "data" goes to the fragment's addKeyword, and then the field is cleared. A
 * failed answer shows the server's "message", or a default toast.
 */
package com.fenroza.app.features.admincontrol.handlers;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import app.network.interceptor.ApiCallback;

import com.fenroza.app.features.admincontrol.fragments.KeywordsModerationFragment;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Response;

/**
 * The keyboard's action on the keyword field adds the typed keyword on the server and, once it
 * is saved, puts it first among the chips.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    private final KeywordsModerationFragment fragment;

    public EditorActionListener(KeywordsModerationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // A hardware key fires both a down and an up event. Only the down event, or a keyboard
        // action with no event, sends a request; returning true consumes the rest.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        String keyword = view.getText().toString().trim();
        if (keyword.isEmpty()) return true;
        ServiceManager.service.addModerationKeyword(keyword).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                // The answer can arrive after the fragment is detached, and then its views and
                // context are left alone.
                if (!fragment.isAdded()) return;
                JsonObject answer = body != null && body.isJsonObject() ? body.getAsJsonObject() : null;
                if (response.isSuccessful() && answer != null && answer.has("data")) {
                    fragment.addKeyword(answer.get("data"));
                    fragment.etKeywords.setText("");
                } else {
                    String message = answer != null && answer.has("message") ? answer.get("message").getAsString() : "Could not add the keyword";
                    Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        return true;
    }
}
