// Stand-in for Picasso's Callback under its obfuscated name. The app only instantiates it with empty
// bodies, so it has no members (none may shadow the app's own); x.a(ImageView, e) ignores it.
package com.e.a;

public class e {
}
