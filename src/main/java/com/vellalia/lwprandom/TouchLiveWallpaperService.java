/*
 * Creation is a chain of callbacks. onCreate builds the engine from the subclass's options and
 * asks for resources. The resources callback asks for the scene, and the scene callback installs
 * it and asks for population. Each step starts only when the previous one reports it is done. Any
 * exception along the chain is rethrown as an IllegalStateException, which fails the service's
 * creation.
 */
package com.vellalia.lwprandom;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * A live wallpaper that runs an AndEngine game: the engine and its scene are made when the service is
 * created, the game runs while the wallpaper is visible, and touches go to an {@link IOnTouchListener}.
 */
public abstract class TouchLiveWallpaperService extends WallpaperService implements IGameInterface,
		IGameInterface.OnCreateResourcesCallback, IGameInterface.OnCreateSceneCallback, IGameInterface.OnPopulateSceneCallback {

	// WallpaperService.Engine is inherited under the same simple name, hence the full name.
	protected org.andengine.engine.Engine mEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = this.onCreateEngine(this.onCreateEngineOptions());
		try {
			this.onCreateResources(this);
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onCreateResourcesFinished() {
		try {
			this.onCreateScene(this);
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onCreateSceneFinished(final Scene pScene) {
		// The scene is set on the engine before population, so population code can already reach
		// it through mEngine.
		this.mEngine.setScene(pScene);
		try {
			this.onPopulateScene(pScene, this);
		} catch (final Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onPopulateSceneFinished() {
	}

	@Override
	public Engine onCreateEngine() {
		return new Engine() {

			@Override
			public void onCreate(final SurfaceHolder pSurfaceHolder) {
				super.onCreate(pSurfaceHolder);
				// Without this, the host delivers no touches to onTouchEvent.
				this.setTouchEventsEnabled(true);
			}

			@Override
			public void onVisibilityChanged(final boolean pVisible) {
				if(pVisible) {
					TouchLiveWallpaperService.this.onResumeGame();
				} else {
					TouchLiveWallpaperService.this.onPauseGame();
				}
			}

			@Override
			public void onTouchEvent(final MotionEvent pEvent) {
				// Subclasses that do not implement IOnTouchListener simply drop their touches.
				if(TouchLiveWallpaperService.this instanceof IOnTouchListener) {
					((IOnTouchListener) TouchLiveWallpaperService.this).onTouchEvent(pEvent);
				}
			}
		};
	}

	@Override
	public void onResumeGame() {
		this.mEngine.start();
	}

	@Override
	public void onPauseGame() {
		this.mEngine.stop();
	}

	/**
	 * These getters go through mEngine, so they only work once onCreate has built it.
	 */
	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	protected boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		return this.mEngine.enableAccelerationSensor(this, pAccelerationListener);
	}
}
