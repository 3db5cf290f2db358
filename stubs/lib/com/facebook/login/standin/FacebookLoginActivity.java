// Stand-in for Facebook's login screen (com.facebook.FacebookActivity of facebook-common, which needs the Facebook app or facebook.com): a sign-in against the stand-in server.
package com.facebook.login.standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.accountkit.StubAuthServer;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;

/**
 * The screen LoginManager starts for a Facebook login (the manifest names it
 * com.facebook.FacebookActivity): the user signs in with an e-mail and password, which the stand-in
 * server keeps as a Facebook account (the first sign-in of an e-mail makes it). A right password
 * ends the screen with RESULT_OK and the SDK's login result, an access token of that account with
 * the permissions asked for, so LoginManager hands the app's callback a LoginResult; back cancels.
 */
public class FacebookLoginActivity extends Activity {

    EditText emailField;
    EditText passwordField;
    Button loginButton;
    TextView statusText;
    LoginClient.Request request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getBundleExtra(LoginFragment.REQUEST_KEY);
        request = extras == null ? null : extras.getParcelable(LoginFragment.EXTRA_REQUEST);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Log in to Facebook");
        emailField = new EditText(this);
        emailField.setId(getResources().getIdentifier("facebook_email", "id", getPackageName()));
        emailField.setHint("E-mail");
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        passwordField = new EditText(this);
        passwordField.setId(getResources().getIdentifier("facebook_password", "id", getPackageName()));
        passwordField.setHint("Password");
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        loginButton = new Button(this);
        loginButton.setText("Log in");
        statusText = new TextView(this);
        layout.addView(title);
        layout.addView(emailField);
        layout.addView(passwordField);
        layout.addView(loginButton);
        layout.addView(statusText);
        setContentView(layout);

        loginButton.setOnClickListener(v -> StubAuthServer.post("stub-auth/facebook-login", (answer, error) -> {
            if (error != null) {
                statusText.setText(error);
                return;
            }
            AccessToken token = new AccessToken(answer.get("access_token").getAsString(), request.getApplicationId(),
                    answer.get("user_id").getAsString(), request.getPermissions(), null, null, AccessTokenSource.WEB_VIEW, null, null, null);
            setResult(RESULT_OK, new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
            finish();
        }, "email", emailField.getText().toString().trim(), "password", passwordField.getText().toString()));
    }
}
