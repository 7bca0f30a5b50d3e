// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseParticleInitializer;

public class AlphaParticleModifier<T> extends BaseParticleInitializer<T> implements IParticleModifier<T> {

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromAlpha, final float pToAlpha) {
		super(pFromTime, pToTime, pFromAlpha, pToAlpha);
	}
}
