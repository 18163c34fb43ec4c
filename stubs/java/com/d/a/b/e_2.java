// Stand-in for Universal Image Loader's ImageLoaderConfiguration under its obfuscated name (UIL 1.9.5).
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class e_2 {
	final ImageLoaderConfiguration configuration;

	private e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	/** createDefault(context) */
	public static e_2 a(Context context) {
		return new e_2(ImageLoaderConfiguration.createDefault(context));
	}
}
