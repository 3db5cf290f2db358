/*
 * Looks up the street address of a Location in the background and reports it to the sender's
 * ResultReceiver. enqueueWork queues an intent under JOB_ID, and onHandleWork reads the receiver
 * and the Location from that intent and asks the device Geocoder for at most one match. deliver
 * puts the address text and the city into a Bundle under the RESULT_DATA keys. Every failure sends
 * code 1 with a reason in the address key and a null city.
 */
package com.fenroza.app.features.events.create;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Finds the street address of a spot in the background (the device's Geocoder) and sends it to the
 * screen's ResultReceiver: code 0 with the address lines and the city, code 1 with the reason when
 * none was found.
 */
public class AddressService extends JobIntentService {

    /**
     * JobIntentService needs the same job id for all work queued to this service.
     */
    public static final int JOB_ID = 1003;
    public static final String RECEIVER = "com.fenroza.app.RECEIVER";
    public static final String LOCATION_DATA_EXTRA = "com.fenroza.app.LOCATION_DATA_EXTRA";
    public static final String RESULT_DATA_KEY_ADDRESS = "com.fenroza.app.RESULT_DATA_KEY_ADDRESS";
    public static final String RESULT_DATA_KEY_CITY_NAME = "com.fenroza.app.RESULT_DATA_KEY_CITY_NAME";

    public static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, AddressService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        // Without a receiver there is nowhere to send a result, so the work ends quietly.
        if (receiver == null) {
            return;
        }
        if (location == null) {
            deliver(receiver, 1, "No location given", null);
            return;
        }
        List<Address> addresses = null;
        try {
            // Asks for at most one result. IOException covers a failed lookup, and
            // IllegalArgumentException covers out-of-range coordinates.
            addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        } catch (IOException | IllegalArgumentException e) {
            deliver(receiver, 1, "Address lookup failed: " + e.getMessage(), null);
            return;
        }
        if (addresses == null || addresses.isEmpty()) {
            deliver(receiver, 1, "No address found", null);
            return;
        }
        Address address = addresses.get(0);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            lines.add(address.getAddressLine(i));
        }
        // getLocality can be null, and it is then sent as a null city with code 0.
        deliver(receiver, 0, String.join("\n", lines), address.getLocality());
    }

    private static void deliver(ResultReceiver receiver, int resultCode, String address, String city) {
        Bundle bundle = new Bundle();
        bundle.putString(RESULT_DATA_KEY_ADDRESS, address);
        bundle.putString(RESULT_DATA_KEY_CITY_NAME, city);
        receiver.send(resultCode, bundle);
    }
}
