// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.particle.initializer;

import java.util.Arrays;

/** Keeps the values an initializer or modifier is made with; it changes no particle. */
public abstract class BaseParticleInitializer<T> implements IParticleInitializer<T> {

	private final float[] mValues;

	protected BaseParticleInitializer(final float... pValues) {
		this.mValues = pValues;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + Arrays.toString(this.mValues);
	}
}
