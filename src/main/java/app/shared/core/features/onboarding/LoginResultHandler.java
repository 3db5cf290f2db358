package app.shared.core.features.onboarding;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.fenroza.app.features.onboarding.LoaderActivity;

/**
 * The Account Kit account after its login: its access token goes to the server's sign-up; without
 * an account the loader says why and closes.
 */
public class LoginResultHandler implements AccountKitCallback<Account> {
    public final LoaderActivity activity;

    public LoginResultHandler(LoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Account account) {
        activity.submitOtp(AccountKit.getCurrentAccessToken().getToken());
    }

    @Override
    public void onError(AccountKitError error) {
        LoaderActivity.showToast(activity, error.getUserFacingMessage());
        activity.finish();
    }
}
