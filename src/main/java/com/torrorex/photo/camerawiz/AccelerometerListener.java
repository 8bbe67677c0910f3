/*
 * Passes every sensor event it receives to the camera engine's onAccelerometerSensorChanged,
 * fetching the engine from the activity afresh each time; accuracy changes are ignored.
 */
package com.torrorex.photo.camerawiz;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Hands the sensor's readings to the camera engine.
 */
final class AccelerometerListener implements SensorEventListener {
    final CameraMainActivity activity;

    AccelerometerListener(CameraMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // An event that arrives while the activity has no engine is dropped, not queued.
        if (activity.getCameraEngine() != null) {
            activity.getCameraEngine().onAccelerometerSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
