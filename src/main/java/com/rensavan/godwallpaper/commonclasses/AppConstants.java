package com.rensavan.godwallpaper.commonclasses;

import android.content.Context;

/**
 * Values shared by the screens: the screen size the home screens measure and the rate-dialog switch.
 */
public class AppConstants {

	/**
	 * Zero until a home screen stores its measurement, so read them only after that.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/** 1 while the editor may still offer its rate dialog. */
	public static int rateVariable = 1;
	public static int randomFlag;

	/** Loads the interstitial ad; the ad service is a stand-in that shows nothing, so there is nothing to load. */
	public static void initInterstitialAd(String adUnit, Context context) {
	}
}
