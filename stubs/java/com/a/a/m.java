// Stand-in for Volley's Response under its obfuscated name: only the two callback types the app uses.
package com.a.a;

public final class m {
	/** Response.Listener: a(response) = onResponse. */
	public interface b<T> {
		void a(T response);
	}

	/**
	 * Response.ErrorListener. The app only ever passes empty bodies, so it carries no callback
	 * (and nothing that could shadow the app's own members); errors are dropped.
	 */
	public interface a {
	}
}
