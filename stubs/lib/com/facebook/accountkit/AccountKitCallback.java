// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit;

/** Told the outcome of an Account Kit request. */
public interface AccountKitCallback<T> {
    void onSuccess(T result);

    void onError(AccountKitError error);
}
