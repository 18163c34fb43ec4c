// Stand-in for Volley's StringRequest under its obfuscated name (Volley 1.2.1). ProGuard removed the
// always-GET method argument and added the dummy byte; the error listener has no callback (see m.a).
package com.a.a.a;

import com.a.a.m;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public class i extends StringRequest {
	public i(String url, m.b<String> listener, m.a errorListener, byte unused) {
		super(Request.Method.GET, url, listener::a, error -> { });
	}
}
