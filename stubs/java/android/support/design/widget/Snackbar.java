// Stand-in for the design-library Snackbar, wrapping Material's: static a(View,CharSequence) = make with
// LENGTH_LONG, field c = the snackbar's view, a() = show.
package android.support.design.widget;

import android.view.View;

public final class Snackbar {
	public final View c;
	private final com.google.android.material.snackbar.Snackbar snackbar;

	private Snackbar(com.google.android.material.snackbar.Snackbar snackbar) {
		this.snackbar = snackbar;
		c = snackbar.getView();
	}

	public static Snackbar a(View view, CharSequence text) {
		return new Snackbar(com.google.android.material.snackbar.Snackbar.make(view, text,
				com.google.android.material.snackbar.Snackbar.LENGTH_LONG));
	}

	public void a() {
		snackbar.show();
	}
}
