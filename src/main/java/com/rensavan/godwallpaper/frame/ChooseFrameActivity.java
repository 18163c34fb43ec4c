/*
 * Shows FRAMES in a two-column grid built in code, each cell as tall as two thirds of the screen
 * width. A tap stores the frame's drawable id in MainActivity.backgroundResId and sends message
 * 111 to MainActivity.handler when one is set. It then starts MainActivity and finishes this
 * screen, so Back does not return to the chooser.
 */
package com.rensavan.godwallpaper.frame;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.rensavan.godwallpaper.MainActivity;

/**
 * The frame chooser: shows the frames; a pick becomes the editor's background frame, closes an
 * editor that is open and opens a new one with the frame.
 */
public class ChooseFrameActivity extends AppCompatActivity {

	static final int[] FRAMES = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GridView grid = new GridView(this);
		grid.setNumColumns(2);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return FRAMES.length;
			}

			@Override
			public Object getItem(int position) {
				return FRAMES[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A new view is built on every call and convertView is not reused.
				ImageView image = new ImageView(ChooseFrameActivity.this);
				image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						getResources().getDisplayMetrics().widthPixels * 2 / 3));
				image.setImageResource(FRAMES[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The id is stored before the message and the start, so both see the chosen frame.
				MainActivity.backgroundResId = FRAMES[position];
				// With no handler set, only the new MainActivity is started.
				if (MainActivity.handler != null) {
					MainActivity.handler.sendEmptyMessage(111);
				}
				startActivity(new Intent(ChooseFrameActivity.this, MainActivity.class));
				finish();
			}
		});
		setContentView(grid);
	}
}
