// Stand-in for Facebook Account Kit (its service is shut down).
package com.facebook.accountkit;

/** A signed-in Account Kit account; its id is the phone number it was verified with. */
public class Account {
    private final String id;

    Account(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
