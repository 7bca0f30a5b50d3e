// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.engine.options;

public class RenderOptions {

	private boolean mDithering;

	public boolean isDithering() {
		return this.mDithering;
	}

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}
}
