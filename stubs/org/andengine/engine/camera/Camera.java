// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.engine.camera;

public class Camera {

	/**
	 * Drops its bounds, unlike AndEngine, which keeps them.
	 */
	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
	}
}
