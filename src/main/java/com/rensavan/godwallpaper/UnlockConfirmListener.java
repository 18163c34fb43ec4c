/*
 * Positive-button handler for the unlock dialog. It sets the app-wide unlock flag, then makes the
 * fragment's grid redraw.
 */
package com.rensavan.godwallpaper;

import android.content.DialogInterface;

import com.rensavan.godwallpaper.app.PhotoEditorApplication;

final class UnlockConfirmListener
  implements android.content.DialogInterface.OnClickListener
{

	final WallpaperFragment fragment;
	
	UnlockConfirmListener(WallpaperFragment wallpaperfragment)
	{
		super();
		fragment = wallpaperfragment;
	}
	

	public void onClick(DialogInterface dialoginterface, int i)
	{
		PhotoEditorApplication.unlockAll();
		// The grid reads the unlock flag only while binding a cell, so the refresh is what removes
		// the dimming and lock icons from cells already on screen.
		fragment.gridAdapter.notifyDataSetChanged();
	}
}
