/*
 * Reads the typed code, rejects an empty one on the spot, and otherwise sends it to the server
 * while a spinner shows and the submit button is disabled. An accepted code stores a pass flag,
 * restarts the launcher in a fresh task and closes this screen. A refused code shows the server's
 * error_message if it has one, else a generic message. setLoading and showError share errorText:
 * starting a request hides an old error, and both callbacks end the loading state before any new
 * error shows.
 */
package com.fenroza.app.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonElement;

import app.drawer.BaseActivity;
import app.network.interceptor.ApiCallback;
import app.prefs.AppConfig;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The invite-only gate of the launcher: the user types an invite code, which the server checks
 * (checkInviteCode). Only an accepted code passes the gate (KEY_INVITE_ONLY_CHECK_PASS) and leads
 * back to the launcher; a refused one is shown with the server's reason.
 */
public class InviteCodeActivity extends BaseActivity {
    /**
     * The views are only looked up in onCreate, so submitCode and its callbacks need onCreate to
     * have run first.
     */
    public EditText codeInput;
    public TextView errorText;
    public Button submitButton;
    public ProgressBar progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        codeInput = findViewById(R.id.invite_code_input);
        errorText = findViewById(R.id.invite_code_error);
        submitButton = findViewById(R.id.invite_code_submit);
        progress = findViewById(R.id.invite_code_progress);
        submitButton.setOnClickListener(v -> submitCode());
    }

    private void submitCode() {
        // Trimming makes an input of only spaces count as empty, and "  AB12 " is sent as "AB12".
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) {
            showError(getString(R.string.invite_code_hint));
            return;
        }
        setLoading(true);
        ServiceManager.api.checkInviteCode(code).enqueue(new ApiCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement body, Response<JsonElement> response) {
                setLoading(false);
                if (ServiceManager.isSuccessful(body, response)) {
                    // commit() writes synchronously, so the flag is stored before the launcher is
                    // started.
                    AppConfig.editor.putBoolean("KEY_INVITE_ONLY_CHECK_PASS", true).commit();
                    // CLEAR_TASK with NEW_TASK drops this screen's task, so Back from the launcher
                    // cannot return to the gate.
                    startActivity(new Intent(InviteCodeActivity.this, AppLauncherActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    finish();
                } else {
                    // Falls back to the generic text when body is null, not a JSON object, or
                    // lacks the key; {"error_message":"Code expired"} shows "Code expired".
                    showError(body != null && body.isJsonObject() && body.getAsJsonObject().has("error_message")
                            ? body.getAsJsonObject().get("error_message").getAsString()
                            : getString(R.string.login_something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                super.onFailure(call, t);
                setLoading(false);
                showError(getString(R.string.login_something_went_wrong));
            }
        });
    }

    private void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
        // A disabled button stops a second request from starting while one is in flight.
        submitButton.setEnabled(!loading);
        if (loading) {
            // The error is hidden only when a load starts; ending a load leaves it hidden until
            // showError runs.
            errorText.setVisibility(View.GONE);
        }
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
