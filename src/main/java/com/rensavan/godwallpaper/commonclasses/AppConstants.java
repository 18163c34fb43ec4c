package com.rensavan.godwallpaper.commonclasses;

import android.content.Context;

/**
 * Values shared by the screens: the screen size the home screens measure, the rate-dialog switch
 * and the interstitial ad unit.
 */
public class AppConstants {

	public static int screenWidth;
	public static int screenHeight;
	/** 1 while the editor may still offer its rate dialog. */
	public static int rateVariable = 1;
	public static int randomFlag;
	public static String interstitialAdUnit;

	/** Keeps the interstitial's ad unit; the ad service itself is a stand-in that shows nothing. */
	public static void initInterstitialAd(String adUnit, Context context) {
		interstitialAdUnit = adUnit;
		AppLogger.log("interstitial ad unit = " + adUnit);
	}
}
