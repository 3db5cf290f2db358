// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

/** What AccountKitActivity returns under "account_kit_log_in_result": a token, an error or a cancel. */
public class AccountKitLoginResult implements Parcelable {
    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String token = in.readString();
            String accountId = in.readString();
            String error = in.readString();
            boolean cancelled = in.readInt() == 1;
            return new AccountKitLoginResult(token == null ? null : new AccessToken(token, accountId),
                    error == null ? null : new AccountKitError(error), cancelled);
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };

    /**
     * Unlike Account Kit's result, which can also hold an authorization code, this stub keeps only
     * a token, an error and a cancelled flag.
     */
    private final AccessToken accessToken;
    private final AccountKitError error;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, AccountKitError error, boolean cancelled) {
        this.accessToken = accessToken;
        this.error = error;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public AccountKitError getError() {
        return error;
    }

    public boolean wasCancelled() {
        return cancelled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(accessToken == null ? null : accessToken.getToken());
        out.writeString(accessToken == null ? null : accessToken.getAccountId());
        out.writeString(error == null ? null : error.getUserFacingMessage());
        out.writeInt(cancelled ? 1 : 0);
    }
}
