package com.rensavan.godwallpaper.commonclasses;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.LetterWallpaper.AtoZLetterImages.R;

/**
 * The About page: the app's name and a short text about it.
 */
public class About extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A static page with no state; everything comes from the layout.
		setContentView(R.layout.activity_about);
	}
}
