// Stand-in for the support DrawerLayout (also a layout tag) over AndroidX's: b() = isDrawerOpen(START),
// a() = closeDrawer(START).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.core.view.GravityCompat;

public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean b() {
		return isDrawerOpen(GravityCompat.START);
	}

	public void a() {
		closeDrawer(GravityCompat.START);
	}
}
