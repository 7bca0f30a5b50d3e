// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.input.sensor.acceleration;

public class AccelerationData {

	private final float[] mValues = new float[3];
	private int mAccuracy;

	public void setValues(final float[] pValues) {
		System.arraycopy(pValues, 0, this.mValues, 0, this.mValues.length);
	}

	public void setAccuracy(final int pAccuracy) {
		this.mAccuracy = pAccuracy;
	}

	public float getX() {
		return this.mValues[0];
	}

	public float getY() {
		return this.mValues[1];
	}
}
