// Stand-in for Glide 3's Glide class under its obfuscated name, over Glide 4.11.0.
package com.b.a;

import android.app.Activity;

import com.bumptech.glide.Glide;

public final class e_2 {
	private e_2() {
	}

	/** with(activity) */
	public static h_2 a(Activity activity) {
		return new h_2(Glide.with(activity));
	}
}
