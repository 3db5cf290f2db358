package com.fenroza.app.features.rewards;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The screen ServiceManager.openInvite opens: the invite fragment (its close ends this screen). */
public class InviteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new InviteFragment()).commit();
        }
    }
}
