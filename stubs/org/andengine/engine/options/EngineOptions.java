// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {

	private final RenderOptions mRenderOptions = new RenderOptions();
	private final ScreenOrientation mScreenOrientation;

	/**
	 * Keeps only the orientation, where AndEngine keeps every argument.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		this.mScreenOrientation = pScreenOrientation;
	}

	public RenderOptions getRenderOptions() {
		return this.mRenderOptions;
	}

	public ScreenOrientation getScreenOrientation() {
		return this.mScreenOrientation;
	}
}
