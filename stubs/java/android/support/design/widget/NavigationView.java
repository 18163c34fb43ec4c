// Stand-in for the design-library NavigationView (also a layout tag): Material's NavigationView under the
// old name; its listener interface is Material's, so the inherited setNavigationItemSelectedListener takes it.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class NavigationView extends com.google.android.material.navigation.NavigationView {
	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface OnNavigationItemSelectedListener
			extends com.google.android.material.navigation.NavigationView.OnNavigationItemSelectedListener {
	}
}
