package app.core.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ff21.community.R;

/**
 * A yes/no dialog. A subclass says what confirming and cancelling do; the caller fills the icon,
 * title, message and button labels before show(). The positive button dismisses and calls
 * onConfirm. The negative button, Back and a touch outside dismiss and call onCancel. The sub
 * text line shows only when it has text.
 */
public abstract class ConfirmDialog extends Dialog {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView subText;
    public final TextView positiveButton;
    public final TextView negativeButton;

    public ConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        iconView = findViewById(R.id.confirm_dialog_icon);
        titleView = findViewById(R.id.confirm_dialog_title);
        messageView = findViewById(R.id.confirm_dialog_message);
        subText = findViewById(R.id.confirm_dialog_sub_text);
        positiveButton = findViewById(R.id.confirm_dialog_positive);
        negativeButton = findViewById(R.id.confirm_dialog_negative);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onConfirm();
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ConfirmDialog.this.onCancel();
            }
        });
    }

    public abstract void onConfirm();

    public abstract void onCancel();

    /**
     * For a dialog without an icon: removes the icon slot so the title starts at the top.
     */
    public void setup() {
        iconView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        subText.setVisibility(TextUtils.isEmpty(subText.getText()) ? View.GONE : View.VISIBLE);
        super.show();
    }
}
