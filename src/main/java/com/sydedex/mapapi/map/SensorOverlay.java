/*
 * Connects a caller-supplied listener to the device's default orientation sensor at game rate,
 * detaching it on pause and attaching it again on resume. The stored listener decides whether
 * those lifecycle calls do anything, and unregister clears it so resume no longer re-attaches.
 */
package com.sydedex.mapapi.map;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class SensorOverlay extends LifecycleOverlay {
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorEventListener listener = null;

    public SensorOverlay(MapViewHost mapView, Context context) {
        super(mapView, context);
        sensorManager = (SensorManager) context
                .getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager
                .getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    /**
     * Detaches any earlier listener before storing the new one, so only one listener is attached;
     * returns the sensor manager's registration result.
     */
    public boolean register(SensorEventListener listener) {
        unregisterListener();
        this.listener = listener;
        return registerListener();
    }
    
    /**
     * Clearing the listener after detaching makes later resume calls no-ops until register is
     * called again.
     */
    public void unregister() {
        unregisterListener();
        listener = null;
    }

    @Override
    public void resume() {
        registerListener();
    }

    @Override
    public void pause() {
        // Pausing detaches the listener but keeps it stored so resume can restore it.
        unregisterListener();
    }

    private void unregisterListener() {
        if (listener == null) {
            return;
        }
        try {
            sensorManager.unregisterListener(listener);
        } catch (Exception e) {
        }
    }
    
    /**
     * Returns false when no listener is stored or registration throws; exceptions are swallowed.
     */
    private boolean registerListener() {
        boolean isRegistered = false;
        if (listener == null) {
            return isRegistered;
        }
        try {
            isRegistered = sensorManager.registerListener(listener, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        } catch (Exception e) {
        }
        return isRegistered;
    }
}
