// Stand-in for Glide 3's DrawableRequestBuilder under its obfuscated name, over Glide 4.11.0's
// RequestBuilder. "file:///android_asset/..." strings are loaded by Glide's asset uri loader.
package com.b.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

public final class b_2 {
	private RequestBuilder<Drawable> request;

	b_2(RequestBuilder<Drawable> request) {
		this.request = request;
	}

	/** load(model) */
	public b_2 a(String model) {
		request = request.load(model);
		return this;
	}

	/** override(width, height) */
	public b_2 a(int width, int height) {
		request = request.override(width, height);
		return this;
	}

	/** into(view) */
	public void a(ImageView view) {
		request.into(view);
	}
}
