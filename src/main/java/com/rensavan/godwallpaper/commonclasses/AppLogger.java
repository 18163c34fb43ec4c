package com.rensavan.godwallpaper.commonclasses;

import android.util.Log;

/**
 * The app's one logger, with the tag the rest of the code logs under.
 */
public class AppLogger {

	public static void log(String message) {
		// Error level, so the messages appear even when lower levels are filtered out.
		Log.e(">>>...logger = ", message);
	}
}
