/*
 * Serves the latest-apps feed locally at the configured address and launches the activity the
 * manifest marks as launcher. It waits for that activity's background tasks, then prints the
 * titles, each listed app with its link, and the first activity started. It then creates the
 * wallpaper service, attaches and shows it, and prints the background and every particle layer.
 */
package com.vellalia.lwprandom;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;
import android.widget.TextView;

import com.latestapp.feed.FeedServer;
import com.sun.net.httpserver.HttpServer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): does the part of Android, the host, with Robolectric, and prints what the app shows.
 * Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		HttpServer feed = FeedServer.start(app.getString(R.string.latestAppsUrl));
		try {
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// The launcher class is read from the package manager rather than named, so the run
			// follows whatever the manifest declares.
			Activity main = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
			// Lets the queued AsyncTasks finish and their results reach the main thread before
			// anything on screen is read.
			BackgroundWork.finish();
			System.out.println("Main screen: " + ((TextView) main.findViewById(R.id.txtAppTitle)).getText() + " " + ((TextView) main.findViewById(R.id.txtLWPSufix)).getText());
			ListView apps = main.findViewById(R.id.latestAppList);
			// A null adapter, which is what a feed that did not load leaves behind, prints no
			// rows.
			for(int i = 0; apps.getAdapter() != null && i < apps.getAdapter().getCount(); i++)
				System.out.println("  latest app: " + ((TextView) apps.getAdapter().getView(i, null, apps).findViewById(R.id.txtLatestAppTitle)).getText() + " -> " + apps.getAdapter().getItem(i));
			Intent next = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
			System.out.println("  opened: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
		} finally {
			// The server is stopped before the wallpaper part, which needs no network.
			feed.stop(0);
		}

		WallpaperActivity wallpaper = Robolectric.buildService(WallpaperActivity.class).create().get();
		// These are the host's own steps for a wallpaper: create the engine, attach it to its
		// surface, then show it, which starts the game.
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		System.out.println("Wallpaper: background " + sources(wallpaper.bg.getTextureRegion()) + " at (" + wallpaper.bg.getX() + ", " + wallpaper.bg.getY() + ")");
		Entity scene = wallpaper.mEngine.getScene();
		for(int i = 0; i < scene.getChildCount(); i++) {
			Entity layer = scene.getChildByIndex(i);
			System.out.println("  layer " + i + (layer.isVisible() ? "" : " (hidden)") + ": " + layer.getChildCount() + " particle systems");
			for(int j = 0; j < layer.getChildCount(); j++) {
				BatchedPseudoSpriteParticleSystem system = (BatchedPseudoSpriteParticleSystem) layer.getChildByIndex(j);
				System.out.println("    " + sources(system.getTextureRegion()) + " " + system.getParticleEmitter() + ", " + system);
			}
		}
	}

	static Object sources(ITextureRegion region) {
		return ((BitmapTextureAtlas) region.getTexture()).getTextureAtlasSources();
	}
}
