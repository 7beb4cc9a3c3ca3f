// Stand-in for the mCube pedometer library's PedBackgroundService: a Service counting steps from
// the step-counter sensor (Sensor.TYPE_STEP_COUNTER). hadRunStep is the steps since the service
// was last started; each sensor value (the device's raw step count) is handed on to
// StepWatcher.notifyStepCount on the main thread, where the sensor delivers it.
package com.mcube.lib.ped;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import com.lannoria.justrun.listener.StepWatcher;

public class PedBackgroundService extends Service implements SensorEventListener {
	/** Steps counted since the last start of the service. */
	public static int hadRunStep;

	private SensorManager sensorManager;
	/** The raw count at the start, or -1 until the first value after the start arrives. */
	private int startCount = -1;
	private int lastCount = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
		if (counter != null) {
			sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		hadRunStep = 0;
		startCount = lastCount;
		return START_STICKY;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int count = (int) event.values[0];
		lastCount = count;
		if (startCount < 0) {
			startCount = count;
		}
		hadRunStep = count - startCount;
		StepWatcher.getInstance().notifyStepCount(count);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onDestroy() {
		sensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
