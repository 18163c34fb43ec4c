package com.rensavan.godwallpaper.custom;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The app's screen helper: the larger display dimension in pixels.
 */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	public static int getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		// Uses the larger side, so the result is the same in either orientation.
		return Math.max(dm.widthPixels, dm.heightPixels);
	}
}
