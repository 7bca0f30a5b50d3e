/*
 * Drives the wallpaper through the same service and engine calls the host makes. It checks the
 * engine options and scene layers, failure during creation, and the chosen background. It also
 * checks particle systems built from the saved settings and rebuilt only when those change, tilt
 * parallax, running only while visible, touch forwarding and rotation. Settings are written before
 * each start, so every start reads them fresh.
 */
package com.vellalia.lwprandom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.engine.options.ScreenOrientation;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.ui.IGameInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	WallpaperActivity wallpaper;
	WallpaperService.Engine engine;

	/** Stores the options, creates the service as the host does, and makes its wallpaper visible. */
	WallpaperActivity start(Object... options) {
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication().getSharedPreferences(UIApplication.SHARED_PREFS_NAME, 0).edit();
		// Options come in key-value pairs. A Boolean value is stored as a boolean and any other
		// value is cast to String, so an odd count or a non-string key throws.
		for(int i = 0; i < options.length; i += 2) {
			if(options[i + 1] instanceof Boolean)
				editor.putBoolean((String) options[i], (Boolean) options[i + 1]);
			else
				editor.putString((String) options[i], (String) options[i + 1]);
		}
		editor.commit();
		wallpaper = Robolectric.buildService(WallpaperActivity.class).create().get();
		engine = wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		return wallpaper;
	}

	/**
	 * Describes one particle system as its texture sources followed by its own text, which the
	 * settings test compares in full.
	 */
	static String layer(Entity layer, int index) {
		BatchedPseudoSpriteParticleSystem system = (BatchedPseudoSpriteParticleSystem) layer.getChildByIndex(index);
		return ((BitmapTextureAtlas) system.getTextureRegion().getTexture()).getTextureAtlasSources() + " " + system;
	}

	@Test
	public void createsEngineAndSceneThroughTheCallbacks() {
		start();
		// Portrait with sensor and dithering are the engine options the subclass must supply.
		assertEquals(ScreenOrientation.PORTRAIT_SENSOR, wallpaper.mEngine.getEngineOptions().getScreenOrientation());
		assertTrue(wallpaper.mEngine.getEngineOptions().getRenderOptions().isDithering());
		Scene scene = wallpaper.mEngine.getScene();
		assertSame(wallpaper.parallaxBackground, scene.getBackground());
		assertEquals(3, scene.getChildCount());
		assertSame(wallpaper.PozadinaEmiteriZastaveIza, scene.getChildByIndex(0));
		assertSame(wallpaper.PozadinaEmiteriZastaveIspred, scene.getChildByIndex(2));
	}

	/**
	 * Throws at the scene step, deep inside the callback chain, so service creation must end in
	 * the IllegalStateException that TouchLiveWallpaperService wraps it in.
	 */
	public static class FailingWallpaper extends WallpaperActivity {
		@Override
		public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
			throw new java.io.IOException("gfx/missing.jpg");
		}
	}

	@Test
	public void aFailingStepFailsTheCreation() {
		// Only creation is driven here; the failure must surface from the service's onCreate.
		assertThrows(IllegalStateException.class, () -> Robolectric.buildService(FailingWallpaper.class).create());
	}

	@Test
	public void backgroundIsTheChosenImage() {
		start();
		BitmapTextureAtlas atlas = (BitmapTextureAtlas) wallpaper.bg.getTextureRegion().getTexture();
		assertEquals("[gfx/bg1.jpg]", atlas.getTextureAtlasSources().toString());
		// The atlas must also be loaded to hardware, not just built.
		assertTrue(atlas.isLoadedToHardware());
		// -220 is the starting x that the tilt test later offsets from.
		assertEquals(-220, wallpaper.bg.getX(), 0);

		// A second start with bg12 stored builds a new service, so the texture comes from a fresh
		// creation.
		start("optionBackground", "bg12");
		atlas = (BitmapTextureAtlas) wallpaper.bg.getTextureRegion().getTexture();
		assertEquals("[gfx/bg12.jpg]", atlas.getTextureAtlasSources().toString());
	}

	@Test
	public void particlesFollowTheSettings() {
		start("optionBackground", "bg12", "optionParticleDirection", "up", "optionParticleSpeed", "fast", "optionParticleDensity", "high", "optionParticleType", "type2");
		Entity behind = wallpaper.PozadinaEmiteriZastaveIza, front = wallpaper.PozadinaEmiteriZastaveIspred;
		assertEquals(2, behind.getChildCount());
		assertEquals(1, front.getChildCount());
		// The shared tail of each system's text. Only expiry, the scale range and the vertical
		// velocity range differ between the three systems, and String.format fills them in.
		String rest = "rate 1.0-3.0, max 20, blend 770/1, [ExpireParticleInitializer[%s], AlphaParticleInitializer[0.6, 1.0], ScaleParticleInitializer[%s], VelocityParticleInitializer[-10.0, 10.0, %s]]";
		assertEquals("[gfx/e21.png] " + String.format(rest, "5.0", "0.4, 0.6", "-260.0, -300.0"), layer(behind, 0));
		assertEquals("[gfx/e22.png] " + String.format(rest, "4.0", "0.6, 0.8", "-290.0, -330.0"), layer(behind, 1));
		assertEquals("[gfx/e23.png] " + String.format(rest, "3.6", "0.8, 1.0", "-320.0, -400.0"), layer(front, 0));
		// The up direction is expected to use the Odozdo emitter.
		assertSame(wallpaper.Odozdo, wallpaper.particleSystem1.getParticleEmitter());
		assertTrue(behind.isVisible() && front.isVisible());

		// unchanged settings rebuild nothing; a new speed does
		BatchedPseudoSpriteParticleSystem built = wallpaper.particleSystem1;
		// Hiding and showing again with unchanged settings must keep the same built system.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		assertSame(built, wallpaper.particleSystem1);
		// A new speed with type none must rebuild the systems and hide both layers on the next
		// show.
		wallpaper.getSharedPreferences(UIApplication.SHARED_PREFS_NAME, 0).edit().putString("optionParticleSpeed", "slow").putString("optionParticleType", "none").commit();
		engine.onVisibilityChanged(true);
		assertNotSame(built, wallpaper.particleSystem1);
		assertFalse(behind.isVisible() || front.isVisible());
	}

	@Test
	public void randomDirectionFillsTheScene() {
		start("optionParticleDirection", "random");
		assertSame(wallpaper.Random, wallpaper.particleSystem3.getParticleEmitter());
		assertEquals(12, wallpaper.particleSystem1.getParticleModifiers().size());
		assertEquals(10, wallpaper.particleSystem2.getParticleModifiers().size());
	}

	@Test
	public void tiltMovesTheBackgroundWithParallaxOn() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowSensors.addSensor(accelerometer);

		start("optionParallax", true, "optionParallaxEffect", "large");
		// Readings x = 1 and y = 2 with the large effect move the background from (-220, 0) to
		// (-217.2, 5.6). That is 2.8 per unit of tilt on each axis.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {1, 2, 9.8f}).build());
		assertArrayEquals(new float[] {-220 + 2.8f, 5.6f}, new float[] {wallpaper.bg.getX(), wallpaper.bg.getY()}, 0.001f);
		// a tilt under 0.15 on one axis moves nothing
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0.1f, 3, 9.8f}).build());
		assertArrayEquals(new float[] {-220 + 2.8f, 5.6f}, new float[] {wallpaper.bg.getX(), wallpaper.bg.getY()}, 0.001f);

		// Hiding must unregister the engine from the sensor, and a start with parallax off must
		// never register it.
		engine.onVisibilityChanged(false);
		assertFalse(shadowSensors.hasListener(wallpaper.mEngine));
		start("optionParallax", false);
		assertFalse(shadowSensors.hasListener(wallpaper.mEngine));
	}

	public static class TouchedWallpaper extends WallpaperActivity {
		MotionEvent touched;

		@Override
		public void onTouchEvent(MotionEvent touchEvent) {
			touched = touchEvent;
		}
	}

	@Test
	public void visibilityRunsTheGameAndTouchesReachTheListener() {
		start();
		// start ends with the wallpaper visible, so the engine must already be running.
		assertTrue(wallpaper.mEngine.isRunning());
		engine.onVisibilityChanged(false);
		assertFalse(wallpaper.mEngine.isRunning());

		// Creating the service alone is enough here; the engine is never attached or shown.
		TouchedWallpaper touchedWallpaper = Robolectric.buildService(TouchedWallpaper.class).create().get();
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
		// The same event object must arrive at the subclass override unchanged.
		touchedWallpaper.onCreateEngine().onTouchEvent(touch);
		assertSame(touch, touchedWallpaper.touched);
	}

	@Test
	public void rotationRescalesTheLayers() {
		start();
		Configuration landscape = new Configuration();
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Rotation is fed directly through onConfigurationChanged, with no engine restart
		// involved.
		wallpaper.onConfigurationChanged(landscape);
		for(Entity entity : new Entity[] {wallpaper.PozadinaEmiteriZastaveIza, wallpaper.PozadinaEmiteriTackice, wallpaper.bg}) {
			assertEquals(0.56f, entity.getScaleX(), 0.001f);
			assertEquals(1.79f, entity.getScaleY(), 0.001f);
		}
		assertEquals(-340, wallpaper.PozadinaEmiteriZastaveIspred.getY(), 0);

		Configuration portrait = new Configuration();
		portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
		// Back in portrait, the scale and the front layer's offset must return to their defaults.
		wallpaper.onConfigurationChanged(portrait);
		assertEquals(1, wallpaper.bg.getScaleX(), 0);
		assertEquals(0, wallpaper.PozadinaEmiteriZastaveIspred.getY(), 0);
	}
}
