package c.a.a.b.e0;

import android.Manifest;

/** The permission the contact sync step asks for. */
public class ContactPermissions {
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS};
}
