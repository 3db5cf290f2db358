// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit.ui;

/** What the user logs in with. */
public enum LoginType {
    PHONE
}
