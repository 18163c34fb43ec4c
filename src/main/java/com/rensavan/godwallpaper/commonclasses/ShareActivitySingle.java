/*
 * Shows the file named by the SELECTED_PHOTO extra, decoded at half size as a preview, and routes
 * both buttons through one click listener. Share sends a content URI from the app's FileProvider
 * to a chooser. Any other click decodes the file at full size and sets it as the system wallpaper,
 * reporting the result in a toast.
 */
package com.rensavan.godwallpaper.commonclasses;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.LetterWallpaper.AtoZLetterImages.R;

import java.io.File;
import java.io.IOException;

/**
 * Shows one saved picture, given as the path in SELECTED_PHOTO, and offers to share it or to set
 * it as the wallpaper.
 */
public class ShareActivitySingle extends AppCompatActivity implements View.OnClickListener {

	private File photo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_single);
		photo = new File(getIntent().getExtras().getString("SELECTED_PHOTO"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves width and height (a quarter of the pixels), which is enough
		// for the preview.
		options.inSampleSize = 2;
		((ImageView) findViewById(R.id.shareImage)).setImageBitmap(
				BitmapFactory.decodeFile(photo.getAbsolutePath(), options));
		findViewById(R.id.shareButton).setOnClickListener(this);
		findViewById(R.id.wallpaperButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.shareButton) {
			// The authority is the package name plus ".fileprovider". The receiver gets a content
			// URI, not a file path.
			Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photo);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/*");
			share.putExtra(Intent.EXTRA_STREAM, uri);
			// Without this grant the chosen app could not open the URI.
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(share, "Share via..."));
		} else {
			try {
				// The file is decoded again without sampling, so the wallpaper is not the halved
				// preview.
				WallpaperManager.getInstance(this).setBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
				Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Toast.makeText(this, "Wallpaper not set", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
