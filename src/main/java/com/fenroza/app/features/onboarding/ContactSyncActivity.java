/*
 * Onboarding step that asks for contact access and, once access is held, queues a background
 * contact sync before moving on. onCreate binds the views through ButterKnife and labels the
 * screen with the community's name and icon. onClick either starts the permission path or skips,
 * and onRequestPermissionsResult finishes that path for request code 2. Both the immediate-grant
 * path and the later-grant path enqueue the same ContactsSyncService work with job id 1004 and
 * then call proceedToNext.
 */
package com.fenroza.app.features.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.drawer.BaseActivity;
import c.a.a.b.e0.ContactPermissions;
import app.notification.ContactsSyncService;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;

import com.ff21.community.R;

import java.lang.ref.WeakReference;

import androidx.core.app.JobIntentService;
import permissions.dispatcher.PermissionUtils;

public class ContactSyncActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_continue_bg)
    public LinearLayoutCompat btnContinue;

    @BindView(R.id.tv_skip)
    public TextView tvSkip;

    @BindView(R.id.tv_title_header)
    public TextView headerTv;

    @BindView(R.id.img_vw_contact_icon)
    public ImageView contactIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_sync);

        // Must follow setContentView, because binding looks up each required view under the decor
        // view and would fail before the layout exists.
        ButterKnife.bind(this, getWindow().getDecorView());
        trackScreen("screen_contact", R.id.ll_OnboardingScreenHelp);

        btnContinue.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        // Community id "1" gets its own contact icon; every other id, including an unset one, gets
        // the default icon.
        if ("1".equals(UserPrefs.getCommunityId())) {
            contactIcon.setImageResource(R.drawable.nestaway_contact_icon);
        } else {
            contactIcon.setImageResource(R.drawable.contact_icon_3x);

        }
        // The header string resource takes the community name as its format argument.
        headerTv.setText(getResources().getString(R.string.conatct_tv_title_header_msg, UserPrefs.getCommunityName()));
    }

    @Override
    public void onSetupComplete() {
    }

    @Override
    public void onClick(View view) {
        // Only the continue and skip views are registered with this listener, so any id other than
        // continue is handled as skip.
        if (view.getId() == btnContinue.getId()) {
            AppUtils.logAmplitudeEvent("Continue_AddContacts");
            String[] permissions = ContactPermissions.PERMISSIONS;
            // When access is already held, no prompt is shown: the sync is queued and the flow
            // advances at once.
            if (PermissionUtils.hasSelfPermissions(this, permissions)) {
                // JobIntentService expects one job id per service class, so 1004 here and in
                // onRequestPermissionsResult must stay equal.
                JobIntentService.enqueueWork(this, ContactsSyncService.class, 1004, new Intent(this, ContactsSyncService.class));
                proceedToNext();
            } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, permissions)) {
                ContactSyncActivity activity = new WeakReference<>(this).get();
                if (activity != null) {
                    androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 2);
                }
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 2);
            }
        } else {
            AppUtils.logAmplitudeEvent("Skip_AddContacts");
            proceedToNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                JobIntentService.enqueueWork(this, ContactsSyncService.class, 1004, new Intent(this, ContactsSyncService.class));
                proceedToNext();
            } else {
                // A denial with no rationale to show, as after the user has chosen not to be asked
                // again, opens the permission dialog instead of requesting again; the flow does
                // not advance.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, ContactPermissions.PERMISSIONS)) {
                    AppUtils.showPermissionDialog(ContactSyncActivity.this);
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
