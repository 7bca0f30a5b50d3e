package com.vellalia.lwprandom;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

/** A coloured background whose shapes move with the parallax value, each by its own factors. */
public class ParallaxBackground2d extends Background {

	/**
	 * Shapes are moved in the order they were attached.
	 */
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<>();

	public ParallaxBackground2d(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxBackground2dEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	/** Puts each shape at its own place, shifted by (x * factorX, y * factorY). */
	public void setParallaxValue(final float pParallaxValueX, final float pParallaxValueY) {
		for(final ParallaxBackground2dEntity entity : this.mParallaxEntities) {
			// Positions are absolute from each shape's base, not cumulative, so the same value
			// always gives the same place. E.g. mX 10, factor 0.5, value 4 gives x 12.
			entity.mShape.setPosition(entity.mX + pParallaxValueX * entity.mParallaxFactorX, entity.mY + pParallaxValueY * entity.mParallaxFactorY);
		}
	}

	public static class ParallaxBackground2dEntity {

		final float mParallaxFactorX, mParallaxFactorY;
		final Entity mShape;
		final float mX, mY;

		public ParallaxBackground2dEntity(final float pParallaxFactorX, final float pParallaxFactorY, final Entity pShape) {
			this.mParallaxFactorX = pParallaxFactorX;
			this.mParallaxFactorY = pParallaxFactorY;
			this.mShape = pShape;
			// The base is where the shape stood when wrapped; a later move by other means is
			// overwritten at the next setParallaxValue.
			this.mX = pShape.getX();
			this.mY = pShape.getY();
		}
	}
}
