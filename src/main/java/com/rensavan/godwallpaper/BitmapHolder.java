package com.rensavan.godwallpaper;

import android.graphics.Bitmap;

/**
 * Bitmaps handed between screens: the picture to crop, and the cropped result the editor shows.
 */
public class BitmapHolder {

	/**
	 * Static, so each screen reads whatever bitmap the last writer stored here.
	 */
	public static Bitmap sourceBitmap;
	public static Bitmap displayBitmap;
}
