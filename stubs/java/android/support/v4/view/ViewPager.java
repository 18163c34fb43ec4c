// Stand-in for the support ViewPager (also a layout tag): AndroidX's ViewPager under the old name.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
