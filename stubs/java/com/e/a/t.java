// Stand-in for Picasso's Picasso class under its obfuscated name, over Picasso 2.5.2.
package com.e.a;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class t {
	private final Picasso picasso;

	private t(Picasso picasso) {
		this.picasso = picasso;
	}

	/** with(context) */
	public static t a(Context context) {
		return new t(Picasso.with(context));
	}

	/** load(path) */
	public x a(String path) {
		return new x(picasso.load(path));
	}
}
