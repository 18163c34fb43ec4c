// Stand-in for Universal Image Loader's ImageLoader under its obfuscated name: forwards to UIL 1.9.5.
package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class d_2 {
	private static final d_2 INSTANCE = new d_2();
	private final ImageLoader loader = ImageLoader.getInstance();

	/** getInstance() */
	public static d_2 a() {
		return INSTANCE;
	}

	/** init(configuration): UIL keeps the first configuration and ignores later ones. */
	public void a(e_2 configuration) {
		loader.init(configuration.configuration);
	}

	/** displayImage(uri, view) */
	public void a(String uri, ImageView view) {
		loader.displayImage(uri, view);
	}

	/** displayImage(uri, view, options, listener), the listener's obfuscated callbacks adapted to UIL's. */
	public void a(String uri, ImageView view, c_2 options, final com.d.a.b.f.c listener) {
		loader.displayImage(uri, view, options.options, new ImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View v) {
				listener.b(imageUri, v);
			}

			public void onLoadingFailed(String imageUri, View v, FailReason reason) {
				listener.a(imageUri, v, new com.d.a.b.a.b());
			}

			public void onLoadingComplete(String imageUri, View v, Bitmap image) {
				listener.a(imageUri, v, image);
			}

			public void onLoadingCancelled(String imageUri, View v) {
				listener.a(imageUri, v);
			}
		});
	}
}
