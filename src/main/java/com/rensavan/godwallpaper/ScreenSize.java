package com.rensavan.godwallpaper;

/**
 * The screen size the splash screen measures, kept in one shared instance.
 */
public class ScreenSize {

	/**
	 * Null until something assigns it, so readers must run after that.
	 */
	public static ScreenSize instance;
	public int width;
	public int height;
}
