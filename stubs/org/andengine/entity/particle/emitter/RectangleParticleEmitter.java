// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter {

	private final float mCenterX, mCenterY, mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	@Override
	public String toString() {
		return "emitter at (" + this.mCenterX + ", " + this.mCenterY + ") " + this.mWidth + "x" + this.mHeight;
	}
}
