// Stand-in for the support ActionBarDrawerToggle in its Toolbar form, with the internals the app reads
// by their obfuscated names: a = delegate, b = drawer, c_3 = arrow drawable, d = indicator enabled,
// e/f = open/close description (the app has no such strings, so none), h = warned flag, b(float) = setPosition.
// The toolbar's navigation button opens or closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

public class ActionBarDrawerToggle {
	public final Delegate a;
	public final DrawerLayout b;
	public final DrawerArrowDrawable c_3;
	public boolean d = true;
	public final int e = 0;
	public final int f = 0;
	public boolean h;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
		a = new Delegate(toolbar);
		b = drawer;
		c_3 = new DrawerArrowDrawable(toolbar.getContext());
		toolbar.setNavigationOnClickListener(v -> {
			if (!d) {
				return;
			}
			if (b.b()) {
				b.a();
			} else {
				b.openDrawer(GravityCompat.START);
			}
		});
	}

	/** setPosition: arrow progress, 0 = drawer closed, 1 = open. */
	public void b(float position) {
		if (position == 1f) {
			c_3.setVerticalMirror(true);
		} else if (position == 0f) {
			c_3.setVerticalMirror(false);
		}
		c_3.setProgress(position);
	}

	public static final class Delegate {
		private final Toolbar toolbar;

		Delegate(Toolbar toolbar) {
			this.toolbar = toolbar;
		}

		/** setActionBarUpIndicator */
		public void a(Drawable icon, int contentDescRes) {
			toolbar.setNavigationIcon(icon);
			toolbar.setNavigationContentDescription(contentDescRes);
		}

		/** isNavigationVisible */
		public boolean c() {
			return toolbar.getNavigationIcon() != null;
		}
	}
}
