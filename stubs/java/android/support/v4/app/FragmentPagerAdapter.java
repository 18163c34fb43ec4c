// Stand-in for the support FragmentPagerAdapter over AndroidX's; getItem returns the support Fragment type.
package android.support.v4.app;

import androidx.fragment.app.FragmentManager;

public abstract class FragmentPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	public FragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public abstract Fragment getItem(int position);
}
