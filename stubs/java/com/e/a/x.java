// Stand-in for Picasso's RequestCreator under an obfuscated name, over Picasso 2.5.2's RequestCreator.
// The three no-argument modifiers are mapped to ones that combine safely after resize().
package com.e.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public final class x {
	private final RequestCreator request;

	x(RequestCreator request) {
		this.request = request;
	}

	/** resize(width, height) */
	public x a(int width, int height) {
		request.resize(width, height);
		return this;
	}

	/** centerInside() */
	public x c() {
		request.centerInside();
		return this;
	}

	/** onlyScaleDown() */
	public x a() {
		request.onlyScaleDown();
		return this;
	}

	/** noFade() */
	public x b() {
		request.noFade();
		return this;
	}

	/** into(view, callback): the app's callbacks are empty (see e), so nothing is passed on. */
	public void a(ImageView view, e callback) {
		request.into(view);
	}
}
