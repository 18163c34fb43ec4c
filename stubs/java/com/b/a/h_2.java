// Stand-in for Glide 3's RequestManager under its obfuscated name, over Glide 4.11.0's RequestManager.
package com.b.a;

import com.bumptech.glide.RequestManager;

public final class h_2 {
	private final RequestManager manager;

	h_2(RequestManager manager) {
		this.manager = manager;
	}

	/** load(resId) */
	public b_2 a(Integer resId) {
		return new b_2(manager.load(resId));
	}

	/** from(String.class): a request whose string model is given next with b_2.a(String). */
	public b_2 a(Class<String> modelClass) {
		return new b_2(manager.asDrawable());
	}
}
