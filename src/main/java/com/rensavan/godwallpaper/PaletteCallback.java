package com.rensavan.godwallpaper;

import android.support.v7.d.b;
import android.support.v7.d.c;

final class PaletteCallback
  implements b.c
{

	final com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter adapter;
	final com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder holder;
	
	PaletteCallback(com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter imagerecycleradapter, com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder imageviewholder)
	{
		super();
		adapter = imagerecycleradapter;
		holder = imageviewholder;
		
	}

	public void a(b palette)
	{
		b.d swatch = palette.a(c.b);
		b.d mutedSwatch = palette.a(c.c);
		b.d mutedSwatchdark = palette.a(c.a);
		b.d mutedSwatchlight = palette.a(c.e);
		b.d mutedSwatchdrak = palette.a(c.f);
		b.d vibSwatchlight = palette.a(c.d);
		if (swatch != null)
		{
			swatch.c();
			swatch.b();
			holder.imageView.setBackgroundColor(swatch.a);
		}
	}
}
