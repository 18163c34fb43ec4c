/*
 * Image-loading listener passed to the loader for each recycler cell. Each of its four callbacks
 * only forwards to the base listener, so loading and display behave exactly as they would with no
 * listener. The adapter given at construction is kept in a field.
 */
package com.rensavan.godwallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ImageLoadingListener extends SimpleImageLoadingListener
{

	/**
	 * Adapter that created this listener; the callbacks below never read it.
	 */
	final com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter adapter;
	
	ImageLoadingListener(com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter imagerecycleradapter)
	{
		super();
		adapter = imagerecycleradapter;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{
		super.onLoadingCancelled(imageUri, view);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{
		super.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{
		super.onLoadingStarted(imageUri, view);
	}
	
}
