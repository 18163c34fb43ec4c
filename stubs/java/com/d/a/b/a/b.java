// Stand-in for Universal Image Loader's FailReason under its obfuscated name: wraps UIL's FailReason.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

public final class b {
	final FailReason reason;

	public b(FailReason reason) {
		this.reason = reason;
	}
}
