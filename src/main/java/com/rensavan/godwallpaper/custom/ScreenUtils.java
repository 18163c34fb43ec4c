// The app's screen helper: the larger display dimension in pixels.
package com.rensavan.godwallpaper.custom;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtils {
	private ScreenUtils() {
	}

	public static int getScreenSize() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return Math.max(dm.widthPixels, dm.heightPixels);
	}
}
