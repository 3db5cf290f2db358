package com.fenroza.app.features.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ff21.community.R;
import com.fenroza.app.network.ServiceManager;

import app.drawer.BaseActivity;

/**
 * Shown when the launcher cannot reach the server because the device is offline. Retry starts
 * the app again from the launcher once there is a network; until then it says it is still offline.
 */
public class NoConnectionActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
        findViewById(R.id.no_connection_retry).setOnClickListener(v -> {
            if (ServiceManager.isNetworkAvailable(this)) {
                startActivity(new Intent(this, AppLauncherActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            } else {
                Toast.makeText(this, R.string.no_connection_still_offline, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
