/*
 * Turns sensor events into left and right shake callbacks. Events closer than 70 ms to the last
 * handled one are dropped. Of the rest, only the first value decides: above 7.0 fires
 * onShakePositive, below -7.0 fires onShakeNegative. Each fires once per excursion and re-arms
 * only after a value between -7.0 and 7.0. release unregisters the listener.
 */
package com.obdera.baseplayer.listener;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {

    /**
     * 摇一摇回调接口
     */
    public interface ShakeCallback {

        void onShakePositive();

        void onShakeNegative();

    }

    private SensorManager sensorManager;
    private Sensor sensor;
    private ShakeCallback callback;
    /**
     * 上次处理的时间
     */
    private long lastUpdate;
    /**
     * 是否已经触发
     */
    private boolean triggered = false;

    public void release() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensor = null;
        sensorManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long timeNow = System.currentTimeMillis();
        // With lastUpdate at 1000, an event at 1050 is dropped and one at 1070 is handled.
        if (timeNow - lastUpdate < 70) {
            return;
        }
        lastUpdate = timeNow;
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        if (x > 7.0f) { // 触发不要太灵敏，也不能太钝：向右晃
            if (!triggered && callback != null) {
                callback.onShakePositive(); // 连续晃动，只触发一次
                triggered = true;
            }
        } else if (x < -7.0f) {// 向左晃
            if (!triggered && callback != null) {
                callback.onShakeNegative();
                triggered = true;
            }
        } else {
            triggered = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
