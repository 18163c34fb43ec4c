// Stand-in for the obfuscated support Palette (android.support.v7.d.b) over AndroidX's Palette:
// static a(Bitmap) = from(Bitmap), whose a(b.c) generates asynchronously; a(target) = getSwatchForTarget;
// b.c = PaletteAsyncListener; b.d = Swatch with field a = rgb, b() = body text colour, c() = title text colour.
package android.support.v7.d;

import android.graphics.Bitmap;
import androidx.palette.graphics.Palette;

public final class b {
	private final Palette palette;

	private b(Palette palette) {
		this.palette = palette;
	}

	public static a a(Bitmap bitmap) {
		return new a(new Palette.Builder(bitmap));
	}

	public d a(android.support.v7.d.c target) {
		Palette.Swatch swatch = palette.getSwatchForTarget(target.target);
		return swatch == null ? null : new d(swatch);
	}

	public static final class a {
		private final Palette.Builder builder;

		a(Palette.Builder builder) {
			this.builder = builder;
		}

		/** generate(listener), off the main thread */
		public void a(c listener) {
			builder.generate(p -> listener.a(new b(p)));
		}
	}

	public interface c {
		void a(b palette);
	}

	public static final class d {
		public final int a;
		private final Palette.Swatch swatch;

		d(Palette.Swatch swatch) {
			this.swatch = swatch;
			a = swatch.getRgb();
		}

		public int b() {
			return swatch.getBodyTextColor();
		}

		public int c() {
			return swatch.getTitleTextColor();
		}
	}
}
