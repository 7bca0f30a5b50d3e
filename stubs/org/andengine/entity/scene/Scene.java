// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

public class Scene extends Entity {

	private Background mBackground;
	/**
	 * Starts false here, where AndEngine starts it true.
	 */
	private boolean mBackgroundEnabled;

	public Background getBackground() {
		return this.mBackground;
	}

	public void setBackground(final Background pBackground) {
		this.mBackground = pBackground;
	}

	public boolean isBackgroundEnabled() {
		return this.mBackgroundEnabled;
	}

	public void setBackgroundEnabled(final boolean pEnabled) {
		this.mBackgroundEnabled = pEnabled;
	}
}
