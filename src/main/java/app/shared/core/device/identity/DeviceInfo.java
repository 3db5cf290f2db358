package app.shared.core.device.identity;

import java.util.UUID;

import app.prefs.AppConfig;

/** This installation's identity, as the sign-up reports it. */
public class DeviceInfo {

    /** A random id made on first use and kept in the app settings, so it stays the same until the app is reinstalled. */
    public static String getUniqueId() {
        String id = AppConfig.prefs.getString("KEY_DEVICE_UNIQUE_ID", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            AppConfig.editor.putString("KEY_DEVICE_UNIQUE_ID", id).commit();
        }
        return id;
    }
}
