// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit.ui;

import android.os.Parcel;
import android.os.Parcelable;

/** How AccountKitActivity logs in: the login type and what it returns (a token). */
public class AccountKitConfiguration implements Parcelable {
    public static final Creator<AccountKitConfiguration> CREATOR = new Creator<AccountKitConfiguration>() {
        @Override
        public AccountKitConfiguration createFromParcel(Parcel in) {
            return new AccountKitConfiguration(LoginType.valueOf(in.readString()),
                    AccountKitActivity.ResponseType.valueOf(in.readString()));
        }

        @Override
        public AccountKitConfiguration[] newArray(int size) {
            return new AccountKitConfiguration[size];
        }
    };

    final LoginType loginType;
    final AccountKitActivity.ResponseType responseType;

    AccountKitConfiguration(LoginType loginType, AccountKitActivity.ResponseType responseType) {
        this.loginType = loginType;
        this.responseType = responseType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(loginType.name());
        out.writeString(responseType.name());
    }

    public static class AccountKitConfigurationBuilder {
        private final LoginType loginType;
        private final AccountKitActivity.ResponseType responseType;

        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.loginType = loginType;
            this.responseType = responseType;
        }

        /**
         * Unlike Account Kit's builder, which takes more settings, such as a default country code,
         * this stub's builder keeps only the login type and the response type.
         */
        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(loginType, responseType);
        }
    }
}
