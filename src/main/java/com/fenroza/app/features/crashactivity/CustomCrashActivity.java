/*
 * Shows a custom screen after the app crashes, built from the crash configuration and error
 * details that CustomActivityOnCrash carries in the launching intent. onCreate wires the restart
 * button, a long press on the error log image and a link that reveals error details to listeners
 * that each receive this activity. showErrorDialog presents the full error text with a button that
 * hands off to CrashReportListener.
 */
package com.fenroza.app.features.crashactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.common.features.crash.CrashReportListener;
import app.core.common.features.crash.ErrorDetailsClickListener;
import app.core.common.features.crash.ErrorLogLongClickListener;
import app.core.common.features.crash.RestartAppListener;
import app.prefs.UserPrefs;
import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.ff21.community.R;

public class CustomCrashActivity extends AppCompatActivity {
    public ImageView errorLogImage;

    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_crash);
        this.errorLogImage = (ImageView) findViewById(R.id.imageview_error_log);
        this.titleText = (TextView) findViewById(R.id.textview_title);
        // The title is replaced only when the community name is non-empty, with the name formatted
        // into the crash title string; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(UserPrefs.getCommunityName())) {
            this.titleText.setText(String.format(getString(R.string.crash_activity_title), UserPrefs.getCommunityName()));
        }
        CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        Integer drawableResId = config.getErrorDrawable();
        ImageView owlImageView = (ImageView) findViewById(R.id.owl_wall_background_image);
        // getErrorDrawable can return null, and in that case the background image keeps whatever
        // the layout sets.
        if (drawableResId != null) {
            owlImageView.setImageResource(drawableResId);
        }
        findViewById(R.id.linearlayout_restart_action).setOnClickListener(new RestartAppListener(this, config));
        this.errorLogImage.setOnLongClickListener(new ErrorLogLongClickListener(this));
        findViewById(R.id.textview_see_error_app).setVisibility(View.VISIBLE);
        findViewById(R.id.textview_see_error_app).setOnClickListener(new ErrorDetailsClickListener(this));
    }

    public final void showErrorDialog() {
        CrashReportListener reportClickListener = new CrashReportListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.customactivityoncrash_error_activity_error_details_title);
        // The error details are rebuilt from the same intent that launched this screen, so the
        // dialog describes the crash that brought the user here.
        builder.setMessage(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));
        builder.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null);
        builder.setNeutralButton("Send Report", reportClickListener);
        // The lookup runs on the dialog returned by show(), because its views exist only once it
        // is shown. If nothing matches the id, the text keeps its default size.
        TextView textView = (TextView) builder.show().findViewById(16908299);
        if (textView != null) {
            textView.setTextSize(0, getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
        }
    }
}
