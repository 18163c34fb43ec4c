/*
 * Shows a splash screen for three seconds, sizing its texts, margins and icon in proportion to the
 * screen, then starts Activity_Home and finishes. The constructor creates the shared ScreenSize
 * object on first use, and onCreate fills it with the display size.
 */
package com.rensavan.godwallpaper;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.trncic.library.DottedProgressBar;

public class SplashActivity extends AppCompatActivity {

	int screenWidth;
	int screenHeight;
	private Typeface typeface;
	private TextView titleText;
	private TextView subtitleText;
	private TextView companyText;
	DottedProgressBar progressBar;
	private ScreenSize screenSize;

	public SplashActivity() {
		if (ScreenSize.instance == null) {
			ScreenSize.instance = new ScreenSize();
		}
		screenSize = ScreenSize.instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_screen);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenSize.height = metrics.heightPixels;
		screenSize.width = metrics.widthPixels;

		// sizes below are scaled from a 720x1280 reference layout
		screenWidth = screenSize.width;
		screenHeight = screenSize.height;
		typeface = Typeface.createFromAsset(getAssets(), "fonts/CHLORINR.TTF");
		titleText = (TextView) findViewById(R.id.tvAppName1);
		// scale maps a size from a 720 px wide reference to this screen; at 1080 px wide, 80
		// becomes 120 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(80));
		titleText.setTypeface(typeface);

		subtitleText = (TextView) findViewById(R.id.tvAppName2);
		subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(50));
		subtitleText.setTypeface(typeface);

		companyText = (TextView) findViewById(R.id.tvCompanyName);
		companyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(50));
		companyText.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);

		// scale margins and the app icon size
		LinearLayout.LayoutParams params;

		params = (android.widget.LinearLayout.LayoutParams) subtitleText.getLayoutParams();
		// Margins scale with height against a 1280 px reference: at 1920 px high, 80 becomes 120
		// px.
		params.bottomMargin = (80 * screenHeight) / 1280;

		params = (android.widget.LinearLayout.LayoutParams) companyText.getLayoutParams();
		params.bottomMargin = (40 * screenHeight) / 1280;

		params = (LinearLayout.LayoutParams) findViewById(R.id.ivAppIcon).getLayoutParams();
		// The icon stays square and is sized from the width only: 300 becomes 450 px on a 1080 px
		// wide screen.
		params.width = (300 * screenWidth) / 720;
		params.height = (300 * screenWidth) / 720;

		progressBar = (DottedProgressBar) findViewById(R.id.progress);
		progressBar.startProgress();

		// After 3000 ms the home screen starts and this activity finishes, so back does not return
		// to the splash.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(SplashActivity.this, Activity_Home.class);
				startActivity(intent);
				finish();
				progressBar.stopProgress();

			}
		}, 3000);
	}

	/**
	 * Multiplies before dividing so integer division does not lose the ratio; the result is
	 * truncated.
	 */
	private int scale(int input) {
		return (input * screenWidth) / 720;
	}
}
