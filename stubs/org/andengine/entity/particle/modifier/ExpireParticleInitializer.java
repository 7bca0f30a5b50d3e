// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.particle.modifier;

import org.andengine.entity.particle.initializer.BaseParticleInitializer;

public class ExpireParticleInitializer<T> extends BaseParticleInitializer<T> {

	public ExpireParticleInitializer(final float pLifeTime) {
		super(pLifeTime);
	}
}
