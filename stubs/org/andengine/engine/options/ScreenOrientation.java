// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.engine.options;

/**
 * Lacks the FIXED orientations that AndEngine also has.
 */
public enum ScreenOrientation {
	LANDSCAPE_SENSOR,
	PORTRAIT_SENSOR
}
