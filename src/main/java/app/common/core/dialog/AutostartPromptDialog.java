package app.common.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.prefs.AppConfig;

import com.ff21.community.R;

/**
 * Asks the user to let the app start in the background (phones whose maker blocks it until allowed),
 * so notifications arrive. The caller fills the texts before show(). OK records that the prompt was
 * answered (KEY_AUTO_START_SETTING_SET) and opens the app's settings screen, where it is allowed.
 */
public class AutostartPromptDialog extends Dialog {
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView positiveButton;

    public AutostartPromptDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        iconView = findViewById(R.id.confirm_dialog_icon);
        titleText = findViewById(R.id.confirm_dialog_title);
        messageText = findViewById(R.id.confirm_dialog_message);
        positiveButton = findViewById(R.id.confirm_dialog_positive);
        findViewById(R.id.confirm_dialog_sub_text).setVisibility(View.GONE);
        findViewById(R.id.confirm_dialog_negative).setVisibility(View.GONE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppConfig.prefs.edit().putBoolean("KEY_AUTO_START_SETTING_SET", true).apply();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
    }
}
