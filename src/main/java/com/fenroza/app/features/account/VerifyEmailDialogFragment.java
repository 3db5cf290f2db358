/*
 * A dialog that asks the user to confirm their workplace with a work email whose domain contains
 * the first word of the stored workplace name. newInstance creates and shows it. onCreateView
 * inflates and binds the views, and onViewCreated wires the close icon, the live email check, the
 * editor action and the title and hint text. Tapping verify_now enters the loading state, then
 * either sends the address through ServiceManager with an EmailUpdateCallback or shows a red
 * footer error. The watcher, the click handler and setLoading share isVerifyPromptShown,
 * companyDomain and the loader's visibility.
 */
package com.fenroza.app.features.account;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import client.app.core.account.dialog.EmailCloseHandler;
import client.app.core.account.listeners.EmailEditorActionListener;
import client.app.core.account.listeners.EmailUpdateCallback;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.util.SimpleTextWatcher;
import helpers.BundleUtils;

import com.ff21.community.R;
import com.fenroza.app.custom.widgets.FenrozaLoaderView;
import com.fenroza.app.network.ServiceManager;

import java.util.regex.Pattern;

import androidx.fragment.app.DialogFragment;
import common.config.FeatureFlags;

public final class VerifyEmailDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Used as the fragment transaction tag in newInstance.
     */
    public static final String TAG = VerifyEmailDialogFragment.class.getSimpleName();
    public static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", 2);

    @BindView(R.id.verify_email_edit_text)
    public EditText emailEditText;
    @BindView(R.id.close_icon)
    public ImageView closeIcon;
    @BindView(R.id.title_verify)
    public TextView titleVerify;
    @BindView(R.id.footer_message)
    public TextView footerMessage;
    @BindView(R.id.verify_now)
    public FrameLayout verifyCta;
    @BindView(R.id.verify_cta_message)
    public TextView verifyMessage;
    @BindView(R.id.fenroza_loader)
    public FenrozaLoaderView fenrozaLoaderView;

    /**
     * When true, the next valid email typed resets the CTA label and footer, and the flag is
     * cleared. onClick also clears it on a domain match.
     */
    public boolean isVerifyPromptShown;
    /**
     * If set, this must be an EmailCloseHandler, because onCancel and onDismiss cast it without
     * checking.
     */
    public VerifyEmailCloseListener closeListener;
    /**
     * Filled in onViewCreated and compared against the typed domain in onClick.
     */
    public String companyDomain = "";
    private static final String ARG_SHOW_CLOSE_ICON = "ARG_SHOW_CLOSE_ICON";

    /**
     * The close-icon choice travels in the arguments Bundle under ARG_SHOW_CLOSE_ICON and is read
     * back by that key in onViewCreated.
     */
    public static VerifyEmailDialogFragment newInstance(FragmentManager fragmentManager, boolean isCancelable, boolean shouldShowCloseIcon) {
        final VerifyEmailDialogFragment dialogFragment = new VerifyEmailDialogFragment();
        final Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_SHOW_CLOSE_ICON, shouldShowCloseIcon);
        dialogFragment.setArguments(bundle);
        // setCancelable is applied before show, so it holds from the first frame.
        dialogFragment.setCancelable(isCancelable);
        // show commits a fragment transaction that has not run yet when this returns, so the bound
        // views are still null in the returned instance.
        dialogFragment.show(fragmentManager, TAG);
        return dialogFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Arguments are assumed to come from newInstance. A fragment built without arguments
        // throws NullPointerException here.
        if (getArguments().getBoolean(ARG_SHOW_CLOSE_ICON)) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(this);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        emailEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // With ^ and $ anchors, find() succeeds only when the whole text matches. The CTA
                // is enabled only while it does and no request is loading.
                final boolean matches = EMAIL_PATTERN.matcher(s).find();
                if (matches && isVerifyPromptShown) {
                    isVerifyPromptShown = false;
                    verifyMessage.setText("VERIFY NOW");
                    final int greyColor = Color.parseColor("#888888");
                    showFooterMessage("Email used only for one-time verification", greyColor);
                }
                // While the loader is visible the CTA stays disabled even for a valid address, so
                // typing cannot re-enable it during a request.
                verifyCta.setEnabled(matches && fenrozaLoaderView.getVisibility() != View.VISIBLE);
            }
        });
        emailEditText.setOnEditorActionListener(new EmailEditorActionListener(this));
        // No stored workplace name falls back to the literal "companyname" as the domain.
        final String currentCompanyName = UserPrefs.preferences.getString("KEY_USER_WORK_PLACE_NAME_PLANE", null);
        // The first word of the workplace name is used as the expected email domain
        companyDomain = TextUtils.isEmpty(currentCompanyName) ? "companyname" : currentCompanyName.split(" ")[0];
        final String titleMessage = BundleUtils
                .newBuilder("Verify you are currently working in<br><font color=\"#4A434E\">")
                .append(companyDomain)
                .append("</font> by providing your work email ID")
                .toString();
        titleVerify.setText(AppUtils.htmlToSpanned(titleMessage));
        final String emailHint = BundleUtils
                .newBuilder("myname@")
                .append(companyDomain.toLowerCase())
                .append(".com")
                .toString();
        emailEditText.setHint(emailHint);
        footerMessage.setText("Email used only for one-time verification");
        verifyCta.setOnClickListener(this);
        // The CTA starts disabled until the watcher sees a matching address.
        verifyCta.setEnabled(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_verify_email, container, false);
        // Binding happens here, so the fields are set before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The host activity is finished only when a closeListener is set and the app is a college
        // or workplace community.
        if (closeListener != null) {
            EmailCloseHandler closeHandler = (EmailCloseHandler) closeListener;
            if (FeatureFlags.isCollegeCommunity() || FeatureFlags.isWorkplaceCommunity()) {
                closeHandler.activity.finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_now:
                AppUtils.logAmplitudeEvent("Clicked on Verify Now on Email Popup");
                setLoading(true);
                final String emailAddress = emailEditText.getText().toString();
                // Through the CTA, the text has matched EMAIL_PATTERN, whose character classes
                // exclude '@'. So split gives exactly two parts, and index 1 is the domain.
                final String[] emailParts = emailAddress.split("@");
                // Only addresses on the company's domain are accepted
                if (emailParts[1].toLowerCase().contains(companyDomain.toLowerCase())) {
                    isVerifyPromptShown = false;
                    // Marks the user unverified locally before the request, and writes it
                    // synchronously with commit.
                    UserPrefs.editor.putBoolean("KEY_IS_VERIFIED", false).commit();
                    ServiceManager.apiService.updateOfficialEmail(emailAddress).enqueue(new EmailUpdateCallback(this, emailAddress));
                    // The toast appears as soon as the request is queued, before any response.
                    Toast.makeText(getContext(), "Email Sent", Toast.LENGTH_SHORT).show();
                }else {
                    // The loading state is cleared on the reject path. The accept path leaves it
                    // to the request callback.
                    setLoading(false);
                    showFooterMessage("This email is not matching with company domain.\nPlease enter a valid work email.", Color.parseColor("#FF2D55"));
                }
                break;
            case R.id.close_icon:
                // dismiss leads to onDismiss below, which may finish the host activity.
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            // Same rule as onCancel: the host activity closes only when either FeatureFlags check holds.
            EmailCloseHandler closeHandler = (EmailCloseHandler) closeListener;
            if (FeatureFlags.isCollegeCommunity() || FeatureFlags.isWorkplaceCommunity()) {
                closeHandler.activity.finish();
            }
        }
    }

    /**
     * An empty marker type. The close handlers only use it to cast to EmailCloseHandler.
     */
    public interface VerifyEmailCloseListener {
    }

    public final void showFooterMessage(final String footerMessage, int footerMessageColor) {
        // Returns without animating when the fragment is detached, because loading the animators
        // needs a Context.
        if (!isAdded()) return;
        final Animator fadeOut = AnimatorInflater.loadAnimator(getContext(), android.R.animator.fade_out);
        final Animator fadeIn = AnimatorInflater.loadAnimator(getContext(), android.R.animator.fade_in);
        // Swap the text while it is faded out, then fade it back in
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                VerifyEmailDialogFragment.this.footerMessage.setText(footerMessage);
                VerifyEmailDialogFragment.this.footerMessage.setTextColor(footerMessageColor);
            }
        });
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setTarget(VerifyEmailDialogFragment.this.footerMessage);
        // Fade-out then fade-in on the same footer view. The text and colour change in the
        // fade-out end listener, while the view is invisible.
        animatorSet.playSequentially(fadeOut, fadeIn);
        animatorSet.start();
    }

    public final void setLoading(boolean isLoading) {
        // Disables the CTA and swaps its label for the loader. The text watcher also reads the
        // loader's visibility to keep the CTA disabled.
        verifyCta.setEnabled(!isLoading);
        fenrozaLoaderView.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        verifyMessage.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }
}
