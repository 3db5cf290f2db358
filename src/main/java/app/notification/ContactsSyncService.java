/*
 * Runs as a JobIntentService job off the main thread. It reads every phone row from the contacts
 * provider, strips and deduplicates the numbers, builds one body {contacts:[{name, phone}]} and
 * posts it synchronously through ServiceManager.api. A null cursor or a revoked permission ends
 * the job with no request, and HTTP or network failures are only logged, not retried here.
 */
package app.notification;

import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.fenroza.app.network.ServiceManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import retrofit2.Response;

/**
 * Sends the device's contacts (name and phone number, each number once) to the server, which uses
 * them to find the user's friends in the community. Started as job 1004 once READ_CONTACTS is held.
 */
public class ContactsSyncService extends JobIntentService {

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        JsonArray contacts = new JsonArray();
        Set<String> seen = new HashSet<>();
        // Only these two columns are requested, so index 0 below is the name and index 1 is the
        // number.
        String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                // Keeps only digits and plus signs, so "+1 (555) 010-2000" becomes "+15550102000".
                String number = phone.replaceAll("[^+0-9]", "");
                // Set.add returns false for a number already seen, so a number shared by two
                // contacts is sent once, under the first name met.
                if (number.isEmpty() || !seen.add(number)) {
                    continue;
                }
                JsonObject contact = new JsonObject();
                contact.addProperty("name", name == null ? "" : name);
                contact.addProperty("phone", number);
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            // The permission was taken back before the job ran.
            Log.w("ContactsSyncService", "no contacts permission", e);
            return;
        }
        JsonObject body = new JsonObject();
        body.add("contacts", contacts);
        try {
            // execute() blocks, which works here because onHandleWork runs on a background thread.
            Response<?> response = ServiceManager.api.syncContacts(body).execute();
            if (!response.isSuccessful()) {
                ServiceManager.logError("ContactsSyncService", "sync failed: HTTP " + response.code());
            }
        } catch (IOException e) {
            ServiceManager.logError("ContactsSyncService", "sync failed: " + e);
        }
    }
}
