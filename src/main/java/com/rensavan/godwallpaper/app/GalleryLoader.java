package com.rensavan.godwallpaper.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.rensavan.godwallpaper.model.GalleryItem;

import java.util.ArrayList;

/**
 * Fills the given list with the pictures of the device gallery, newest first, when the app may
 * read them.
 */
public class GalleryLoader {

	public GalleryLoader(Context context, ArrayList<GalleryItem> items) {
		// Without read permission the list is left as it was; it is not cleared.
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			return;
		}
		String[] columns = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query can return null, and then the list is left unchanged.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			// Column 0 is DATA, the only column requested, which holds the file path.
			items.add(new GalleryItem(cursor.getString(0)));
		}
		cursor.close();
	}
}
