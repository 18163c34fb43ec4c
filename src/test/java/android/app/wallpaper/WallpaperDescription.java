// Test-host glue: stand-in for the Android 16 class android.app.wallpaper.WallpaperDescription, absent from the SDK 35 host:
// Robolectric 4.18.1's ShadowWallpaperManager names it in its methods, so without it WallpaperManager can't load.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public final class WallpaperDescription {
	/**
	 * An empty set of crop hints. The class only has to exist for WallpaperManager to load.
	 */
	public SparseArray<Rect> getCropHints() {
		return new SparseArray<>();
	}
}
