package com.rensavan.godwallpaper;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b;

final class ImageLoadingListener extends com.d.a.b.f.c
{

	final com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter adapter;
	
	ImageLoadingListener(com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter imagerecycleradapter)
	{
		super();
		adapter = imagerecycleradapter;
	}

	@Override
	public void a(String imageUri, View view)
	{
		super.a(imageUri, view);
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage)
	{
		super.a(imageUri, view, loadedImage);
	}

	@Override
	public void a(String imageUri, View view, b failReason)
	{
		super.a(imageUri, view, failReason);
	}

	@Override
	public void b(String imageUri, View view)
	{
		super.b(imageUri, view);
	}
	
}
