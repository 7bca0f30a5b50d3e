// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.scene.background;

public class Background {

	/**
	 * Drops the colour that AndEngine keeps.
	 */
	public Background(final float pRed, final float pGreen, final float pBlue) {
	}
}
