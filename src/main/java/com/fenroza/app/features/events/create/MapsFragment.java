/*
 * Map fragment that keeps the GoogleMap once it is ready, jumps the camera to a requested location
 * with a marker, and notifies a one-shot callback on the first full load.
 */
package com.fenroza.app.features.events.create;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsFragment extends SupportMapFragment implements OnMapReadyCallback, OnMapLoadedCallback {
	public GoogleMap googleMap;
	public Marker selectedMarker;
	public MapReadyCallback	mapCallback;

	/**
	 * Does nothing before onMapReady stores the map. Each call adds a draggable default marker at
	 * the location and jumps the camera there at zoom 15.5 with no tilt or bearing.
	 */
	public void moveCameraTo(Location location) {
		if (googleMap == null) {
			return;
		}
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		LatLng latLng = new LatLng(lat, lng);
		selectedMarker = googleMap.addMarker(new MarkerOptions()
				.position(latLng)
				.icon(BitmapDescriptorFactory.defaultMarker())
				.visible(true).draggable(true)
				.flat(false));
		selectedMarker.setVisible(true);
		CameraPosition cameraPosition = new CameraPosition(latLng, 15.5f, 0, 0);
		CameraUpdate updatedCameraPosition = CameraUpdateFactory.newCameraPosition(cameraPosition);
		googleMap.moveCamera(updatedCameraPosition);
	}

	@Override
	public void onMapReady(GoogleMap map) {
		googleMap = map;
		// Enabling the my-location layer requires location permission to be granted already, or
		// the maps library throws.
		googleMap.setMyLocationEnabled(true);
		googleMap.getUiSettings().setCompassEnabled(false);
		googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
			@Override
			public void onCameraIdle() {
				double lat = googleMap.getCameraPosition().target.latitude;
				double lng = googleMap.getCameraPosition().target.longitude;
				Location target = new Location("gps");
				target.setLatitude(lat);
				target.setLongitude(lng);
			}
		});
		googleMap.setOnMapLoadedCallback(this);
	}

	@Override
	public void onMapLoaded() {
		// The callback is cleared after its first call, so later map loads do not trigger it
		// again.
		if (mapCallback != null) {
			mapCallback.mapLoaded();
			mapCallback = null;
		}
	}

	public interface MapReadyCallback {

		void mapLoaded();

	}
}
