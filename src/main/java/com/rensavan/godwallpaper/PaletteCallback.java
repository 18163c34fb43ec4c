/*
 * Receives the result of asynchronous palette extraction for one recycler cell and tints that
 * cell's image view background with the palette's vibrant colour. The holder passed at
 * construction decides which view gets painted, so each bind creates its own callback.
 */
package com.rensavan.godwallpaper;

import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

final class PaletteCallback
  implements Palette.PaletteAsyncListener
{

	final com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter adapter;
	final com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder holder;
	
	PaletteCallback(com.rensavan.godwallpaper.WallpaperFragment.ImageRecyclerAdapter imagerecycleradapter, com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder imageviewholder)
	{
		super();
		adapter = imagerecycleradapter;
		holder = imageviewholder;
		
	}

	public void onGenerated(Palette palette)
	{
		// Only the vibrant swatch decides the colour; the other targets are looked up but do not
		// affect the view.
		Palette.Swatch swatch = palette.getSwatchForTarget(Target.VIBRANT);
		Palette.Swatch darkVibrantSwatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
		Palette.Swatch lightVibrantSwatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
		Palette.Swatch mutedSwatch = palette.getSwatchForTarget(Target.MUTED);
		Palette.Swatch darkMutedSwatch = palette.getSwatchForTarget(Target.DARK_MUTED);
		Palette.Swatch lightMutedSwatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);
		// A palette may find no colour matching the vibrant target, so the swatch can be null; the
		// background is then left as it was.
		if (swatch != null)
		{
			swatch.getTitleTextColor();
			swatch.getBodyTextColor();
			holder.imageView.setBackgroundColor(swatch.getRgb());
		}
	}
}
