package com.rensavan.godwallpaper;

import android.graphics.BitmapFactory;
import android.os.Looper;

import java.time.Duration;

import server.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the launcher and the tests share: the content server stand-in behind the JVM's HTTP proxy,
 * and waiting for the work that feeds and image loaders finish on other threads.
 */
final class AppRun {

	static void startServer() throws Exception {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(ContentServer.start()));
	}

	/** The colour the stand-in's picture of that name has in its corner. */
	static int standInColour(String name) {
		return BitmapFactory.decodeFile("stubs/server/server/images/" + name).getPixel(2, 2);
	}

	/** Runs the main looper's clock forward. */
	static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets background requests answer: runs what they post to the main looper for a while. */
	static void waitForNetwork(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			// Advances the looper clock 250 ms per real 50 ms, giving background threads time to
			// post their results.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(50);
		}
	}

	/** Runs the main looper until the condition holds, for at most the given time. */
	static boolean waitUntil(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		// The condition is checked before each step, so one that already holds returns without
		// idling.
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			Thread.sleep(50);
		}
		// Checked once more so a condition met on the last step still counts.
		return condition.getAsBoolean();
	}
}
