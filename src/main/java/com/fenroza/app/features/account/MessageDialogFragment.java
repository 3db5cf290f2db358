/*
 * Shows a dialog whose title, message and call-to-action text come from the fragment arguments as
 * HTML. Each blank value hides its view. An optional close icon dismisses the dialog, and the
 * call-to-action notifies the listener. Arguments must be set before the view is created, because
 * onViewCreated reads them without a null check.
 */
package com.fenroza.app.features.account;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.main.features.dialogs.DialogCtaListener;

import app.prefs.AppUtils;

import com.ff21.community.R;

import androidx.fragment.app.DialogFragment;

public final class MessageDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String TAG = MessageDialogFragment.class.getSimpleName();

    /**
     * Must also implement DialogCtaListener at runtime, because the call-to-action click casts it
     * to that interface.
     */
    public ActionListener listener;

    @BindView(R.id.cta)
    public FrameLayout cta;

    @BindView(R.id.cta_text)
    public TextView ctaText;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.message)
    public TextView message;

    @BindView(R.id.close_icon)
    public ImageView closeIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // Binding happens here so that the fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCancel(DialogInterface di) {
        // Does not forward to super.onCancel().
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cta:
                // With no listener the click does nothing and the dialog stays open.
                if (listener != null) {
                    DialogCtaListener ctaListener = (DialogCtaListener) listener;
                    ctaListener.onCtaClicked();
                    dismiss();
                }
                break;
            case R.id.close_icon:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing "ARG_SHOW_CLOSE_ICON" reads as false, which hides the icon.
        if (bundle.getBoolean("ARG_SHOW_CLOSE_ICON")) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(this);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        String messageText = bundle.getString("ARG_MESSAGE");
        String titleText = bundle.getString("ARG_TITLE");
        String ctaTExt = bundle.getString("ARG_CTA_TEXT");
        Spanned spanned;
        if (TextUtils.isEmpty(titleText)) {
            title.setVisibility(View.GONE);
        } else {
            spanned = AppUtils.htmlToSpanned(titleText);
            title.setText(spanned);
        }
        if (TextUtils.isEmpty(messageText)) {
            message.setVisibility(View.GONE);
        } else {
            spanned = AppUtils.htmlToSpanned(messageText);
            message.setText(spanned);
        }
        if (TextUtils.isEmpty(ctaTExt)) {
            // Only the text is hidden. The cta frame keeps its click listener below and stays
            // clickable.
            ctaText.setVisibility(View.GONE);
        } else {
            spanned = AppUtils.htmlToSpanned(ctaTExt);
            ctaText.setText(spanned);
        }
        cta.setOnClickListener(this);
    }

    /**
     * An empty base type. Instances assigned to listener must also implement DialogCtaListener.
     */
    public abstract static class ActionListener {}

}
