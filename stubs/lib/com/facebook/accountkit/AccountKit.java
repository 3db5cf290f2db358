// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

/**
 * The Account Kit session: the access token of the last login made in AccountKitActivity and the
 * account it belongs to (its phone number).
 */
public class AccountKit {
    private static AccessToken currentAccessToken;

    /** Set by AccountKitActivity when its login succeeds. */
    public static void setCurrentAccessToken(AccessToken token) {
        currentAccessToken = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /** Tells the callback, on the main thread, the signed-in account, or an error when nobody is signed in. */
    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final AccessToken token = currentAccessToken;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null) {
                callback.onError(new AccountKitError("Not logged in"));
            } else {
                callback.onSuccess(new Account(token.getAccountId()));
            }
        });
    }
}
