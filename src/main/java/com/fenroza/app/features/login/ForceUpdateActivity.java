/*
 * Shows an update screen that the user cannot leave with back. onCreate binds the views and
 * fetches the update details from the backend. These fill the title, message, button label and app
 * icon, and the store link is saved to preferences. Tapping the button opens the saved link.
 */
package com.fenroza.app.features.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.network.interceptor.ApiCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import retrofit2.Response;

public class ForceUpdateActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.update_now_btn)
    public Button updateNow;
    @BindView(R.id.update_title)
    public TextView title;
    @BindView(R.id.update_msg)
    public TextView message;
    @BindView(R.id.app_icon)
    public ImageView appIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_force_update);
        ButterKnife.bind(this, getWindow().getDecorView());
        updateNow.setOnClickListener(this);

        ServiceManager.api.getForceUpdateDetails().enqueue(new ApiCallback() {
            @Override
            public void onSuccess(Object o, Response response) {
                // The response must carry title, message and action, plus a community object with
                // app_icon and play_store_url. A missing key throws here.
                JsonObject responseObj = ((JsonElement) o).getAsJsonObject();

                title.setText(responseObj.getAsJsonPrimitive("title").getAsString());
                message.setText(responseObj.getAsJsonPrimitive("message").getAsString());
                updateNow.setText(responseObj.getAsJsonPrimitive("action").getAsString());
                String appIconUrl = responseObj.getAsJsonObject("community").get("app_icon").getAsString();

                UserPrefs.editor.putString("play_store_url", responseObj.getAsJsonObject("community").get("play_store_url").getAsString());
                // commit writes synchronously, so the link is stored before the icon starts
                // loading.
                UserPrefs.editor.commit();

                AppUtils.loadImageDefault(appIcon, appIconUrl);
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.update_now_btn) {
            // Until a response has saved a link, the fallback ServiceManager.UpdateInfo.url is
            // opened.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(UserPrefs.prefs.getString("play_store_url", ServiceManager.UpdateInfo.url))));
        }
    }

    /**
     * The empty body swallows the back press, so back never closes this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
