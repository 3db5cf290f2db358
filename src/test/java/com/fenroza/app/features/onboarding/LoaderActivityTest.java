/*
 * Covers sign-in through the AccountKitActivity login screen: from the launcher to the loader,
 * from the loader's login request to a signed-up user, and what the sign-up call sends. The first
 * test sets the server config so phone auth uses ACCOUNT_KIT and expects the loader to receive
 * that type. The second fills the login form with the code the server stored and hands the form's
 * result to the loader. The third wraps the API service in a dynamic proxy to capture each field
 * passed to signUpWithToken.
 */
package com.fenroza.app.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.accountkit.ui.AccountKitActivity;
import com.fenroza.app.features.login.AppLauncherActivity;
import com.fenroza.app.network.ServiceManager;
import com.fenroza.stubs.routes.EntryRoutes;
import com.fenroza.testing.ServerTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import app.prefs.AppConfig;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import retrofit2.http.Field;

public class LoaderActivityTest extends ServerTest {

    @Test
    public void launchersContinueOpensTheLoaderWhenTheCommunitySignsInThroughAccountKit() throws Exception {
        // The config value is set before the launcher is built so it is in place when the launcher
        // loads its config.
        EntryRoutes.config(server).addProperty("phone_auth", "ACCOUNT_KIT");
        AppLauncherActivity launcher = Robolectric.buildActivity(AppLauncherActivity.class).setup().get();
        settle();
        // The theme layout is clicked twice, with a settle after the first click, before the test
        // looks for the loader launch.
        launcher.themeLinearLayout.performClick();
        settle();
        launcher.themeLinearLayout.performClick();

        Intent started;
        // Intents started on the application are read in order, skipping any without a component
        // or aimed at another screen, until one targets LoaderActivity.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(LoaderActivity.class.getName()));
        assertEquals("ACCOUNT_KIT", started.getStringExtra("ARG_BACKEND_LOGIN_TYPE"));
    }

    @Test
    public void accountKitsTokenSignsTheUserUp() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoaderActivity.class)
                .putExtra("ARG_BACKEND_LOGIN_TYPE", "ACCOUNT_KIT");
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, start).setup().get();
        // Setup alone is expected to make the loader start the login screen for a result, read
        // here as the first pending request.
        ShadowActivity.IntentForResult login = shadowOf(loader).getNextStartedActivityForResult();
        assertEquals(AccountKitActivity.class.getName(), login.intent.getComponent().getClassName());

        // The stand-in login screen: number, Send code, code, Verify.
        AccountKitActivity accountKit = Robolectric.buildActivity(AccountKitActivity.class, login.intent).setup().get();
        // The form's children are used by position in the order the comment above lists, so
        // reordering the form breaks these casts and clicks.
        ViewGroup form = (ViewGroup) ((ViewGroup) accountKit.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("+919811122233");
        form.getChildAt(1).performClick();
        settle();
        String code = null;
        // The code comes from the otp_codes row for this number; if several rows match, the last
        // one in table order wins.
        for (JsonObject sent : server.table("otp_codes")) {
            if (sent.get("phone_number").getAsString().equals("+919811122233")) code = sent.get("code").getAsString();
        }
        ((EditText) form.getChildAt(2)).setText(code);
        form.getChildAt(3).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(accountKit).getResultCode());

        // The login screen's own result Intent is handed to the loader, linking the two activities
        // as the system would.
        shadowOf(loader).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(accountKit).getResultIntent());
        settle();

        JsonObject user = null;
        // The user is found by phone number; the loader is expected to have created it and stored
        // its id in the prefs.
        for (JsonObject record : server.table("users")) {
            if ("+919811122233".equals(record.get("phone_number").getAsString())) user = record;
        }
        assertEquals(user.get("id").getAsString(), UserPrefs.getUserId());
        assertTrue(UserPrefs.isLoggedIn());
        assertTrue(loader.isFinishing());
    }

    @Test
    public void signUpSendsEachDeviceDetailInItsOwnField() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LoaderActivity.class)
                .putExtra("ARG_BACKEND_LOGIN_TYPE", "ACCOUNT_KIT");
        LoaderActivity loader = Robolectric.buildActivity(LoaderActivity.class, start).setup().get();
        Map<String, Object> sent = new HashMap<>();
        ServiceManager.ApiService api = ServiceManager.api;
        // A JDK dynamic proxy implements ApiService, records the arguments of signUpWithToken and
        // forwards every call to the real service, so the request still runs.
        ServiceManager.api = (ServiceManager.ApiService) Proxy.newProxyInstance(api.getClass().getClassLoader(),
                new Class<?>[]{ServiceManager.ApiService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("signUpWithToken")) {
                        for (int i = 0; i < args.length; i++) {
                            // Each argument is keyed by the value of its parameter's first
                            // annotation cast to Retrofit's Field; a parameter whose first
                            // annotation is not Field would throw ClassCastException.
                            sent.put(((Field) method.getParameterAnnotations()[i][0]).value(), args[i]);
                        }
                    }
                    return method.invoke(api, args);
                });
        // The finally block puts the original service back even if submitOtp throws, so later code
        // does not go through the proxy.
        try {
            loader.submitOtp("token-1");
        } finally {
            ServiceManager.api = api;
        }
        settle();

        // Each captured field is compared with what the app's own helper returns, checking that
        // every device detail is sent under its own name.
        assertEquals(AppUtils.buildDebugInfo(), sent.get("app_version"));
        assertEquals(Build.VERSION.RELEASE, sent.get("device_os"));
        assertEquals(AppConfig.getAppId(), sent.get("app_id"));
        assertEquals(AppConfig.getPushToken(), sent.get("push_token"));
    }
}
