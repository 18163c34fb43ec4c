// Stand-in for Volley's RequestQueue under an obfuscated name: wraps Volley 1.2.1's RequestQueue.
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public final class l {
	private final RequestQueue queue;

	public l(RequestQueue queue) {
		this.queue = queue;
	}

	/** add(request) */
	public void a(Request<?> request) {
		queue.add(request);
	}
}
