/*
 * Negative-button handler for the unlock dialog; a click does nothing beyond the dialog's own
 * automatic dismissal.
 */
package com.rensavan.godwallpaper;

import android.content.DialogInterface;

final class UnlockCancelListener
  implements android.content.DialogInterface.OnClickListener
{

	final WallpaperFragment fragment;
	
	UnlockCancelListener(WallpaperFragment wallpaperfragment)
	{
		super();
		fragment = wallpaperfragment;
	}

	public void onClick(DialogInterface dialoginterface, int i)
	{
	}
}
