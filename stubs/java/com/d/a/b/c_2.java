// Stand-in for Universal Image Loader's DisplayImageOptions and its Builder under their obfuscated
// names (UIL 1.9.5). The app writes the Builder's fields directly, so build() reads them.
package com.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public final class c_2 {
	final DisplayImageOptions options;

	private c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a {
		/** Drawable ids shown while loading, for an empty uri and on failure. */
		public int a, b, c;
		/** cacheInMemory, cacheOnDisk */
		public boolean h, i;
		private Bitmap.Config config = Bitmap.Config.ARGB_8888;

		/** bitmapConfig(config) */
		public a a(Bitmap.Config config) {
			this.config = config;
			return this;
		}

		/** build() */
		public c_2 a() {
			return new c_2(new DisplayImageOptions.Builder().showImageOnLoading(a).showImageForEmptyUri(b)
					.showImageOnFail(c).cacheInMemory(h).cacheOnDisk(i).bitmapConfig(config).build());
		}
	}
}
