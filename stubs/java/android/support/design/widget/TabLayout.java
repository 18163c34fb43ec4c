// Stand-in for the design-library TabLayout (also a layout tag): Material's TabLayout under the old name.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends com.google.android.material.tabs.TabLayout {
	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
