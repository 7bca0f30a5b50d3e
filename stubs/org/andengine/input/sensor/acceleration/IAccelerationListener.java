// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.input.sensor.acceleration;

public interface IAccelerationListener {

	void onAccelerationAccuracyChanged(AccelerationData pAccelerationData);

	void onAccelerationChanged(AccelerationData pAccelerationData);
}
