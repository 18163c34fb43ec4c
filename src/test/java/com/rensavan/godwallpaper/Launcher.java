package com.rensavan.godwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the device would: the content server stand-in comes up, the JVM's HTTP
 * proxy points at it, and a launcher entry of the manifest opens (SplashActivity, or the one named
 * by -Dlaunch=HomeMenuActivity). Each screen it shows, and the next screen it starts, is drawn to
 * target/screens/ as a PNG.
 * Run: mvn -q test -Dtest=Launcher [-Dlaunch=HomeMenuActivity]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

	@Test
	public void launch() throws Exception {
		AppRun.startServer();
		// Opens SplashActivity unless -Dlaunch names another class in this package.
		String entry = System.getProperty("launch", "SplashActivity");
		Activity screen = Robolectric.buildActivity(
				Class.forName("com.rensavan.godwallpaper." + entry).asSubclass(Activity.class)).setup().get();
		File folder = new File("target/screens");
		folder.mkdirs();
		// At most two screens: the entry and the first screen it starts.
		for (int shown = 1; screen != null && shown <= 2; shown++) {
			// 3500 ms covers the splash's three-second wait before the screen is drawn.
			AppRun.idleFor(3500);
			AppRun.waitForNetwork(5000);
			save(screen, new File(folder, shown + "-" + screen.getClass().getSimpleName() + ".png"));
			Intent next = shadowOf(screen).getNextStartedActivity();
			// The started intent is passed on so its extras reach the next screen. The loop stops
			// when nothing is started.
			screen = next == null ? null : Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void save(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// Sized to the laid-out decor view. NATIVE graphics mode is what gives real pixels here.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + file);
	}
}
