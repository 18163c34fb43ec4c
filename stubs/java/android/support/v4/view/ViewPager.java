// Stand-in for the support ViewPager (also a layout tag) over AndroidX's: setCurrentItem$2563266 = smooth
// setCurrentItem; ViewPager.f = OnPageChangeListener with a(int,float,int) = scrolled,
// a(int) = scroll state changed, b(int) = selected.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {
	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCurrentItem$2563266(int item) {
		setCurrentItem(item, true);
	}

	public void setOnPageChangeListener(final f listener) {
		setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				listener.a(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				listener.b(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.a(state);
			}
		});
	}

	public interface f {
		void a(int position, float offset, int offsetPixels);

		void a(int state);

		void b(int position);
	}
}
