// Stand-in for Volley's toolbox Volley class under its obfuscated name (Volley 1.2.1).
package com.a.a.a;

import android.content.Context;

import com.a.a.l;
import com.android.volley.toolbox.Volley;

public final class j {
	private j() {
	}

	/** newRequestQueue(context) */
	public static l a(Context context) {
		return new l(Volley.newRequestQueue(context));
	}
}
