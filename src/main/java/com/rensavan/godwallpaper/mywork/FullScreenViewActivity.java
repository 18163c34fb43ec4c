package com.rensavan.godwallpaper.mywork;

import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One saved picture full screen: the list is built again the way the grid built it, and the grid
 * position in "position" picks the picture.
 */
public class FullScreenViewActivity extends android.support.v7.app.AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// This list is built again here instead of being passed in. It must come out in the same
		// order as the grid's list, or the position would pick a different picture.
		ArrayList<String> paths = new ImageListProvider(this).getFilePaths();
		// A missing extra falls back to position 0. A position past the end of the list throws.
		int position = getIntent().getIntExtra("position", 0);
		imageView.setImageBitmap(GridImageAdapter.decodeFile(paths.get(position),
				getResources().getDisplayMetrics().widthPixels));
		setContentView(imageView);
	}
}
