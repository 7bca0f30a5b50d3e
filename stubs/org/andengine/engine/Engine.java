// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.engine;

import java.util.ArrayList;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Keeps the options, scene and update handlers it is given, but runs no update thread and draws
 * nothing, unlike AndEngine's Engine, which renders the scene and calls each update handler every
 * frame; only the accelerometer path works, handing Android sensor events to the listener.
 */
public class Engine implements SensorEventListener {

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<IUpdateHandler> mUpdateHandlers = new ArrayList<>();
	private final AccelerationData mAccelerationData = new AccelerationData();
	private IAccelerationListener mAccelerationListener;
	private Scene mScene;
	private boolean mRunning;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mVertexBufferObjectManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public boolean isRunning() {
		return this.mRunning;
	}

	public void start() {
		this.mRunning = true;
	}

	public void stop() {
		this.mRunning = false;
	}

	/** Registers with Android's SensorManager; false where the device has no accelerometer. */
	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		final Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if(accelerometer == null) {
			return false;
		}
		sensorManager.unregisterListener(this);
		this.mAccelerationListener = pAccelerationListener;
		return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean disableAccelerationSensor(final Context pContext) {
		((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		this.mAccelerationListener = null;
		return true;
	}

	@Override
	public void onSensorChanged(final SensorEvent pEvent) {
		if(this.mAccelerationListener != null) {
			this.mAccelerationData.setValues(pEvent.values);
			this.mAccelerationListener.onAccelerationChanged(this.mAccelerationData);
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
		if(this.mAccelerationListener != null) {
			this.mAccelerationData.setAccuracy(pAccuracy);
			this.mAccelerationListener.onAccelerationAccuracyChanged(this.mAccelerationData);
		}
	}
}
