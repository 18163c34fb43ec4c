package com.rensavan.godwallpaper.mywork;

import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.LetterWallpaper.AtoZLetterImages.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures the app saved: the viewer's PNGs and the editor's JPEGs in the folder named after
 * the app on external storage, in name order so every screen builds the same list.
 */
public class ImageListProvider {

	private final Context context;

	public ImageListProvider(Context context) {
		this.context = context;
	}

	public ArrayList<String> getFilePaths() {
		ArrayList<String> paths = new ArrayList<String>();
		File folder = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
		File[] files = folder.listFiles();
		// listFiles gives null when the folder is missing or unreadable. The result is then an
		// empty list.
		if (files == null) {
			return paths;
		}
		// File order compares path names. This gives the grid and the full-screen viewer the same
		// positions for the same folder contents.
		Arrays.sort(files);
		for (File file : files) {
			// Extension match ignores case, so ".PNG" and ".JPG" count too.
			String name = file.getName().toLowerCase();
			if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}

	/**
	 * Width in pixels of the default display.
	 */
	public int getScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}
}
