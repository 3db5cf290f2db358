/*
 * A popup screen that shows either the verify-account panel or the chat-request panel, chosen by
 * the VIEW_TYPE extra, and offers Facebook login as the way to verify. Both connect buttons call
 * loginWithFacebook. The login result returns through onActivityResult into callbackManager, which
 * passes it to the FacebookLoginCallback registered at the end of onCreate. The cross icon, the
 * close-popup icon and back all go through closeWithResult. The helpers are static and take the
 * activity as their argument.
 */
package com.fenroza.app.features.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import client.app.core.account.listeners.FacebookLoginCallback;
import app.drawer.BaseActivity;

import com.facebook.login.LoginManager;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.ff21.community.R;
import com.fenroza.app.application.FenrozaApp;

import java.util.Arrays;

public class VerifyAccountActivity extends BaseActivity {
    /**
     * Keeps VERIFY_ACCOUNT when the activity starts with no extras.
     */
    public String viewType = "VERIFY_ACCOUNT";
    public String userName = "";
    public com.facebook.CallbackManager callbackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // callbackManager is only created at the end of onCreate, so a result arriving before that
        // is not forwarded.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also goes through closeWithResult, so it returns RESULT_OK like the close icons.
        closeWithResult(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_account);
        // Forces a non-fullscreen window, so the status bar stays visible over this popup.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FenrozaApp.trackEvent("VERIFY_ACCOUNT", "OPEN_WINDOW");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // With extras but no VIEW_TYPE this becomes null. Then none of the branches below
            // match, and both panels keep the visibility set in the layout.
            viewType = bundle.getString("VIEW_TYPE");
            if (bundle.containsKey("USER_NAME")) {
                userName = bundle.getString("USER_NAME");
            }
        }

        View layoutVerifyAccount =  findViewById(R.id.ll_verify_account);
        View layoutChatRequestAccount =  findViewById(R.id.ll_chat_request);

        // In VERIFIED_ACCOUNT mode the connect button is hidden, because there is nothing left to
        // connect.
        if ("VERIFIED_ACCOUNT".equals(viewType)) {
            layoutVerifyAccount.setVisibility(View.VISIBLE);
            layoutChatRequestAccount.setVisibility(View.GONE);
            findViewById(R.id.connect_fb).setVisibility(View.GONE);

        } else if ("VERIFY_ACCOUNT".equals(viewType)) {
            layoutVerifyAccount.setVisibility(View.VISIBLE);
            layoutChatRequestAccount.setVisibility(View.GONE);
        } else if ("VERIFY_ACCOUNT_CHAT_REQUEST".equals(viewType)) {
            layoutVerifyAccount.setVisibility(View.GONE);
            layoutChatRequestAccount.setVisibility(View.VISIBLE);
        }

        TextView textView1 = (TextView) findViewById(R.id.title);
        textView1.setTypeface(textView1.getTypeface(), Typeface.BOLD);
        // A passed user name switches the title to the verified-account wording. The
        // VERIFIED_ACCOUNT block below can still override it.
        if (userName.length() > 0) {
            textView1.setText("This is a verified Lumora Account");
        }

        TextView textView2 = (TextView) findViewById(R.id.textview_title2);
        textView2.setTypeface(textView2.getTypeface(), Typeface.BOLD);
        TextView textViewMessage = (TextView) findViewById(R.id.textview_message);
        // The user name is prefixed to the message. With no name, the message starts with a space.
        textViewMessage.setText(userName + " " + getString(R.string.verify_account_popup_chat_request_message));

        TextView tvPoint1 = (TextView) findViewById(R.id.tv_point1);
        TextView tvPoint2 = (TextView) findViewById(R.id.tv_point2);
        TextView tvPoint3 = (TextView) findViewById(R.id.tv_point3);
        TextView tvPoint4 = (TextView) findViewById(R.id.tv_point4);
        tvPoint1.setTypeface(tvPoint1.getTypeface(), Typeface.BOLD);
        tvPoint2.setTypeface(tvPoint2.getTypeface(), Typeface.BOLD);
        tvPoint3.setTypeface(tvPoint3.getTypeface(), Typeface.BOLD);
        tvPoint4.setTypeface(tvPoint4.getTypeface(), Typeface.BOLD);

        TextView message = (TextView) findViewById(R.id.message);

        // This second check runs after the view lookups and overrides the title and bullet texts.
        // Setting connect_fb to INVISIBLE here replaces the GONE set earlier, so the button keeps
        // its layout space.
        if ("VERIFIED_ACCOUNT".equals(viewType)) {
            textView1.setText("You have a verified account");
            message.setText("Your account is verified because you connected \nwith Facebook. You now have access to all features.");
            tvPoint1.setText("- Send up to 25 requests every day");
            tvPoint2.setText("- Your posts will reach a wider audience");
            tvPoint3.setText("- Only verified profiles can add you as friend");
            findViewById(R.id.fb_warning_message).setVisibility(View.GONE);
            findViewById(R.id.connect_fb).setVisibility(View.INVISIBLE);
        }


        // The listener is attached in every mode, including VERIFIED_ACCOUNT, where the button is
        // hidden.
        ImageView connectFbBtn = (ImageView) findViewById(R.id.connect_fb);
        connectFbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenrozaApp.trackEvent("VERIFY_ACCOUNT", "CONNECT_FB");
                loginWithFacebook(VerifyAccountActivity.this);
            }
        });

        findViewById(R.id.connect_fb2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FenrozaApp.trackEvent("VERIFY_ACCOUNT", "CONNECT_FB_CHAT_REQ");
                loginWithFacebook(VerifyAccountActivity.this);
            }
        });

        findViewById(R.id.imageview_cross_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult(VerifyAccountActivity.this);
            }
        });

        findViewById(R.id.iv_close_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult(VerifyAccountActivity.this);
            }
        });

        // The SDK is initialised before the CallbackManager is created and registered with the
        // shared LoginManager.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = com.facebook.CallbackManager.Factory.create();
        // The callback is registered on the LoginManager singleton, so results for this activity
        // reach a FacebookLoginCallback that holds this instance.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    public static void loginWithFacebook(VerifyAccountActivity activity) {
        FenrozaApp.logEvent(activity.getApplicationContext(), "CONNECT_FB");
        // Log out an existing Facebook session before starting a new login
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        // Starts a read-permission login from the activity. The result arrives through
        // onActivityResult above.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("user_friends", "email", "public_profile", "user_birthday", "user_likes", "user_location"));
    }

    public static void closeWithResult(VerifyAccountActivity activity) {
        Intent intent = new Intent();
        // Always RESULT_OK with an empty intent, whether or not verification happened.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // Called right after finish with zero resources, so the popup closes without an exit
        // animation.
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Does nothing if the layout has no login_processing view. Otherwise it switches between
     * VISIBLE and GONE.
     */
    public static void setProcessingVisible(VerifyAccountActivity activity, boolean isVisible) {
        View processingView = activity.findViewById(R.id.login_processing);
        if (processingView != null) {
            if (isVisible) {
                processingView.setVisibility(View.VISIBLE);
            } else {
                processingView.setVisibility(View.GONE);
            }
        }
    }
}
