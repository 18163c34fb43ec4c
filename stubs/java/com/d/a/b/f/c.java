// Stand-in for Universal Image Loader's SimpleImageLoadingListener under its obfuscated name: every
// callback does nothing unless overridden. com.d.a.b.d_2 adapts it to UIL's ImageLoadingListener.
// It must have no other accessible members: the app subclasses it and calls outer members unqualified.
package com.d.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

public class c {
	/** onLoadingCancelled */
	public void a(String imageUri, View view) {
	}

	/** onLoadingStarted */
	public void b(String imageUri, View view) {
	}

	/** onLoadingComplete */
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	/** onLoadingFailed */
	public void a(String imageUri, View view, com.d.a.b.a.b failReason) {
	}
}
