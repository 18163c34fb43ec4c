/*
 * Backs a GridView with a list of file paths. Each cell is a square of imageWidth pixels, cropped
 * to fill, and its bitmap is decoded from disk on every getView call through decodeFile.
 * decodeFile samples the file down so a thumbnail does not load the full picture.
 * FullScreenViewActivity uses the same method with the screen width.
 */
package com.rensavan.godwallpaper.mywork;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The saved pictures as square thumbnails of the grid's column width.
 */
public class GridImageAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<String> filePaths;
	private final int imageWidth;

	public GridImageAdapter(Activity activity, ArrayList<String> filePaths, int imageWidth) {
		this.activity = activity;
		this.filePaths = filePaths;
		this.imageWidth = imageWidth;
	}

	@Override
	public int getCount() {
		return filePaths.size();
	}

	@Override
	public Object getItem(int position) {
		return filePaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled cells are reused, but their bitmap is replaced each time.
		ImageView imageView = convertView == null ? new ImageView(activity) : (ImageView) convertView;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
		imageView.setImageBitmap(decodeFile(filePaths.get(position), imageWidth));
		return imageView;
	}

	/** Decodes the file sampled down by powers of two to about the given size. */
	static android.graphics.Bitmap decodeFile(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The bounds-only pass fills outWidth and outHeight without allocating pixels.
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// Doubles the sample while both halved sides still reach size, so each side stays at least
		// size. For 4000x3000 and size 500: 2000/1500 gives 2, 1000/750 gives 4, then 375 < 500
		// stops, and the decode is 1000x750. A size of 0 leaves the sample at 1.
		while (size > 0 && options.outWidth / scale / 2 >= size && options.outHeight / scale / 2 >= size) {
			scale *= 2;
		}
		// New options turn inJustDecodeBounds off, so this decode returns pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
