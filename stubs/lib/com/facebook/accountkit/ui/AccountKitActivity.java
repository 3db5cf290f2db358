// Stand-in for Facebook Account Kit (its service is shut down): phone login against the stand-in server.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.StubAuthServer;

/**
 * Account Kit's phone login screen: the user types a phone number with its country code ("Send
 * code" has the stand-in server send a new random code to it, printed like an SMS), then the code
 * ("Verify" has the server check it). A right code ends the screen with RESULT_OK and an
 * AccountKitLoginResult holding the server's token; back cancels.
 */
public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.AccountKitConfiguration";

    /** Whether the login returns an access token or an authorization code; only TOKEN is served. */
    public enum ResponseType {
        TOKEN
    }

    EditText phoneField;
    EditText codeField;
    Button sendButton;
    Button verifyButton;
    TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        phoneField = new EditText(this);
        phoneField.setHint("Phone number, e.g. +919876543210");
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneField.setId(getResources().getIdentifier("account_kit_phone", "id", getPackageName()));
        sendButton = new Button(this);
        sendButton.setText("Send code");
        codeField = new EditText(this);
        codeField.setHint("Code");
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeField.setId(getResources().getIdentifier("account_kit_code", "id", getPackageName()));
        verifyButton = new Button(this);
        verifyButton.setText("Verify");
        statusText = new TextView(this);
        layout.addView(phoneField);
        layout.addView(sendButton);
        layout.addView(codeField);
        layout.addView(verifyButton);
        layout.addView(statusText);
        setContentView(layout);

        sendButton.setOnClickListener(v -> StubAuthServer.post("stub-auth/send-code", (answer, error) ->
                statusText.setText(error == null ? "Code sent to " + phone() : error), "phone_number", phone()));
        verifyButton.setOnClickListener(v -> StubAuthServer.post("stub-auth/verify-code", (answer, error) -> {
            if (error != null) {
                statusText.setText(error);
                return;
            }
            AccessToken token = new AccessToken(answer.get("token").getAsString(), phone());
            AccountKit.setCurrentAccessToken(token);
            setResult(RESULT_OK, new Intent().putExtra("account_kit_log_in_result", new AccountKitLoginResult(token, null, false)));
            finish();
        }, "phone_number", phone(), "code", codeField.getText().toString().trim()));
    }

    private String phone() {
        return phoneField.getText().toString().replace(" ", "");
    }
}
