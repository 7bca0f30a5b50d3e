// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.entity.particle.modifier.IParticleModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Stores the emitter, rates, limit, texture, blend function, initializers and modifiers, but never
 * spawns, moves or draws a particle, unlike AndEngine's particle system, which emits and updates
 * particles every frame.
 */
public class BatchedPseudoSpriteParticleSystem extends Entity {

	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum, mRateMaximum;
	private final int mParticlesMaximum;
	private final ITextureRegion mTextureRegion;
	private final ArrayList<IParticleInitializer<Entity>> mParticleInitializers = new ArrayList<>();
	private final ArrayList<IParticleModifier<Entity>> mParticleModifiers = new ArrayList<>();
	private int mBlendFunctionSource, mBlendFunctionDestination;

	public BatchedPseudoSpriteParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum, final ITextureRegion pTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
		this.mTextureRegion = pTextureRegion;
	}

	public void setBlendFunction(final int pBlendFunctionSource, final int pBlendFunctionDestination) {
		this.mBlendFunctionSource = pBlendFunctionSource;
		this.mBlendFunctionDestination = pBlendFunctionDestination;
	}

	public void addParticleInitializer(final IParticleInitializer<Entity> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	public void addParticleModifier(final IParticleModifier<Entity> pParticleModifier) {
		this.mParticleModifiers.add(pParticleModifier);
	}

	public RectangleParticleEmitter getParticleEmitter() {
		return this.mParticleEmitter;
	}

	public ITextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}

	public ArrayList<IParticleModifier<Entity>> getParticleModifiers() {
		return this.mParticleModifiers;
	}

	/** Rates, maximum, blend function and initializers, as the code handed them in. */
	@Override
	public String toString() {
		return "rate " + this.mRateMinimum + "-" + this.mRateMaximum + ", max " + this.mParticlesMaximum + ", blend " + this.mBlendFunctionSource + "/" + this.mBlendFunctionDestination + ", " + this.mParticleInitializers;
	}
}
