package com.torrorex.photo.camerawiz;

import android.content.Context;
import android.location.LocationManager;

/**
 * Whether the device can give the camera a location for its photos.
 */
public class LocationHelper {
    private final LocationManager manager;

    LocationHelper(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isLocationAvailable() {
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** The camera asks for no updates of its own, so there are none to stop. */
    public void stopLocationUpdates() {
    }
}
