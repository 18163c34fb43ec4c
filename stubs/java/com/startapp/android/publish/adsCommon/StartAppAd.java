// Stand-in for the StartApp interstitial: showing an ad does nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
	public static void showAd(Context context) {
	}
}
