package com.torrorex.photo.camerawiz;

import android.os.Bundle;

/**
 * What the camera engine reaches of the app: its screen, the location and the photo storage.
 */
public class CameraAppInterface {
    private final CameraMainActivity activity;
    private final LocationHelper locationHelper;
    private final MediaStorage storage;

    public CameraAppInterface(CameraMainActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.locationHelper = new LocationHelper(activity);
        this.storage = new MediaStorage(activity);
    }

    public CameraMainActivity getActivity() {
        return activity;
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }

    public MediaStorage getStorage() {
        return storage;
    }

    public void onSaveInstanceState(Bundle state) {
    }
}
