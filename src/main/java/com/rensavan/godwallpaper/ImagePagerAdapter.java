/*
 * Feeds a ViewPager from a shared list of string maps. Each page is a new ImageView, cropped to
 * fill, whose picture Universal Image Loader fetches in the background from the image base URL
 * followed by the entry's "name". Pages are built when the pager asks for them and removed when it
 * drops them, so no view is reused.
 */
package com.rensavan.godwallpaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The wallpaper viewer's pages: one full-size image per entry, loaded from the wallpaper feed's
 * image base by the entry's "name".
 */
public class ImagePagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<HashMap<String, String>> items;

	public ImagePagerAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// displayImage returns at once and the loader fills the view later, so the page is added
		// while it is still empty.
		ImageLoader.getInstance().displayImage(ScrollableTabsActivity.imageBaseUrl + items.get(position).get("name"), imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The removed view is not kept, so paging back builds and loads it again.
		container.removeView((View) object);
	}
}
