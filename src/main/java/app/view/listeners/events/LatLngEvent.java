package app.view.listeners.events;

import com.google.android.gms.maps.model.LatLng;

/**
 * EventBus event: the device's position was read.
 */
public class LatLngEvent {
    public final LatLng latLng;

    public LatLngEvent(LatLng latLng) {
        this.latLng = latLng;
    }
}
