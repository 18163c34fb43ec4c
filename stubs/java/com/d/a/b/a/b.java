// Stand-in for Universal Image Loader's FailReason under its obfuscated name: the app's failure
// callbacks take one and read nothing from it.
package com.d.a.b.a;

public final class b {
}
