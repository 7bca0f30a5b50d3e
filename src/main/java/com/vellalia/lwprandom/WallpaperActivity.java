/*
 * Runs an AndEngine live wallpaper that draws one chosen background image inside a parallax
 * background, with three particle systems layered over it, all configured from shared preferences.
 * onCreateEngineOptions fixes a 1000x560 or 560x1000 camera from the display shape and stores that
 * choice in MODE. onCreateResources loads the atlases, onCreateScene picks the background sprite,
 * and onPopulateScene creates the layer entities that changeParticles fills. Each resume rereads
 * the preferences, switches the accelerometer, rebuilds the particles when needed and swaps the
 * background source, while tilt readings move the parallax and onConfigurationChanged rescales the
 * layers when the device turns away from MODE.
 */
package com.vellalia.lwprandom;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.util.Random;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AlphaParticleInitializer;
import org.andengine.entity.particle.initializer.ScaleParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.AlphaParticleModifier;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.IGameInterface;

/**
 * Serves as the wallpaper service and as its own accelerometer, preference and touch listener. The
 * engine calls the lifecycle methods below in order: engine options, engine, resources, scene and
 * populate, then onResumeGame and onPauseGame. The fields carry state between those calls, so a
 * method can rely on a field only if an earlier step in that order sets it.
 */
public class WallpaperActivity extends TouchLiveWallpaperService implements IAccelerationListener, SharedPreferences.OnSharedPreferenceChangeListener, IOnTouchListener {

	private Scene mScene;
	private Camera mCamera;
	/**
	 * Opened under the same name in onCreateScene and onResumeGame. onAccelerationChanged also
	 * reads it on every sensor event to get the current parallax amount.
	 */
	private SharedPreferences mPrefs;
	private static final int MAX_FRAMES_PER_SECOND = 30;
	/**
	 * Scene units the camera shows: 1000 by 560 in landscape and 560 by 1000 in portrait, set by
	 * onCreateEngineOptions. The background and the particle emitters are laid out on a 1000 by
	 * 1000 square, so one axis is always cropped to 560 of its 1000 units.
	 */
	private int CAMERA_WIDTH;
	private int CAMERA_HEIGHT;
	/**
	 * A single 1000 by 1000 atlas that backs every background region below. The same instance is
	 * cleared and refilled in onResumeGame, so its contents depend on the most recent background
	 * preference.
	 */
	private BitmapTextureAtlas BackgroundTexture;
	/**
	 * Each region below is created at atlas position 0,0 on the same atlas, so all of them map
	 * onto the same texels. Which picture a sprite shows therefore depends on the source the atlas
	 * holds when it is uploaded, not on which region the sprite got.
	 */
	private ITextureRegion BgTexture;
	private ITextureRegion BgTexture1;
	private ITextureRegion BgTexture2;
	private ITextureRegion BgTexture3;
	private ITextureRegion BgTexture4;
	private ITextureRegion BgTexture5;
	private ITextureRegion BgTexture6;
	private ITextureRegion BgTexture7;
	private ITextureRegion BgTexture8;
	private ITextureRegion BgTexture9;
	private ITextureRegion BgTexture10;
	private ITextureRegion BgTexture11;
	private ITextureRegion BgTexture12;
	private ITextureRegion BgTexture13;
	private ITextureRegion BgTexture14;
	private ITextureRegion BgTexture15;
	private ITextureRegion BgTexture16;
	private ITextureRegion BgTexture17;
	private ITextureRegion BgTexture18;
	private ITextureRegion BgTexture19;
	private ITextureRegion BgTexture20;
	private ITextureRegion BgTexture21;
	private ITextureRegion BgTexture22;
	private ITextureRegion BgTexture23;
	private ITextureRegion BgTexture24;
	private ITextureRegion BgTexture25;
	/**
	 * One atlas per particle size class, each particle_dim pixels square. Keeping them separate
	 * lets changeParticles clear and refill each one on its own when the particle type changes.
	 */
	private BitmapTextureAtlas mParticleTextureAtlas1, mParticleTextureAtlas2, mParticleTextureAtlas3;
	private ITextureRegion mParticleTextureRegion1, mParticleTextureRegion2, mParticleTextureRegion3;
	private ITexture mParticleTexture1, mParticleTexture2, mParticleTexture3;
	/**
	 * Filled by changeParticles from the density preference. MaxBrojCestica caps how many
	 * particles each system keeps alive, and MinTravaParticle and MaxTravaParticle are the spawn
	 * rate bounds passed with it.
	 */
	private int MaxBrojCestica, MaxCesticeTackice;
	private float MinTravaParticle, MaxTravaParticle, MinTackice, MaxTackice;
	/**
	 * Layer containers created in onPopulateScene. changeParticles puts systems 1 and 2 into
	 * PozadinaEmiteriZastaveIza and system 3 into PozadinaEmiteriZastaveIspred, and
	 * onConfigurationChanged scales all three together with bg.
	 */
	Entity PozadinaEmiteriZastaveIspred, PozadinaEmiteriZastaveIza, PozadinaEmiteriTackice;
	/**
	 * Scene background that holds bg. onAccelerationChanged shifts it through setParallaxValue.
	 */
	ParallaxBackground2d parallaxBackground;
	ParallaxBackground2d ParallaxZvezdeManje;
	ParallaxBackground2d ParallaxZvezdeVece;
	/**
	 * Rebuilt from scratch by changeParticles whenever speed, density or direction changes. Only
	 * the newest instances are kept here; older ones are detached from the layers first.
	 */
	BatchedPseudoSpriteParticleSystem particleSystem1, particleSystem2, particleSystem3;
	EngineOptions options;
	public static boolean klik = false;
	/**
	 * Preference values as last read. ParallaxPomeraj is reread on every accelerometer event and
	 * the others in onCreateScene and onResumeGame. orientation holds the last string produced by
	 * getRotation.
	 */
	String pozadina, ParallaxPomeraj, ParticlesSpeed, ParticlesDensity,
			ParticlesDirection, ParticlesType, TrenutnaGustina, Flag = "", orientation;
	Boolean Parallax;
	/**
	 * Per-size speed bounds and lifetimes in seconds, set by changeParticles from the speed
	 * preset. pomerajXPrethodni and pomerajYPrethodni keep the last tilt reading that got past the
	 * dead zone in onAccelerationChanged.
	 */
	float RotacijaDuration, aspect,
	MaxSrcaMalaSpeed, MinSrcaMalaSpeed,
	MaxSrcaSrednjaSpeed, MinSrcaSrednjaSpeed,
	MaxSrcaVelikaSpeed, MinSrcaVelikaSpeed,
	ExpiracijaMalih, ExpiracijaSrednjih, ExpiracijaVelikih,
	oldpomeraj = 0, pomerajXPrethodni = 0, pomerajYPrethodni = 0;
	Sprite bg;
	/**
	 * 1 when the display was wider than tall at the last onCreateEngineOptions call, else 0. It is
	 * static, so it outlives a single instance. onConfigurationChanged compares the new
	 * orientation against it to decide between resetting and stretching the layers.
	 */
	private static int MODE;
	/**
	 * sirina and visina are the display width and height in pixels, refreshed each time the
	 * metrics are read. pomeraj is the parallax multiplier, 12, 20 or 28, chosen from the effect
	 * preference.
	 */
	int sirina, visina, pomeraj;
	/**
	 * Speed, density and direction strings used for the last particle build. changeParticles
	 * compares against them to skip rebuilding when nothing it depends on has changed.
	 */
	String trenutnaTravaPravac = "", trenutnaTravaGustina = "", trenutnaTravaBrzina = "", trenutnaParticlesType = "";
	DisplayMetrics displayMetrics;
	float X, Y, pomerajX, pomerajY;
	float minParticleLifeDuration = 7, maxParticleLifeDuration = 9, SCALE_FACTOR = (float) 0.8;
	int minX = -15;
	int maxX = 15;
	int minY = 2;
	int maxY = 4;
	float pCenterX = 0;
	float pCenterY = 0;
	// Tip emisije cestica tipa Random-se rasiri po kompletnoj sceni
	RectangleParticleEmitter Random = new RectangleParticleEmitter(500f, 500f, 1000f, 1000f);
	// Tip emisije cestica se pojavljuje sa desne strane i uleva
	RectangleParticleEmitter Desno = new RectangleParticleEmitter(1100f, 500, 10, 1000);
	// Tip emisije cestica se pojavljuje sa leve strane i udesno
	RectangleParticleEmitter Levo = new RectangleParticleEmitter(-100f, 500, 10, 1000);
	// Tip emisije cestica se pojavljuje sa vrha i nanize
	RectangleParticleEmitter Odozgo = new RectangleParticleEmitter(500f, -100, 1000, 10);
	// Tip emisije cestica se pojavljuje sa dna i navise
	RectangleParticleEmitter Odozdo = new RectangleParticleEmitter(500f, 1100, 1000, 10);


