// Stand-in for the support DrawerLayout (also a layout tag): AndroidX's DrawerLayout under the old name.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {
	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
