// Stand-in for the obfuscated support Palette Target (android.support.v7.d.c): the six AndroidX targets
// a = LIGHT_VIBRANT, b = VIBRANT, c = DARK_VIBRANT, d = LIGHT_MUTED, e = MUTED, f = DARK_MUTED.
package android.support.v7.d;

import androidx.palette.graphics.Target;

public final class c {
	public static final c a = new c(Target.LIGHT_VIBRANT);
	public static final c b = new c(Target.VIBRANT);
	public static final c c = new c(Target.DARK_VIBRANT);
	public static final c d = new c(Target.LIGHT_MUTED);
	public static final c e = new c(Target.MUTED);
	public static final c f = new c(Target.DARK_MUTED);

	final Target target;

	private c(Target target) {
		this.target = target;
	}
}