	/**
	 * Chooses the camera and the engine options from the display shape at call time and records
	 * the result in MODE. onConfigurationChanged also calls it again, and in that case only the
	 * side effects on MODE, the camera dimensions, mCamera and options matter.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {

		displayMetrics= new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina= displayMetrics.widthPixels;
		visina=displayMetrics.heightPixels;
		// Landscape only when strictly wider than tall, so a square display takes the portrait
		// branch and sets MODE 0.
		if (sirina > visina){
			// Mode 1
			CAMERA_WIDTH = 1000;
			CAMERA_HEIGHT = 560;
			MODE = 1;
			// A y of 220 centres the 560-unit-tall view on the 1000-unit layout: (1000 - 560) / 2
			// = 220.
			mCamera = new Camera(0, 220, CAMERA_WIDTH, CAMERA_HEIGHT);
			// RatioResolutionPolicy keeps the 1000:560 aspect on screen, using the sensor to pick
			// between the two landscape rotations.
			this.options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_SENSOR, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera);
			return this.options;

		} else {			
			// Mode 0
			CAMERA_WIDTH =  560;
			CAMERA_HEIGHT =  1000;
			MODE = 0;
			// A camera x of 220 centres the 560-unit-wide view horizontally by the same arithmetic
			// as the landscape branch.
			mCamera = new Camera(220, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			// FillResolutionPolicy stretches the camera to fill the whole surface, so unlike
			// landscape the 560:1000 aspect is not enforced in portrait.
			this.options = new EngineOptions(true, ScreenOrientation.PORTRAIT_SENSOR, new FillResolutionPolicy(), this.mCamera);
			return this.options;
		}
	}

	/**
	 * Loads the three particle atlases and the background atlas, then starts the accelerometer.
	 * The callback must be called for the engine to continue to onCreateScene.
	 */
	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
					throws Exception {
		// particle_dim is a string resource parsed as an int. A value that is not numeric throws
		// NumberFormatException, and resource creation stops there.
		int particle_dimension = Integer.valueOf(getString(R.string.particle_dim));
		this.mParticleTextureAtlas1 = new BitmapTextureAtlas(this.getTextureManager(), particle_dimension, particle_dimension, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mParticleTextureAtlas2 = new BitmapTextureAtlas(this.getTextureManager(), particle_dimension, particle_dimension, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.mParticleTextureAtlas3 = new BitmapTextureAtlas(this.getTextureManager(), particle_dimension, particle_dimension, TextureOptions.BILINEAR_PREMULTIPLYALPHA);


		// Type-one particle images load at start. changeParticles later swaps them for whatever
		// type the preferences select.
		this.mParticleTextureRegion1	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas1, this, "gfx/e11.png", 0, 0);
		this.mParticleTextureRegion2	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas2, this, "gfx/e12.png", 0, 0);
		this.mParticleTextureRegion3	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas3, this, "gfx/e13.png", 0, 0);


		// Each load comes after its region is added, so the atlas uploads with its source already
		// in place.
		this.mParticleTextureAtlas1.load();
		this.mParticleTextureAtlas2.load();
		this.mParticleTextureAtlas3.load();

