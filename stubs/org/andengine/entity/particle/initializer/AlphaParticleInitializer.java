// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.particle.initializer;

public class AlphaParticleInitializer<T> extends BaseParticleInitializer<T> {

	public AlphaParticleInitializer(final float pMinAlpha, final float pMaxAlpha) {
		super(pMinAlpha, pMaxAlpha);
	}
}
