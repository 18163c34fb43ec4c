// Stand-in for the support ActionBarDrawerToggle in its Toolbar form. It exposes the real class's internals
// under their own names, because the app reads them: mActivityImpl (delegate), mDrawerLayout, mSlider (arrow),
// mDrawerIndicatorEnabled, mOpen/mCloseDrawerContentDescRes (none: the app has no such strings), mWarnedForDisplayHomeAsUp.
// The toolbar's navigation button opens or closes the drawer.
package android.support.v7.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.DrawerLayout;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

public class ActionBarDrawerToggle {
	public final Delegate mActivityImpl;
	public final DrawerLayout mDrawerLayout;
	public final DrawerArrowDrawable mSlider;
	public boolean mDrawerIndicatorEnabled = true;
	public final int mOpenDrawerContentDescRes = 0;
	public final int mCloseDrawerContentDescRes = 0;
	public boolean mWarnedForDisplayHomeAsUp;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar) {
		mActivityImpl = new Delegate(toolbar);
		mDrawerLayout = drawer;
		mSlider = new DrawerArrowDrawable(toolbar.getContext());
		// Unlike the support class, taps ignore the drawer lock mode, and with the indicator off
		// do nothing.
		toolbar.setNavigationOnClickListener(v -> {
			if (!mDrawerIndicatorEnabled) {
				return;
			}
			if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
				mDrawerLayout.closeDrawer(GravityCompat.START);
			} else {
				mDrawerLayout.openDrawer(GravityCompat.START);
			}
		});
	}

	/** Arrow progress, 0 = drawer closed, 1 = open. */
	public void setPosition(float position) {
		if (position == 1f) {
			mSlider.setVerticalMirror(true);
		} else if (position == 0f) {
			mSlider.setVerticalMirror(false);
		}
		mSlider.setProgress(position);
	}

	public static final class Delegate {
		private final Toolbar toolbar;

		Delegate(Toolbar toolbar) {
			this.toolbar = toolbar;
		}

		public void setActionBarUpIndicator(Drawable icon, int contentDescRes) {
			toolbar.setNavigationIcon(icon);
			toolbar.setNavigationContentDescription(contentDescRes);
		}

		public boolean isNavigationVisible() {
			return toolbar.getNavigationIcon() != null;
		}
	}
}