		// 1000 by 1000 matches the square on which the sprites and emitters are positioned.
		BackgroundTexture = new BitmapTextureAtlas(getTextureManager(), 1000, 1000, TextureOptions.BILINEAR);
		// BgTexture and BgTexture1 both come from the same bg1 image.
		BgTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		BgTexture1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		BgTexture2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		BgTexture3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
		BgTexture4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
		BgTexture5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
		BgTexture6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
		BgTexture7 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
		BgTexture8 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
		BgTexture9 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
		BgTexture10 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
		BgTexture11 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg11.jpg", 0, 0);
		BgTexture12 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg12.jpg", 0, 0);
		BgTexture13 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg13.jpg", 0, 0);
		BgTexture14 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg14.jpg", 0, 0);
		BgTexture15 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg15.jpg", 0, 0);
		BgTexture16 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg16.jpg", 0, 0);
		BgTexture17 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg17.jpg", 0, 0);
		BgTexture18 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg18.jpg", 0, 0);
		BgTexture19 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg19.jpg", 0, 0);
		BgTexture20 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg20.jpg", 0, 0);
		BgTexture21 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg21.jpg", 0, 0);
		BgTexture22 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg22.jpg", 0, 0);
		BgTexture23 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg23.jpg", 0, 0);
		BgTexture24 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg24.jpg", 0, 0);
		BgTexture25 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg25.jpg", 0, 0);
		// A single load after every source has been added to the shared atlas.
		BackgroundTexture.load();
		// The sensor starts here regardless of settings. onResumeGame then turns it on or off
		// according to optionParallax.
		this.enableAccelerationSensor(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	/**
	 * Turns on dithering in the render options before building a plain Engine from them, so the
	 * setting is in place before rendering begins.
	 */
	@Override
	public org.andengine.engine.Engine onCreateEngine(EngineOptions pEngineOptions) {
		pEngineOptions.getRenderOptions().setDithering(true);
		return new org.andengine.engine.Engine(pEngineOptions);
	}


	/**
	 * Builds the scene: it reads the preferences, chooses the background sprite from the
	 * optionBackground key and the display shape, and installs it in the parallax background. The
	 * particle layers are added later in onPopulateScene.
	 */
	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		// Registers a frame-rate logger with the engine's update loop.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mScene = new Scene();
		parallaxBackground = new ParallaxBackground2d(0.59607846f, 0.83137256f, 0.8627451f);
		// Registers this as a listener, but onSharedPreferenceChanged has an empty body. Changed
		// values therefore take effect only when they are reread in onResumeGame or, for the
		// parallax amount, on the next accelerometer event.
		this.mPrefs = this.getSharedPreferences(UIApplication.SHARED_PREFS_NAME, MODE_PRIVATE);
		this.mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(this.mPrefs, null);
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstBackground));
		ParallaxPomeraj = mPrefs.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
		ParticlesSpeed = mPrefs.getString("optionParticleSpeed", getString(R.string.firstParticlesSpeed));
		ParticlesDensity = mPrefs.getString("optionParticleDensity", getString(R.string.firstParticlesDensity));
		ParticlesDirection= mPrefs.getString("optionParticleDirection",getString(R.string.firstParticlesDirection));
		// A lwp_directions_mode of 0 replaces the stored direction with the
		// randomParticlesDirection resource, so in that mode the direction preference is never
		// used.
		int direction_mode = Integer.valueOf(getString(R.string.lwp_directions_mode));
		if(direction_mode == 0){
			ParticlesDirection = getString(R.string.randomParticlesDirection);
		}
		ParticlesType= mPrefs.getString("optionParticleType", getString(R.string.firstParticleType));

		// This local DisplayMetrics shadows the field, which therefore stays as
		// onCreateEngineOptions left it.
		DisplayMetrics displayMetrics= new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina= displayMetrics.widthPixels;
		visina= displayMetrics.heightPixels;

		// Portrait only when strictly taller than wide. The sprite is moved by -220 on the cropped
		// axis, x in portrait and y in landscape, matching the 220 by which the camera is offset
		// in onCreateEngineOptions.
		if(visina > sirina){
			if(pozadina.equalsIgnoreCase("bg1")){            	
				bg = new Sprite(0-220, 0, this.BgTexture1, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg2")){
				bg = new Sprite(0-220, 0, this.BgTexture2, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg3")){
				bg = new Sprite(0-220, 0, this.BgTexture3, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg4")){
				bg = new Sprite(0-220, 0, this.BgTexture4, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg5")){
				bg = new Sprite(0-220, 0, this.BgTexture5, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg6")){
				bg = new Sprite(0-220, 0, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg7")){
				bg = new Sprite(0-220, 0, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg8")){
				bg = new Sprite(0-220, 0, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg9")){
				bg = new Sprite(0-220, 0, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg10")){
				bg = new Sprite(0-220, 0, this.BgTexture10, this.getVertexBufferObjectManager());	
			}else if(pozadina.equalsIgnoreCase("bg11")){
				bg = new Sprite(0-220, 0, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg12")){
				bg = new Sprite(0-220, 0, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg13")){
				bg = new Sprite(0-220, 0, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg14")){
				bg = new Sprite(0-220, 0, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg15")){
				bg = new Sprite(0-220, 0, this.BgTexture10, this.getVertexBufferObjectManager());	
			}else if(pozadina.equalsIgnoreCase("bg16")){
				bg = new Sprite(0-220, 0, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg17")){
				bg = new Sprite(0-220, 0, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg18")){
				bg = new Sprite(0-220, 0, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg19")){
				bg = new Sprite(0-220, 0, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg20")){
				bg = new Sprite(0-220, 0, this.BgTexture10, this.getVertexBufferObjectManager());		
			}else if(pozadina.equalsIgnoreCase("bg21")){
				bg = new Sprite(0-220, 0, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg22")){
				bg = new Sprite(0-220, 0, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg23")){
				bg = new Sprite(0-220, 0, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg24")){
				bg = new Sprite(0-220, 0, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg25")){
				bg = new Sprite(0-220, 0, this.BgTexture10, this.getVertexBufferObjectManager());
			}	
		}
		else{
			// Landscape mirror of the branch above, with the same key-to-region mapping and the
			// offset moved to y.
			if(pozadina.equalsIgnoreCase("bg1")){            	
				bg = new Sprite(0, 0-220, this.BgTexture1, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg2")){
				bg = new Sprite(0, 0-220, this.BgTexture2, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg3")){
				bg = new Sprite(0, 0-220, this.BgTexture3, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg4")){
				bg = new Sprite(0, 0-220, this.BgTexture4, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg5")){
				bg = new Sprite(0, 0-220, this.BgTexture5, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg6")){
				bg = new Sprite(0, 0-220, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg7")){
				bg = new Sprite(0, 0-220, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg8")){
				bg = new Sprite(0, 0-220, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg9")){
				bg = new Sprite(0, 0-220, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg10")){
				bg = new Sprite(0, 0-220, this.BgTexture10, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg11")){
				bg = new Sprite(0, 0-220, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg12")){
				bg = new Sprite(0, 0-220, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg13")){
				bg = new Sprite(0, 0-220, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg14")){
				bg = new Sprite(0, 0-220, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg15")){
				bg = new Sprite(0, 0-220, this.BgTexture10, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg16")){
				bg = new Sprite(0, 0-220, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg17")){
				bg = new Sprite(0, 0-220, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg18")){
				bg = new Sprite(0, 0-220, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg19")){
				bg = new Sprite(0, 0-220, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg20")){
				bg = new Sprite(0, 0-220, this.BgTexture10, this.getVertexBufferObjectManager());	
			}else if(pozadina.equalsIgnoreCase("bg21")){
				bg = new Sprite(0, 0-220, this.BgTexture6, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg22")){
				bg = new Sprite(0, 0-220, this.BgTexture7, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg23")){
				bg = new Sprite(0, 0-220, this.BgTexture8, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg24")){
				bg = new Sprite(0, 0-220, this.BgTexture9, this.getVertexBufferObjectManager());
			}else if(pozadina.equalsIgnoreCase("bg25")){
				bg = new Sprite(0, 0-220, this.BgTexture10, this.getVertexBufferObjectManager());
			}
		}

		// Registers bg with a factor of 0.1 on both axes. A key outside bg1 to bg25 matches no
		// branch above and leaves bg as it was, which is null on first creation.
		parallaxBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.1f, 0.1f, bg));

		mScene.setBackground(parallaxBackground);
		// Enabling the background is required for the parallax layer to be drawn behind the
		// scene's children.
		mScene.setBackgroundEnabled(true);

		// Hands the scene to the engine, which then calls onPopulateScene.
		pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
	}

	/**
	 * Creates the three empty layer entities and attaches them in draw order. Children are drawn
	 * in attach order, so PozadinaEmiteriZastaveIza is at the back, PozadinaEmiteriTackice is in
	 * the middle and PozadinaEmiteriZastaveIspred is in front. changeParticles and
	 * onConfigurationChanged use these entities, so they need this method to have run first.
	 */
	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {

		PozadinaEmiteriZastaveIza = new Entity();
		PozadinaEmiteriZastaveIspred = new Entity();
		PozadinaEmiteriTackice = new Entity();

		mScene.attachChild(PozadinaEmiteriZastaveIza);
		mScene.attachChild(PozadinaEmiteriTackice);
		mScene.attachChild(PozadinaEmiteriZastaveIspred);		

		pOnPopulateSceneCallback.onPopulateSceneFinished();

	}

	/**
	 * Accuracy changes are ignored; only the readings in onAccelerationChanged are used.
	 */
	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {

	}

	/**
	 * Turns each accelerometer reading into a parallax offset. It picks a multiplier from the
	 * effect preference, aligns the sensor axes with the current rotation, rounds them to two
	 * decimals, and moves the background only when both axes pass a dead zone.
	 */
	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {

		// Reread on every event, so a new parallax amount applies without waiting for a resume.
		ParallaxPomeraj = mPrefs.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));

		if(ParallaxPomeraj.equalsIgnoreCase("small")){
			pomeraj = 12;
		}else if(ParallaxPomeraj.equalsIgnoreCase("medium")){
			pomeraj = 20;
		}else{
			pomeraj = 28;
		}

		pAccelerationData.setAccuracy(1);

		// Both portrait and reverse portrait end with "portrait" and keep the sensor axes as they
		// are. Both landscape strings take the else branch, which swaps X and Y.
		orientation = getRotation(this);

		if(orientation.endsWith("portrait")){
			// Rounding to two decimals keeps small sensor noise out of the values, so a reading of
			// 0.4567 becomes 0.46.
			pomerajX = precision(2, pAccelerationData.getX());
			pomerajY = precision(2, pAccelerationData.getY());

		}else{
			pomerajX = precision(2, pAccelerationData.getY());
			pomerajY = precision(2, pAccelerationData.getX());

		}

		// The four cases together mean |pomerajX| > 0.15 and |pomerajY| > 0.15. A reading of 0.2,
		// 0.1 fails the test and leaves the background and the stored previous values unchanged.
		if((pomerajX > 0.15 && pomerajY > 0.15) || (pomerajX > 0.15 && pomerajY < -0.15) || (pomerajX < -0.15 && pomerajY < -0.15) || (pomerajX < -0.15 && pomerajY > 0.15)){

			// The offset is the sum of this reading and the last accepted one, times pomeraj. At
			// medium (20), with a previous reading of 0.4, -0.2 and a new one of 0.5, -0.3, the
			// call is setParallaxValue(18, -10).
			parallaxBackground.setParallaxValue((pomerajXPrethodni+pomerajX)*pomeraj, (pomerajYPrethodni+pomerajY)*pomeraj);

			// Only readings that pass the dead zone become the previous value, so the sum above
			// always adds two accepted readings.
			pomerajXPrethodni = pomerajX;
			pomerajYPrethodni = pomerajY;

		}


	}

	/**
	 * Reapplies every preference each time the wallpaper resumes. It switches the accelerometer,
	 * rebuilds the particles if their settings changed, resumes the base class, and then replaces
	 * the background atlas source with the chosen image.
	 */
	@Override
	public void onResumeGame() {

		mPrefs = this.getSharedPreferences(UIApplication.SHARED_PREFS_NAME, MODE_PRIVATE);		
		mPrefs.registerOnSharedPreferenceChangeListener(this);
		onSharedPreferenceChanged(mPrefs, null);
		pozadina = mPrefs.getString("optionBackground", getString(R.string.firstBackground));
		ParticlesSpeed = mPrefs.getString("optionParticleSpeed", getString(R.string.firstParticlesSpeed));
		ParticlesDensity = mPrefs.getString("optionParticleDensity", getString(R.string.firstParticlesDensity));
		ParticlesDirection= mPrefs.getString("optionParticleDirection",getString(R.string.firstParticlesDirection));
		int direction_mode = Integer.valueOf(getString(R.string.lwp_directions_mode));
		if(direction_mode == 0){
			ParticlesDirection = getString(R.string.randomParticlesDirection);
		}
		ParticlesType= mPrefs.getString("optionParticleType", getString(R.string.firstParticleType));
		ParallaxPomeraj = mPrefs.getString("optionParallaxEffect", getString(R.string.firstParallaxEffect));
		// Defaults to false, so the sensor is disabled unless optionParallax has been stored as
		// true.
		Parallax = mPrefs.getBoolean("optionParallax", false);

		displayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		sirina= displayMetrics.widthPixels;
		visina = displayMetrics.heightPixels;

		// The sensor was enabled unconditionally in onCreateResources, so this is where the
		// preference actually takes effect.
		if(Parallax){
			this.enableAccelerationSensor(this);
		}
		else{
			disableAccelerationSensor();
		}
		
		// Runs before super.onResumeGame and needs the layer entities from onPopulateScene.
		changeParticles();

		super.onResumeGame();

		// Unlike onCreateScene, each key from bg1 to bg25 loads its own file here. The atlas is
		// cleared first so the chosen image is its only source at 0,0, and a key that matches
		// nothing leaves the atlas untouched.
		if(pozadina.equalsIgnoreCase("bg1")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg1.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg2")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg2.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg3")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg3.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg4")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg4.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg5")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg5.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg6")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg6.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg7")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg7.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg8")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg8.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg9")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg9.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg10")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg10.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg11")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg11.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg12")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg12.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg13")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg13.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg14")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg14.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg15")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg15.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg16")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg16.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg17")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg17.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg18")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg18.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg19")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg19.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg20")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg20.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg21")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg21.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg22")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg22.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg23")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg23.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg24")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg24.jpg", 0, 0);
		}else if(pozadina.equalsIgnoreCase("bg25")){
			BackgroundTexture.clearTextureAtlasSources();
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(BackgroundTexture, this, "gfx/bg25.jpg", 0, 0);
		}
	}

	/**
	 * Detaches this listener from the engine's accelerometer and returns whatever result the
	 * engine reports.
	 */
	protected boolean disableAccelerationSensor() {
		return this.mEngine.disableAccelerationSensor(this);
	}

	/**
	 * Stops accelerometer updates after the base class pauses, so no parallax work happens while
	 * paused. onResumeGame turns them back on only if optionParallax is set.
	 */
	@Override
	public void onPauseGame() {
		super.onPauseGame();

		disableAccelerationSensor();

	}

	/**
	 * Stops the service and requests a garbage collection before the base class runs its own
	 * teardown.
	 */
	@Override
	public void onDestroy()
	{
		this.stopSelf();
		System.gc();
		super.onDestroy();
	}



	/**
	 * Preferences are applied by rereading them in onCreateScene, onResumeGame and
	 * onAccelerationChanged. Those first two call this with a null key, and with this empty body
	 * such calls change no state.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {


	}


	/**
	 * Reacts to rotation relative to MODE. If the new orientation matches the one the camera was
	 * built for, it resets the layers and bg to scale 1. If it differs, it stretches them by the
	 * ratio between the two camera shapes. Either way it refreshes sirina and visina.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// MODE 0 means the camera is 560 by 1000, built for portrait.
		if(MODE==0){
			if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
				// Recomputes the camera, options and MODE from the current metrics. The returned
				// options are discarded, but the fields that method sets do change.
				this.onCreateEngineOptions();
				// All four stay null until onCreateScene and onPopulateScene have run. In that
				// case the service's onCreate is called instead of adjusting the layers.
				if(PozadinaEmiteriZastaveIza != null && PozadinaEmiteriZastaveIspred != null && PozadinaEmiteriTackice != null && bg != null){
					// Same orientation as the camera, so scale 1 at the origin undoes any stretch
					// applied by an earlier rotation.
					PozadinaEmiteriZastaveIza.setScale(1);
					PozadinaEmiteriZastaveIza.setPosition(0, 0);
					PozadinaEmiteriZastaveIspred.setScale(1);
					PozadinaEmiteriZastaveIspred.setPosition(0, 0);
					PozadinaEmiteriTackice.setScale(1);
					PozadinaEmiteriTackice.setPosition(0, 0);
					bg.setScale(1);

					displayMetrics= new DisplayMetrics();
					WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					sirina= displayMetrics.widthPixels;
					visina= displayMetrics.heightPixels;
				}
				else
					this.onCreate();
			}else if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
				if(PozadinaEmiteriZastaveIza != null && PozadinaEmiteriZastaveIspred != null && PozadinaEmiteriTackice != null && bg != null){
					// 1.79 is about 1000/560 and 0.56 is 560/1000, so the layers are stretched on
					// one axis and squeezed on the other by the ratio between the two camera
					// shapes.
					PozadinaEmiteriZastaveIza.setScaleY((float) 1.79);
					PozadinaEmiteriZastaveIza.setScaleX((float) 0.56);
					PozadinaEmiteriZastaveIza.setPosition(220, -340);
					PozadinaEmiteriZastaveIspred.setScaleY((float) 1.79);
					PozadinaEmiteriZastaveIspred.setScaleX((float) 0.56);
					PozadinaEmiteriZastaveIspred.setPosition(220, -340);
					PozadinaEmiteriTackice.setScaleY((float) 1.79);
					PozadinaEmiteriTackice.setScaleX((float) 0.56);
					PozadinaEmiteriTackice.setPosition(220, -340);
					bg.setScaleY((float) 1.79);
					bg.setScaleX((float) 0.56);
					displayMetrics= new DisplayMetrics();
					WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					sirina= displayMetrics.widthPixels;
					visina=displayMetrics.heightPixels;
				}
				else
					this.onCreate();
			}	
		}else if(MODE == 1){
			if (newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
				if(PozadinaEmiteriZastaveIza != null && PozadinaEmiteriZastaveIspred != null && PozadinaEmiteriTackice != null && bg != null){
					// Mirror of the stretch in MODE 0, with the 0.56 and 1.79 factors swapped
					// between the axes.
					PozadinaEmiteriZastaveIza.setScaleY((float) 0.56);
					PozadinaEmiteriZastaveIza.setScaleX((float) 1.79);
					PozadinaEmiteriZastaveIza.setPosition(-400, 220);
					PozadinaEmiteriZastaveIspred.setScaleY((float) 0.56);
					PozadinaEmiteriZastaveIspred.setScaleX((float) 1.79);
					PozadinaEmiteriZastaveIspred.setPosition(-400, 220);
					PozadinaEmiteriTackice.setScaleY((float) 0.56);
					PozadinaEmiteriTackice.setScaleX((float) 1.79);
					PozadinaEmiteriTackice.setPosition(-400, 220);
					bg.setScaleY((float) 0.56);
					bg.setScaleX((float) 1.79);

					displayMetrics= new DisplayMetrics();
					WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					sirina= displayMetrics.widthPixels;
					visina= displayMetrics.heightPixels;
				}
				else
					this.onCreate();
			}else if (newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
				// Landscape matches the MODE 1 camera, so the options are recomputed and the
				// layers are reset to scale 1 as in the MODE 0 portrait case.
				this.onCreateEngineOptions();
				if(PozadinaEmiteriZastaveIza != null && PozadinaEmiteriZastaveIspred != null && PozadinaEmiteriTackice != null && bg != null){
					PozadinaEmiteriZastaveIza.setScale(1);
					PozadinaEmiteriZastaveIza.setPosition(0, 0);
					PozadinaEmiteriZastaveIspred.setScale(1);
					PozadinaEmiteriZastaveIspred.setPosition(0, 0);
					PozadinaEmiteriTackice.setScale(1);
					PozadinaEmiteriTackice.setPosition(0, 0);
					bg.setScale(1);

					displayMetrics= new DisplayMetrics();
					WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
					wm.getDefaultDisplay().getMetrics(displayMetrics);
					sirina= displayMetrics.widthPixels;
					visina= displayMetrics.heightPixels;
				}
				else
					this.onCreate();
			}	
		}
	}

	/**
	 * Touch input is ignored; the wallpaper responds only to tilt and preferences.
	 */
	@Override
	public void onTouchEvent(MotionEvent touchEvent) {

	}

	/**
	 * Turns the particle preferences into particle systems. It first sets textures, speed values
	 * and density values from the type, speed and density strings, and then, if speed, density or
	 * direction differs from the last build, replaces all systems with three new ones for the
	 * chosen direction. An unrecognised string in any section leaves the earlier values in place,
	 * which are zero before the first match.
	 */
	void changeParticles(){

		// Check particles type
		if(ParticlesType.equalsIgnoreCase("none")){
			PozadinaEmiteriZastaveIza.setVisible(false);
			PozadinaEmiteriZastaveIspred.setVisible(false);
		}else{

			PozadinaEmiteriZastaveIza.setVisible(true);
			PozadinaEmiteriZastaveIspred.setVisible(true);

			if(ParticlesType.equalsIgnoreCase("type1")){

				// Each atlas is cleared before the new image is added, so only one source sits at
				// 0,0. Systems already on screen keep the region they were built with, so the new
				// regions appear only after the rebuild below, which runs only if speed, density
				// or direction also changed.
				mParticleTextureAtlas1.clearTextureAtlasSources();
				mParticleTextureAtlas2.clearTextureAtlasSources();
				mParticleTextureAtlas3.clearTextureAtlasSources();

				this.mParticleTextureRegion1	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas1, this, "gfx/e11.png", 0, 0);
				this.mParticleTextureRegion2	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas2, this, "gfx/e12.png", 0, 0);
				this.mParticleTextureRegion3	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas3, this, "gfx/e13.png", 0, 0);


			}else if(ParticlesType.equalsIgnoreCase("type2")){

				mParticleTextureAtlas1.clearTextureAtlasSources();
				mParticleTextureAtlas2.clearTextureAtlasSources();
				mParticleTextureAtlas3.clearTextureAtlasSources();

				this.mParticleTextureRegion1	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas1, this, "gfx/e21.png", 0, 0);
				this.mParticleTextureRegion2	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas2, this, "gfx/e22.png", 0, 0);
				this.mParticleTextureRegion3	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas3, this, "gfx/e23.png", 0, 0);


			}else if(ParticlesType.equalsIgnoreCase("type3")){

				mParticleTextureAtlas1.clearTextureAtlasSources();
				mParticleTextureAtlas2.clearTextureAtlasSources();
				mParticleTextureAtlas3.clearTextureAtlasSources();

				this.mParticleTextureRegion1	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas1, this, "gfx/e31.png", 0, 0);
				this.mParticleTextureRegion2	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas2, this, "gfx/e32.png", 0, 0);
				this.mParticleTextureRegion3	   =	BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas3, this, "gfx/e33.png", 0, 0);

			}
		}

		// Check particles speed
		if(ParticlesSpeed.equalsIgnoreCase("slow")){

			// Slow presets use long lifetimes, so slow particles still travel far. A large
			// particle at the minimum speed of 120 lasts 9.3 seconds and covers about 1116 units.
			MinSrcaMalaSpeed=60;
			MaxSrcaMalaSpeed=100;

			MinSrcaSrednjaSpeed=90;
			MaxSrcaSrednjaSpeed=130;

			MinSrcaVelikaSpeed=120;
			MaxSrcaVelikaSpeed=200;

			ExpiracijaMalih=18.0f;
			ExpiracijaSrednjih=13.0f;
			ExpiracijaVelikih=9.3f;


		}else if(ParticlesSpeed.equalsIgnoreCase("normal")){

			MinSrcaMalaSpeed=160;
			MaxSrcaMalaSpeed=200;

			MinSrcaSrednjaSpeed=190;
			MaxSrcaSrednjaSpeed=230;

			MinSrcaVelikaSpeed=220;
			MaxSrcaVelikaSpeed=300;

			ExpiracijaMalih=7.0f;
			ExpiracijaSrednjih=6.0f;
			ExpiracijaVelikih=5.2f;

		}else if(ParticlesSpeed.equalsIgnoreCase("fast")){

			MinSrcaMalaSpeed=260;
			MaxSrcaMalaSpeed=300;

			MinSrcaSrednjaSpeed=290;
			MaxSrcaSrednjaSpeed=330;

			MinSrcaVelikaSpeed=320;
			MaxSrcaVelikaSpeed=400;

			ExpiracijaMalih=5.0f;
			ExpiracijaSrednjih=4.0f;
			ExpiracijaVelikih=3.6f;

		}

		// Check particles density 
		if(ParticlesDensity.equalsIgnoreCase("low")){

			MinTravaParticle = 1;
			MaxTravaParticle = 3;
			MaxBrojCestica = 3;

			MinTackice = 1;
			MaxTackice = 2;
			MaxCesticeTackice = 10;

		}else if(ParticlesDensity.equalsIgnoreCase("normal")){

			MinTravaParticle = 1;
			MaxTravaParticle = 3;
			MaxBrojCestica = 10;

			MinTackice = 2;
			MaxTackice = 4;
			MaxCesticeTackice = 15;

		}else if(ParticlesDensity.equalsIgnoreCase("high")){

			MinTravaParticle = 1;
			MaxTravaParticle = 3;
			MaxBrojCestica = 20;

			MinTackice = 4;
			MaxTackice = 6;
			MaxCesticeTackice = 30;

		}

		// Check direction and generation

		if(ParticlesDirection.equalsIgnoreCase("left")){

			// Rebuilds only when the speed, density or direction string differs,
			// case-insensitively, from the last build. The cache starts empty and a direction must
			// equal a non-empty word to reach here, so the first call always builds. The particle
			// type is not part of this check.
			if(!(trenutnaTravaBrzina.equalsIgnoreCase(ParticlesSpeed) && trenutnaTravaGustina.equalsIgnoreCase(ParticlesDensity) && trenutnaTravaPravac.equalsIgnoreCase(ParticlesDirection))){

				trenutnaTravaBrzina = ParticlesSpeed;
				trenutnaTravaGustina = ParticlesDensity;
				trenutnaTravaPravac= ParticlesDirection;

				// brisanje cestica

				PozadinaEmiteriZastaveIza.detachChildren();
				PozadinaEmiteriZastaveIspred.detachChildren();
				PozadinaEmiteriTackice.detachChildren();

				// Spawns MinTravaParticle to MaxTravaParticle particles per second, with at most
				// MaxBrojCestica alive at once. They start on the Desno strip, centred at x 1100,
				// which is 100 units past the 1000-unit edge, so they appear off-screen.
				particleSystem1 = new BatchedPseudoSpriteParticleSystem(this.Desno, MinTravaParticle, MaxTravaParticle,
						MaxBrojCestica, this.mParticleTextureRegion1, this.getVertexBufferObjectManager());	

				// Source alpha times colour is added onto the frame, so overlapping particles
				// brighten each other instead of covering each other.
				particleSystem1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				// Initializers run once for each new particle. This one sets the lifetime from the
				// speed preset, a starting alpha between 0.6 and 1, and a scale between 0.4 and
				// 0.6 for this smallest layer.
				particleSystem1.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaMalih));
				particleSystem1.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem1.addParticleInitializer(new ScaleParticleInitializer<>(0.4f, 0.6f));
				// The x speed is picked between -MinSrcaMalaSpeed and -MaxSrcaMalaSpeed, with a
				// vertical drift of -10 to 10. At normal speed, for example, x lands between -160
				// and -200.
				particleSystem1.addParticleInitializer(new VelocityParticleInitializer<>(-MinSrcaMalaSpeed, -MaxSrcaMalaSpeed, -10, 10));

				// The small and medium systems share the back layer.
				PozadinaEmiteriZastaveIza.attachChild(particleSystem1);

				// Druga srednja particle; sredji sloj
				particleSystem2 = new BatchedPseudoSpriteParticleSystem(this.Desno, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion2, this.getVertexBufferObjectManager());

				particleSystem2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem2.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaSrednjih));
				particleSystem2.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem2.addParticleInitializer(new ScaleParticleInitializer<>(0.6f, 0.8f));
				particleSystem2.addParticleInitializer(new VelocityParticleInitializer<>(-MinSrcaSrednjaSpeed, -MaxSrcaSrednjaSpeed, -10, 10));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem2);

				// Treca velika particle; gornji sloj
				particleSystem3 = new BatchedPseudoSpriteParticleSystem(this.Desno, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion3, this.getVertexBufferObjectManager());

				particleSystem3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem3.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaVelikih));
				particleSystem3.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem3.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1f));
				particleSystem3.addParticleInitializer(new VelocityParticleInitializer<>(-MinSrcaVelikaSpeed, -MaxSrcaVelikaSpeed, -10, 10));

				// The large system goes in the front layer, drawn above PozadinaEmiteriTackice.
				PozadinaEmiteriZastaveIspred.attachChild(particleSystem3);

			}
		}else if(ParticlesDirection.equalsIgnoreCase("right")){

			// Mirror of the left case: the Levo strip centred at x -100 and positive x speeds.
			if(!(trenutnaTravaBrzina.equalsIgnoreCase(ParticlesSpeed) && trenutnaTravaGustina.equalsIgnoreCase(ParticlesDensity) && trenutnaTravaPravac.equalsIgnoreCase(ParticlesDirection))){

				trenutnaTravaBrzina = ParticlesSpeed;
				trenutnaTravaGustina = ParticlesDensity;
				trenutnaTravaPravac= ParticlesDirection;

				PozadinaEmiteriZastaveIza.detachChildren();
				PozadinaEmiteriZastaveIspred.detachChildren();
				PozadinaEmiteriTackice.detachChildren();

				particleSystem1 = new BatchedPseudoSpriteParticleSystem(this.Levo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion1, this.getVertexBufferObjectManager());
				particleSystem1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem1.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaMalih));
				particleSystem1.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem1.addParticleInitializer(new ScaleParticleInitializer<>(0.4f, 0.6f));
				particleSystem1.addParticleInitializer(new VelocityParticleInitializer<>(MinSrcaMalaSpeed, MaxSrcaMalaSpeed, -10, 10));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem1);

				particleSystem2 = new BatchedPseudoSpriteParticleSystem(this.Levo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion2, this.getVertexBufferObjectManager());
				particleSystem2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem2.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaSrednjih));
				particleSystem2.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem2.addParticleInitializer(new ScaleParticleInitializer<>(0.6f, 0.8f));
				particleSystem2.addParticleInitializer(new VelocityParticleInitializer<>(MinSrcaSrednjaSpeed, MaxSrcaSrednjaSpeed, -10, 10));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem2);

				particleSystem3 = new BatchedPseudoSpriteParticleSystem(this.Levo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion3, this.getVertexBufferObjectManager());
				particleSystem3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem3.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaVelikih));
				particleSystem3.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem3.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1f));
				particleSystem3.addParticleInitializer(new VelocityParticleInitializer<>(MinSrcaVelikaSpeed, MaxSrcaVelikaSpeed, -10, 10));

				PozadinaEmiteriZastaveIspred.attachChild(particleSystem3);

			}

		}else if(ParticlesDirection.equalsIgnoreCase("up")){

			// Uses the Odozdo strip centred at y 1100 with negative y speeds and a horizontal
			// drift of -10 to 10.
			if(!(trenutnaTravaBrzina.equalsIgnoreCase(ParticlesSpeed) && trenutnaTravaGustina.equalsIgnoreCase(ParticlesDensity) && trenutnaTravaPravac.equalsIgnoreCase(ParticlesDirection))){

				trenutnaTravaBrzina = ParticlesSpeed;
				trenutnaTravaGustina = ParticlesDensity;
				trenutnaTravaPravac= ParticlesDirection;

				PozadinaEmiteriZastaveIza.detachChildren();
				PozadinaEmiteriZastaveIspred.detachChildren();
				PozadinaEmiteriTackice.detachChildren();

				particleSystem1 = new BatchedPseudoSpriteParticleSystem(this.Odozdo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion1, this.getVertexBufferObjectManager());
				particleSystem1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem1.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaMalih));
				particleSystem1.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem1.addParticleInitializer(new ScaleParticleInitializer<>(0.4f, 0.6f));
				particleSystem1.addParticleInitializer(new VelocityParticleInitializer<>(-10, 10, -MinSrcaMalaSpeed, -MaxSrcaMalaSpeed));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem1);

				particleSystem2 = new BatchedPseudoSpriteParticleSystem(this.Odozdo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion2, this.getVertexBufferObjectManager());
				particleSystem2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem2.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaSrednjih));
				particleSystem2.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem2.addParticleInitializer(new ScaleParticleInitializer<>(0.6f, 0.8f));
				particleSystem2.addParticleInitializer(new VelocityParticleInitializer<>(-10, 10, -MinSrcaSrednjaSpeed, -MaxSrcaSrednjaSpeed));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem2);

				particleSystem3 = new BatchedPseudoSpriteParticleSystem(this.Odozdo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion3, this.getVertexBufferObjectManager());
				particleSystem3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem3.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaVelikih));
				particleSystem3.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem3.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1f));
				particleSystem3.addParticleInitializer(new VelocityParticleInitializer<>(-10, 10, -MinSrcaVelikaSpeed, -MaxSrcaVelikaSpeed));

				PozadinaEmiteriZastaveIspred.attachChild(particleSystem3);

			}

		}else if(ParticlesDirection.equalsIgnoreCase("down")){

			// Uses the Odozgo strip centred at y -100 with positive y speeds.
			if(!(trenutnaTravaBrzina.equalsIgnoreCase(ParticlesSpeed) && trenutnaTravaGustina.equalsIgnoreCase(ParticlesDensity) && trenutnaTravaPravac.equalsIgnoreCase(ParticlesDirection))){

				trenutnaTravaBrzina = ParticlesSpeed;
				trenutnaTravaGustina = ParticlesDensity;
				trenutnaTravaPravac= ParticlesDirection;

				PozadinaEmiteriZastaveIza.detachChildren();
				PozadinaEmiteriZastaveIspred.detachChildren();
				PozadinaEmiteriTackice.detachChildren();

				particleSystem1 = new BatchedPseudoSpriteParticleSystem(this.Odozgo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion1, this.getVertexBufferObjectManager());
				particleSystem1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem1.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaMalih));
				particleSystem1.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem1.addParticleInitializer(new ScaleParticleInitializer<>(0.4f, 0.6f));
				particleSystem1.addParticleInitializer(new VelocityParticleInitializer<>(-10, 10, MinSrcaMalaSpeed, MaxSrcaMalaSpeed));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem1);

				particleSystem2 = new BatchedPseudoSpriteParticleSystem(this.Odozgo, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion2, this.getVertexBufferObjectManager());
				particleSystem2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem2.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaSrednjih));
				particleSystem2.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem2.addParticleInitializer(new ScaleParticleInitializer<>(0.6f, 0.8f));
				particleSystem2.addParticleInitializer(new VelocityParticleInitializer<>(-10, 10, MinSrcaSrednjaSpeed, MaxSrcaSrednjaSpeed));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem2);

				particleSystem3 = new BatchedPseudoSpriteParticleSystem(this.Odozgo,  MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion3, this.getVertexBufferObjectManager());
				particleSystem3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem3.addParticleInitializer(new ExpireParticleInitializer<>(ExpiracijaVelikih));
				particleSystem3.addParticleInitializer(new AlphaParticleInitializer<>(0.6f, 1));
				particleSystem3.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1f));
				particleSystem3.addParticleInitializer(new VelocityParticleInitializer<>(-10, 10, MinSrcaVelikaSpeed, MaxSrcaVelikaSpeed));

				PozadinaEmiteriZastaveIspred.attachChild(particleSystem3);

			}

		}else if(ParticlesDirection.equalsIgnoreCase("random")){

			// The Random emitter covers the whole 1000 square centred at 500,500, so particles
			// appear anywhere and drift on both axes instead of crossing the scene. Lifetimes are
			// fixed at 12, 20 and 12 seconds, and the speed preset's Expiracija values are not
			// used.
			if(!(trenutnaTravaBrzina.equalsIgnoreCase(ParticlesSpeed) && trenutnaTravaGustina.equalsIgnoreCase(ParticlesDensity) && trenutnaTravaPravac.equalsIgnoreCase(ParticlesDirection))){

				trenutnaTravaBrzina = ParticlesSpeed;
				trenutnaTravaGustina = ParticlesDensity;
				trenutnaTravaPravac= ParticlesDirection;

				PozadinaEmiteriZastaveIza.detachChildren();
				PozadinaEmiteriZastaveIspred.detachChildren();
				PozadinaEmiteriTackice.detachChildren();

				particleSystem1 = new BatchedPseudoSpriteParticleSystem(this.Random, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion1, this.getVertexBufferObjectManager());	
				particleSystem1.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem1.addParticleInitializer(new ExpireParticleInitializer<>(12));
				particleSystem1.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1.2f));
				// Each axis is picked from half the medium speed range. At normal, for example,
				// both x and y lie between -95 and 115.
				particleSystem1.addParticleInitializer(new VelocityParticleInitializer<>(-MinSrcaSrednjaSpeed/2, MaxSrcaSrednjaSpeed/2, -MinSrcaSrednjaSpeed/2, MaxSrcaSrednjaSpeed/2));	
				// Alternating fades over one-second windows: from 0 to 1 during 0 to 1 s, back to
				// 0 during 1 to 2 s, and so on up to 12 s. That gives six blinks within the
				// 12-second life, and there is no alpha initializer in this mode.
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(0, 1, 0, 1));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(1, 2, 1, 0));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(2, 3, 0, 1));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(3, 4, 1, 0));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(4, 5, 0, 1));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(5, 6, 1, 0));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(6, 7, 0, 1));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(7, 8, 1, 0));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(8, 9, 0, 1));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(9, 10, 1, 0));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(10, 11, 0, 1));
				particleSystem1.addParticleModifier(new AlphaParticleModifier<>(11, 12, 1, 0));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem1);

				particleSystem2 = new BatchedPseudoSpriteParticleSystem(this.Random, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion2, this.getVertexBufferObjectManager());	
				particleSystem2.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem2.addParticleInitializer(new ExpireParticleInitializer<>(20));
				particleSystem2.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1.2f));
				// Uses half the large speed range. At normal, for example, each axis lies between
				// -110 and 150.
				particleSystem2.addParticleInitializer(new VelocityParticleInitializer<>(-MinSrcaVelikaSpeed/2, MaxSrcaVelikaSpeed/2, -MinSrcaVelikaSpeed/2, MaxSrcaVelikaSpeed/2));
				// Two-second windows across the 20-second life give five fade-in and fade-out
				// cycles.
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(0, 2, 0, 1));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(2, 4, 1, 0));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(4, 6, 0, 1));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(6, 8, 1, 0));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(8, 10, 0, 1));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(10, 12, 1, 0));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(12, 14, 0, 1));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(14, 16, 1, 0));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(16, 18, 0, 1));
				particleSystem2.addParticleModifier(new AlphaParticleModifier<>(18, 20, 1, 0));

				PozadinaEmiteriZastaveIza.attachChild(particleSystem2);

				particleSystem3 = new BatchedPseudoSpriteParticleSystem(this.Random, MinTravaParticle, MaxTravaParticle, MaxBrojCestica, this.mParticleTextureRegion3, this.getVertexBufferObjectManager());	
				particleSystem3.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
				particleSystem3.addParticleInitializer(new ExpireParticleInitializer<>(12));
				particleSystem3.addParticleInitializer(new ScaleParticleInitializer<>(0.8f, 1.2f));
				// Here the y bounds are MinSrcaMalaSpeed/2 and -MaxSrcaMalaSpeed/2, which is 80
				// and -100 at normal, while x runs from -80 to 100.
				particleSystem3.addParticleInitializer(new VelocityParticleInitializer<>(-MinSrcaMalaSpeed/2, MaxSrcaMalaSpeed/2, MinSrcaMalaSpeed/2, -MaxSrcaMalaSpeed/2));
				// Two-second windows up to 12 seconds match the 12-second lifetime and give three
				// fade cycles.
				particleSystem3.addParticleModifier(new AlphaParticleModifier<>(0, 2, 0, 1));
				particleSystem3.addParticleModifier(new AlphaParticleModifier<>(2, 4, 1, 0));
				particleSystem3.addParticleModifier(new AlphaParticleModifier<>(4, 6, 0, 1));
				particleSystem3.addParticleModifier(new AlphaParticleModifier<>(6, 8, 1, 0));
				particleSystem3.addParticleModifier(new AlphaParticleModifier<>(8, 10, 0, 1));
				particleSystem3.addParticleModifier(new AlphaParticleModifier<>(10, 12, 1, 0));

				PozadinaEmiteriZastaveIspred.attachChild(particleSystem3);

			}

		}

	}

	/**
	 * Rounds d to decimalPlace digits using BigDecimal half-down rounding. Going through
	 * Float.toString uses the short decimal form rather than the binary expansion, so 0.125f
	 * rounds to 0.12 and 0.126f rounds to 0.13. A null d throws when it is unboxed.
	 */
	public static Float precision(int decimalPlace, Float d) {

		BigDecimal bd = new BigDecimal(Float.toString(d));

		bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_DOWN);

		return bd.floatValue();

	}

	/**
	 * Returns a uniform int from min to max inclusive, using a new Random for each call. For min 2
	 * and max 4, nextInt(3) gives 0 to 2, and adding 2 gives 2 to 4. If max is less than min, the
	 * bound is zero or negative and nextInt throws IllegalArgumentException.
	 */
	public static int randInt(int min, int max) {

		Random rand = new Random();



		// nextInt is normally exclusive of the top value,
		// so add 1 to make it inclusive
		int randomNum = rand.nextInt((max - min) + 1) + min;

		return randomNum;
	}

	/**
	 * Maps the display rotation to one of four strings and also stores that string in the
	 * orientation field. onAccelerationChanged only checks whether the result ends with
	 * "portrait".
	 */
	public String getRotation(Context context){
		// getOrientation on the default display returns one of the Surface.ROTATION_* constants.
		final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
		switch (rotation) {

		// default is listed first but catches only values that have no case of their own; among
		// the four Surface constants that is ROTATION_270. Every case returns, so nothing falls
		// through.
		default:
			orientation ="reverse landscape"; // Landscape

			return "reverse landscape";

		case Surface.ROTATION_90:
			orientation ="landscape";

			return "landscape";

		case Surface.ROTATION_180:
			orientation ="reverse portrait";
			return "reverse portrait";    

		case Surface.ROTATION_0:
			orientation ="portrait";
			return "portrait";
		}
	}

}
