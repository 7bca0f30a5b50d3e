// Stand-in for AndEngine (GLES2 API), which no registry serves: it keeps what the code hands it and draws nothing.
package org.andengine.entity;

import java.util.ArrayList;

/**
 * Holds children, visibility, position and scale as plain values; unlike AndEngine's Entity, it
 * draws nothing and runs no updates.
 */
public class Entity {

	private final ArrayList<Entity> mChildren = new ArrayList<>();
	private boolean mVisible = true;
	private float mX, mY;
	private float mScaleX = 1, mScaleY = 1;

	public Entity() {
	}

	public Entity(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void attachChild(final Entity pEntity) {
		this.mChildren.add(pEntity);
	}

	public void detachChildren() {
		this.mChildren.clear();
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChildByIndex(final int pIndex) {
		return this.mChildren.get(pIndex);
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getScaleX() {
		return this.mScaleX;
	}

	public float getScaleY() {
		return this.mScaleY;
	}

	public void setScale(final float pScale) {
		this.mScaleX = pScale;
		this.mScaleY = pScale;
	}

	public void setScaleX(final float pScaleX) {
		this.mScaleX = pScaleX;
	}

	public void setScaleY(final float pScaleY) {
		this.mScaleY = pScaleY;
	}
}
