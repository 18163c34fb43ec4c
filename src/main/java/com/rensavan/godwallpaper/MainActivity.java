/*
 * Runs a photo editing screen. It decodes the image named in the launching intent, shows it in a
 * zoomable view with a blurred copy behind it, and lets the user add text, stickers and overlays.
 * It then captures the composed frame to a JPEG on external storage and opens the share screen
 * with that file's path. onCreate wires the buttons, loadImage decodes and downsamples the
 * picture, onActivityResult handles gallery picks and a temp.jpg file, and onTouch drags, pinches
 * and rotates whichever ImageView it is attached to. Text and stickers both reach the static
 * stickerView through setWaterMark, and the static backgroundResId and imageSource fields, read in
 * onResume, choose between a resource background and the bitmap in BitmapHolder. Several buttons
 * increment a shared clickCount and show an interstitial ad when it reaches a multiple of four.
 */
package com.rensavan.godwallpaper;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.colorpicker.ColorPickerView;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.ShareActivitySingle;
import com.rensavan.godwallpaper.custom.ScreenUtils;
import com.rensavan.godwallpaper.custom.StickerBtn;
import com.rensavan.godwallpaper.custom.TouchImageView;
import com.rensavan.godwallpaper.frame.ChooseFrameActivity;
import com.rensavan.godwallpaper.model.StickerItem;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity
	implements View.OnTouchListener
{

	/**
	 * Shows an interstitial only when clickCount is a non-zero multiple of four; it reads the
	 * count but does not change it. Counts 4 and 8 show an ad, while 0 and 5 do not.
	 */
	static void showAdOnEveryFourthClick(MainActivity activity)
	{
		if (activity.clickCount != 0 && activity.clickCount % 4 == 0)
			StartAppAd.showAd(activity);
	}

	/**
	 * Gives code that holds an activity reference a way into the private showColorDialog; it only
	 * forwards its arguments.
	 */
	static void openColorDialog(MainActivity activity, int color, ColorListener listener)
	{
		activity.showColorDialog(color, listener);
	}

	/**
	 * Shows an interstitial every time, with no clickCount check and no change to the count.
	 */
	static void showAd(MainActivity activity)
	{
		StartAppAd.showAd(activity);
	}

	// Sets up the overlay opacity seek bar.
	static void setUpOpacitySeekBar(MainActivity activity)
	{
		// The bar covers 0 to 255, one key press per step, and starts at 127. That value is copied
		// into opacity and applied to stickerView before the listener is attached, so the sticker
		// view starts at the value the bar shows.
		activity.overlayOpacitySeekBar.setMax(255);
		activity.overlayOpacitySeekBar.setKeyProgressIncrement(1);
		activity.overlayOpacitySeekBar.setProgress(127);
		activity.opacity = activity.overlayOpacitySeekBar.getProgress();
		activity.stickerView.setAlpha(activity.opacity);
		activity.overlayOpacitySeekBar.setOnSeekBarChangeListener(new OpacitySeekBarListener(activity));
	}

	/**
	 * Builds a title-less dialog that holds a new ColorPickerView, preset to the given color and
	 * placed inside color_Layout. The OK and Cancel buttons get listener objects holding this
	 * activity and the dialog, and OK also gets the callback. Because the dialog cannot be
	 * cancelled by back or by an outside tap, only these two buttons close it. The callback is
	 * also stored in colorListener.
	 */
	private void showColorDialog(int color, ColorListener listener)
	{
		colorListener = listener;
		colorPicker = new ColorPickerView(this);
		int currentColor = editorApp.textColor;
		Dialog dialog1 = new Dialog(this);
		// Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView, or
		// the platform throws.
		dialog1.requestWindowFeature(1);
		colorPicker.setColor(color);
		RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the picker sits in the middle of
		// color_Layout.
		layoutparams.addRule(13);
		dialog1.setContentView(R.layout.cutom_color_dialog);
		((RelativeLayout)dialog1.findViewById(R.id.color_Layout)).addView(colorPicker, layoutparams);
		Button button = (Button)dialog1.findViewById(R.id.color_ok);
		Button button1 = (Button)dialog1.findViewById(R.id.color_cancel);
		button.setOnClickListener(new ColorOkListener(this, listener, dialog1));
		button1.setOnClickListener(new ColorCancelListener(this, dialog1));
		dialog1.setCancelable(false);
		dialog1.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflates menu_close. Its action_close item is handled in onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_close, menu);
		return true;
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting; with no
	 * active network it returns false. The string "connectivity" is the value of
	 * Context.CONNECTIVITY_SERVICE. onCreate uses the result to choose between the banner ad and
	 * headerButton, and share and save use it to decide whether to show an interstitial.
	 */
	public final boolean isNetworkAvailable()
	{
		ConnectivityManager connectivitymanager = (ConnectivityManager)getSystemService("connectivity");
		NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
		boolean flag;
		if (networkinfo != null && networkinfo.isConnectedOrConnecting())
			flag = true;
		else
			flag = false;
		return flag;
	}

	/**
	 * Binds the views, hides the sticker, overlay and opacity controls until their buttons open
	 * them, decodes the incoming image and attaches the click handlers. zoomImage and
	 * backgroundImage are bound before loadImage runs, because loadImage writes into both.
	 * editorApp is created before onCreate returns, so it exists before any text dialog can read
	 * it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The toolbar id comes from the Play services R class. If the layout has no view with that
		// id, the null check skips the whole action bar setup.
		toolbar = (Toolbar)findViewById(com.google.android.gms.R.id.toolbar);
		if (toolbar != null) {
			toolbar.setTitle("");
			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.ic_back);
			// The back arrow in the toolbar goes to a CloseEditorListener built on this activity.
			toolbar.setNavigationOnClickListener(new CloseEditorListener(this));
		}
		headerButton = (Button)findViewById(R.id.btnheader);
		frameButton = (ImageView)findViewById(R.id.imgFrame);
		frameContainer = (RelativeLayout)findViewById(R.id.frameContainer);
		overlayImage = (ImageView)findViewById(R.id.imgOverlayView);
		overlayImage.setVisibility(View.GONE);
		overlayRecycler = (RecyclerView)findViewById(R.id.recyclerOverlay);
		overlayOpacitySeekBar = (SeekBar)findViewById(R.id.seekOverlay);
		overlayOpacitySeekBar.setVisibility(View.GONE);
		overlayRecycler.setVisibility(View.GONE);
		frameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				// Counts the click and shows an ad on every fourth one, then opens
				// ChooseFrameActivity.
				clickCount++;
				if (clickCount != 0 && clickCount % 4 == 0)
					StartAppAd.showAd(MainActivity.this);
				Intent intent1 = new Intent(MainActivity.this, ChooseFrameActivity.class);
				startActivity(intent1);
			}

		});

		galleryButton = (ImageView)findViewById(R.id.imgGallery);
		galleryButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				clickCount++;
				if (clickCount != 0 && clickCount % 4 == 0)
					StartAppAd.showAd(MainActivity.this);
				// useFirstPick starts true and is not changed anywhere in this class, so request
				// code 0 is the one sent here. onActivityResult handles code 0, and code 1 falls
				// to its default branch.
				if (useFirstPick)
				{
					Intent intent1 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent1, 0);
				} else
				{
					Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(intent2, 1);
				}
			}

		});


		adView = (AdView)findViewById(R.id.ad_view);
		// When online, the banner ad loads and headerButton is hidden. When offline, the banner is
		// hidden and headerButton shows in its place.
		if (isNetworkAvailable()) {
			headerButton.setVisibility(View.GONE);
			AdRequest adrequest = (new AdRequest.Builder()).build();
			adView.loadAd(adrequest);

		} else {
			headerButton.setVisibility(View.VISIBLE);
			adView.setVisibility(View.GONE);
		}

		mainFrame = (FrameLayout)findViewById(R.id.mainFrame);
		stickerView = (StickerBtn)findViewById(R.id.sticker_view);
		stickerView.setVisibility(View.GONE);
		stickerGrid = (GridView)findViewById(R.id.gridView);
		stickerGrid.setVisibility(View.GONE);
		overlayOpacitySeekBar.setVisibility(View.GONE);
		overlayRecycler.setVisibility(View.GONE);
		stickerRecycler = (RecyclerView)findViewById(R.id.recycler_view);
		stickerRecycler.setVisibility(View.GONE);
		rootLayout = (LinearLayout)findViewById(R.id.mRootLayout);
		zoomImage = (TouchImageView)findViewById(R.id.imgSize);
		// Limits zoom on the main picture to between 0.5 and 1.5.
		zoomImage.setMinZoom(0.5F);
		zoomImage.setMaxZoom(1.5F);
		captureFrame = (FrameLayout)findViewById(R.id.frame);
		backgroundImage = (ImageView)findViewById(R.id.bgImage);
		// Reads the "uri" extra of the launching intent and fills zoomImage and backgroundImage.
		// It must come after both views are bound.
		loadImage(false, null);
		shareButton = (ImageView)findViewById(R.id.imgShare);
		shareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				// A result of 0 is PackageManager.PERMISSION_GRANTED. Any other value sends the
				// click into the permission request paths instead of saving.
				int j = ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
				if (j != 0)
				{
					// When the system reports that a rationale should be shown, an explanation
					// dialog is shown, and Grant requests the permission again with request code
					// 100.
					if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE"))
					{
						AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
						builder1.setTitle("Need Storage Permission");
						builder1.setMessage("This app needs storage permission.");
						builder1.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
								ActivityCompat.requestPermissions(MainActivity.this, new String[] {
									"android.permission.WRITE_EXTERNAL_STORAGE"
								}, 100);
							}

						});
						builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
							}

						});
						builder1.show();
					} else if (Activity_Home.permissionPrefs.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE", false))
					{
						// This branch runs when no rationale is due but the preference shows a
						// request was made before, which is how a permanent denial looks. Grant
						// sets Activity_Home.awaitingSettingsReturn and opens this app's details
						// page in system settings with request code 101.
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("Need Storage Permission");
						builder.setMessage("This app needs storage permission.");
						builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
								Activity_Home.awaitingSettingsReturn = true;
								Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent.setData(Uri.fromParts("package", getPackageName(), null));
								startActivityForResult(intent, 101);
								// Toast duration 1 is Toast.LENGTH_LONG.
								Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", 1).show();
							}

						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
							}

						});
						builder.show();
					} else
					{
						// Nothing has been recorded yet, so the system permission prompt is
						// requested directly with code 100.
						ActivityCompat.requestPermissions(MainActivity.this, new String[] {
							"android.permission.WRITE_EXTERNAL_STORAGE"
						}, 100);
					}
					// The flag is written on every denied path, including right after a first
					// request. On the next denied click without a due rationale, the settings
					// branch is taken.
					SharedPreferences.Editor editor = Activity_Home.permissionPrefs.edit();
					editor.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
					editor.commit();
				} else
				{
					// Storage is granted: this path renders captureFrame, writes it as a JPEG and
					// opens the share screen.
					Log.e(">>>...logger = ", "save>>>>>11111");
					clickCount++;
					// When online, an interstitial is shown on every share, whatever clickCount
					// is. When offline, the banner is hidden.
					if (isNetworkAvailable())
						StartAppAd.showAd(MainActivity.this);
					else
						adView.setVisibility(View.GONE);
					// Enabling the drawing cache lets getDrawingCache return a bitmap of
					// captureFrame's current content. The bare call on the next line builds that
					// bitmap.
					captureFrame.setDrawingCacheEnabled(true);
					captureFrame.getDrawingCache();
					Object obj;
					// When stickerView holds any stickers, the bitmap returned by drawStickers,
					// given the cached frame, is the one saved.
					if (stickerView.getTotalSize() > 0)
						obj = stickerView.drawStickers(captureFrame.getDrawingCache());
					else
						obj = captureFrame.getDrawingCache();
					// If no bitmap came back, the drawing cache of the window's root view is
					// copied instead, which covers the whole screen.
					if (obj == null)
					{
						View view2 = getWindow().getDecorView().getRootView();
						view2.setDrawingCacheEnabled(true);
						obj = Bitmap.createBitmap(view2.getDrawingCache());
						view2.setDrawingCacheEnabled(false);
					}
					Log.e(">>>...logger = ", "save>>>>>22222");
					try
					{
						FileOutputStream fileoutputstream;
						String s = getResources().getString(R.string.app_name);
						// The output folder has the app_name string as its name, sits at the root
						// of external storage, and is created on the first save.
						File file1 = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/").append(s).toString());
						if (!file1.exists())
							file1.mkdirs();
						Object aobj[] = new Object[1];
						// The name follows the pattern IMG_ddMMyyyy_HHmmss.jpg. Two saves within
						// the same second get the same name, and the later one replaces the
						// earlier file.
						aobj[0] = (new SimpleDateFormat("ddMMyyyy_HHmmss")).format(new Date());
						File file = new File(file1.getAbsolutePath(), (new StringBuilder()).append("IMG_").append(String.format("%s.jpg", aobj)).toString());
						Log.e("path...", (new StringBuilder()).append("").append(file.getAbsolutePath()).toString());
						Log.e(">>>...logger = ", "save>>>>>33333");
						fileoutputstream = new FileOutputStream(file);
						// This try-with-resources on an existing variable closes the stream once
						// the JPEG has been written at quality 100.
						try (fileoutputstream)
						{
							((Bitmap) (obj)).compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
						}
						// Asks the media scanner to index the new file so that gallery apps list
						// it.
						MediaScannerConnection.scanFile(MainActivity.this, new String[] {
							file.toString()
						}, ((String []) (null)), new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public final void onScanCompleted(String s1, Uri uri)
							{
								(new StringBuilder()).append("Scanned ").append(s1).append(":");
								(new StringBuilder()).append("-> uri=").append(uri);
							}
						});
						Snackbar snackbar = Snackbar.make(rootLayout, "Image Saved Successfully", Snackbar.LENGTH_LONG);
						snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
						snackbar.show();
						// Disabling the drawing cache releases it, so the next save builds a fresh
						// one from the current content.
						captureFrame.setDrawingCacheEnabled(false);
						Log.e(">>>...logger = ", "save>>>>>44444");
						Bundle bundle = new Bundle();
						// The share screen gets the same absolute path, rebuilt from the folder
						// and the formatted name, under the SELECTED_PHOTO key.
						bundle.putString("SELECTED_PHOTO", (new StringBuilder()).append(file1.getAbsolutePath()).append("/").append("IMG_").append(String.format("%s.jpg", aobj)).toString());
						Intent intent1 = new Intent(MainActivity.this, ShareActivitySingle.class);
						intent1.putExtras(bundle);
						startActivity(intent1);
					}
					catch (Exception exception)
					{
						// Any failure from creating the folder through starting the share screen
						// ends here. It is only logged, so the user sees no message.
						Log.e(">>>...logger = ", "save>>>>>Exception" + exception);
						exception.printStackTrace();
					}
				}
			}
		});
		saveButton = (ImageView)findViewById(R.id.imgSave);
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				// Same permission flow as the share button: check, then show a rationale dialog,
				// send the user to settings, or ask directly, and record the request in the
				// preference.
				int j = ContextCompat.checkSelfPermission(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE");
				if (j != 0)
				{
					if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE"))
					{
						AlertDialog.Builder builder1 = new AlertDialog.Builder(MainActivity.this);
						builder1.setTitle("Need Storage Permission");
						builder1.setMessage("This app needs storage permission.");
						builder1.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
								ActivityCompat.requestPermissions(MainActivity.this, new String[] {
									"android.permission.WRITE_EXTERNAL_STORAGE"
								}, 100);
							}

						});
						builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
							}

						});
						builder1.show();
					} else if (Activity_Home.permissionPrefs.getBoolean("android.permission.WRITE_EXTERNAL_STORAGE", false))
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
						builder.setTitle("Need Storage Permission");
						builder.setMessage("This app needs storage permission.");
						builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
								Activity_Home.awaitingSettingsReturn = true;
								Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent.setData(Uri.fromParts("package", getPackageName(), null));
								startActivityForResult(intent, 101);
								Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", 1).show();
							}

						});
						builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

							@Override
							public final void onClick(DialogInterface dialoginterface, int l)
							{
								dialoginterface.cancel();
							}

						});
						builder.show();
					} else
					{
						ActivityCompat.requestPermissions(MainActivity.this, new String[] {
							"android.permission.WRITE_EXTERNAL_STORAGE"
						}, 100);
					}
					SharedPreferences.Editor editor = Activity_Home.permissionPrefs.edit();
					editor.putBoolean("android.permission.WRITE_EXTERNAL_STORAGE", true);
					editor.commit();
				} else
				{
					// Unlike share, this path does not increment clickCount, but it still shows an
					// interstitial when online.
					Log.e(">>>...logger = ", "save>>>>>11111");
					if (isNetworkAvailable())
						StartAppAd.showAd(MainActivity.this);
					else
						adView.setVisibility(View.GONE);
					// The capture, fallback, file naming and share hand-off below match the share
					// button step for step.
					captureFrame.setDrawingCacheEnabled(true);
					captureFrame.getDrawingCache();
					Object obj;
					if (stickerView.getTotalSize() > 0)
						obj = stickerView.drawStickers(captureFrame.getDrawingCache());
					else
						obj = captureFrame.getDrawingCache();
					if (obj == null)
					{
						View view2 = getWindow().getDecorView().getRootView();
						view2.setDrawingCacheEnabled(true);
						obj = Bitmap.createBitmap(view2.getDrawingCache());
						view2.setDrawingCacheEnabled(false);
					}
					Log.e(">>>...logger = ", "save>>>>>22222");
					try
					{
						FileOutputStream fileoutputstream;
						String s = getResources().getString(R.string.app_name);
						File file1 = new File((new StringBuilder()).append(Environment.getExternalStorageDirectory()).append("/").append(s).toString());
						if (!file1.exists())
							file1.mkdirs();
						Object aobj[] = new Object[1];
						aobj[0] = (new SimpleDateFormat("ddMMyyyy_HHmmss")).format(new Date());
						File file = new File(file1.getAbsolutePath(), (new StringBuilder()).append("IMG_").append(String.format("%s.jpg", aobj)).toString());
						Log.e("path...", (new StringBuilder()).append("").append(file.getAbsolutePath()).toString());
						Log.e(">>>...logger = ", "save>>>>>33333");
						fileoutputstream = new FileOutputStream(file);
						try (fileoutputstream)
						{
							((Bitmap) (obj)).compress(Bitmap.CompressFormat.JPEG, 100, fileoutputstream);
						}
						MediaScannerConnection.scanFile(MainActivity.this, new String[] {
							file.toString()
						}, ((String []) (null)), new MediaScannerConnection.OnScanCompletedListener() {

							@Override
							public final void onScanCompleted(String s1, Uri uri)
							{
								(new StringBuilder()).append("Scanned ").append(s1).append(":");
								(new StringBuilder()).append("-> uri=").append(uri);
							}
						});
						Snackbar snackbar = Snackbar.make(rootLayout, "Image Saved Successfully", Snackbar.LENGTH_LONG);
						snackbar.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
						snackbar.show();
						captureFrame.setDrawingCacheEnabled(false);
						Log.e(">>>...logger = ", "save>>>>>44444");
						Bundle bundle = new Bundle();
						bundle.putString("SELECTED_PHOTO", (new StringBuilder()).append(file1.getAbsolutePath()).append("/").append("IMG_").append(String.format("%s.jpg", aobj)).toString());
						Intent intent1 = new Intent(MainActivity.this, ShareActivitySingle.class);
						intent1.putExtras(bundle);
						startActivity(intent1);
					}
					catch (Exception exception)
					{
						Log.e(">>>...logger = ", "save>>>>>Exception" + exception);
						exception.printStackTrace();
					}
				}
			}

		});
		// The handler sends its messages to a CloseMessageCallback built on this activity. The
		// field is static, so each new instance replaces it.
		handler = new Handler(new CloseMessageCallback(this));
		textButton = (ImageView)findViewById(R.id.imgText);
		textButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				// Opening the text dialog leaves sticker and overlay modes and hides their panels,
				// so no tool panel stays open behind it.
				stickerMode = false;
				overlayMode = false;
				overlayOpacitySeekBar.setVisibility(View.GONE);
				overlayRecycler.setVisibility(View.GONE);
				stickerGrid.setVisibility(View.GONE);
				stickerRecycler.setVisibility(View.GONE);
				final Dialog dialog = new Dialog(MainActivity.this);
				dialog.requestWindowFeature(1);
				// ColorDrawable(0) is fully transparent, so only the layout's own background
				// shows.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				dialog.setContentView(R.layout.text_custom_dialog);
				// The dialog cannot be cancelled by back or an outside tap. Cancel closes it, and
				// OK closes it only after non-blank text has been turned into a bitmap.
				dialog.setCancelable(false);
				textInput = (EditText)dialog.findViewById(R.id.et_view);
				dialog.setTitle("Text Appearance");
				dialog.show();
				// Each spinner row previews one entry of fontNames.
				textStyleSpinner = (Spinner)dialog.findViewById(R.id.spinner_text_style);
				textColorButton = (ImageButton)dialog.findViewById(R.id.ibtn_color_text);
				FontSpinnerAdapter fontspinneradapter = new FontSpinnerAdapter(MainActivity.this, fontNames);
				textStyleSpinner.setAdapter(fontspinneradapter);
				textStyleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public final void onItemSelected(AdapterView<?> adapterview, View view1, int l, long l1)
					{
						// Stores the chosen position in editorApp.fontIndex. The OK handler later
						// uses it as the index into fontNames.
						editorApp.fontIndex = l;
					}

					@Override
					public final void onNothingSelected(AdapterView<?> adapterview)
					{
					}
				});
				// The button is painted with the current editorApp's textColor, and then editorApp
				// is replaced by a new instance. From then on, color and font are read from and
				// written to that new object.
				textColorButton.setBackgroundColor(editorApp.textColor);
				editorApp = new PhotoEditorApplication();
				textColorButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view1)
					{
						// Opens the picker preset to the current text color. On OK, the chosen
						// color paints the button and is stored as editorApp.textColor.
						int i = editorApp.textColor;
						ColorListener colorListener = new ColorListener() {

							@Override
							public final void onColorChanged(int color)
							{
								textColorButton.setBackgroundColor(color);
								editorApp.textColor = color;
							}

						};
						showColorDialog(i, colorListener);
					}

				});
				Button button = (Button)dialog.findViewById(R.id.btn_cancel);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view1)
					{
						dialog.dismiss();
					}

				});
				Button button2 = (Button)dialog.findViewById(R.id.btn_ok);
				button2.setOnClickListener(new View.OnClickListener() {

					@Override
					public final void onClick(View view1)
					{
						// Each OK builds a new TextView with the chosen color and font at size 60,
						// which setTextSize treats as scaled pixels.
						overlayText = null;
						clickCount++;
						if (clickCount != 0 && clickCount % 4 == 0)
							StartAppAd.showAd(MainActivity.this);
						overlayText = new TextView(MainActivity.this);
						FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						overlayText.setLayoutParams(layoutparams);
						overlayText.setTextColor(editorApp.textColor);
						Typeface typeface = Typeface.createFromAsset(getAssets(), fontNames[editorApp.fontIndex]);
						overlayText.setTypeface(typeface);
						overlayText.setTextSize(60F);
						String s = textInput.getText().toString().trim();
						Log.e("et text", s);
						TextView textview = overlayText;
						// The text is padded with one space on each side. The check below trims
						// those spaces again, so blank input shows a prompt and leaves the dialog
						// open.
						textview.setText(" " + s + " ");
						if (overlayText.getText().toString().trim().length() == 0)
						{
							Snackbar snackbar1 = Snackbar.make(rootLayout, "Please Enter Text", Snackbar.LENGTH_LONG);
							snackbar1.getView().setBackgroundColor(getResources().getColor(R.color.colorPrimary));
							snackbar1.show();
						} else
						{
							// The TextView is added to mainFrame as INVISIBLE, so it takes part in
							// layout without being seen. A one-second timer then renders it into a
							// bitmap.
							overlayText.setVisibility(View.INVISIBLE);
							overlayText.setDrawingCacheEnabled(false);
							mainFrame.addView(overlayText);
							(new CountDownTimer(1000L, 1000L) {

								@Override
								public final void onFinish()
								{
									// After the one-second wait, the view has been measured and
									// laid out. Its drawing cache is built, the bitmap goes to
									// stickerView.setWaterMark, and the dialog is closed.
									overlayText.setDrawingCacheEnabled(true);
									overlayText.buildDrawingCache();
									stickerView.setVisibility(View.VISIBLE);
									stickerView.setWaterMark(overlayText.getDrawingCache());
									dialog.dismiss();
								}

								@Override
								public final void onTick(long l)
								{
								}

							}).start();
						}
					}

				});
			}

		});
		overlayButton = (ImageView)findViewById(R.id.imgOverlay);
		overlayButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				clickCount++;
				if (clickCount != 0 && clickCount % 4 == 0)
					StartAppAd.showAd(MainActivity.this);
				// Toggles the overlay panel. When it is open, a tap hides the overlay strip, the
				// opacity bar and both sticker panels. When it is closed, a tap shows the strip
				// and the opacity bar.
				if (overlayMode)
				{
					overlayMode = false;
					overlayOpacitySeekBar.setVisibility(View.GONE);
					overlayRecycler.setVisibility(View.GONE);
					stickerGrid.setVisibility(View.GONE);
					stickerRecycler.setVisibility(View.GONE);
				} else
				{
					overlayMode = true;
					overlayRecycler.setVisibility(View.VISIBLE);
					overlayOpacitySeekBar.setVisibility(View.VISIBLE);
					stickerGrid.setVisibility(View.GONE);
					stickerRecycler.setVisibility(View.GONE);
					// The list of thirty overlay drawables is rebuilt each time the panel opens.
					// The second StickerItem argument is passed through as given.
					ArrayList arraylist = new ArrayList();

					arraylist.add(new StickerItem(R.drawable.over0, 30));
					arraylist.add(new StickerItem(R.drawable.over1, 16));
					arraylist.add(new StickerItem(R.drawable.over2, 15));
					arraylist.add(new StickerItem(R.drawable.over3, 15));
					arraylist.add(new StickerItem(R.drawable.over4, 19));
					arraylist.add(new StickerItem(R.drawable.over5, 15));
					arraylist.add(new StickerItem(R.drawable.over6, 15));
					arraylist.add(new StickerItem(R.drawable.over7, 36));
					arraylist.add(new StickerItem(R.drawable.over8, 56));
					arraylist.add(new StickerItem(R.drawable.over9, 124));
					arraylist.add(new StickerItem(R.drawable.over10, 55));
					arraylist.add(new StickerItem(R.drawable.over11, 46));
					arraylist.add(new StickerItem(R.drawable.over12, 26));
					arraylist.add(new StickerItem(R.drawable.over13, 49));
					arraylist.add(new StickerItem(R.drawable.over14, 58));
					arraylist.add(new StickerItem(R.drawable.over15, 61));
					arraylist.add(new StickerItem(R.drawable.over16, 51));
					arraylist.add(new StickerItem(R.drawable.over17, 53));
					arraylist.add(new StickerItem(R.drawable.over18, 60));
					arraylist.add(new StickerItem(R.drawable.over19, 49));
					arraylist.add(new StickerItem(R.drawable.over20, 15));
					arraylist.add(new StickerItem(R.drawable.over21, 15));
					arraylist.add(new StickerItem(R.drawable.over22, 15));
					arraylist.add(new StickerItem(R.drawable.over23, 46));
					arraylist.add(new StickerItem(R.drawable.over24, 52));
					arraylist.add(new StickerItem(R.drawable.over25, 20));
					arraylist.add(new StickerItem(R.drawable.over26, 72));
					arraylist.add(new StickerItem(R.drawable.over27, 18));
					arraylist.add(new StickerItem(R.drawable.over28, 54));
					arraylist.add(new StickerItem(R.drawable.over29, 15));

					overlayAdapter = new StickerRecyclerAdapter(arraylist);
					// Orientation 0 is LinearLayoutManager.HORIZONTAL, so the overlays scroll
					// sideways in a single row.
					LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(MainActivity.this, 0, false);
					overlayRecycler.setLayoutManager(linearlayoutmanager);
					overlayRecycler.setAdapter(overlayAdapter);
				}
			}

		});
		stickerButton = (ImageView)findViewById(R.id.imgSticker);
		stickerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				clickCount++;
				if (clickCount != 0 && clickCount % 4 == 0)
					StartAppAd.showAd(MainActivity.this);
				// A sticker tap always clears overlayMode. Opening the overlay panel, however,
				// hides the sticker grid without clearing stickerMode.
				overlayMode = false;
				if (stickerMode)
				{
					stickerMode = false;
					overlayOpacitySeekBar.setVisibility(View.GONE);
					overlayRecycler.setVisibility(View.GONE);
					stickerGrid.setVisibility(View.GONE);
					stickerRecycler.setVisibility(View.GONE);
				} else
				{
					stickerMode = true;
					overlayOpacitySeekBar.setVisibility(View.GONE);
					overlayRecycler.setVisibility(View.GONE);
					stickerRecycler.setVisibility(View.GONE);
					stickerGrid.setVisibility(View.VISIBLE);
					// A new grid adapter is created each time the sticker panel opens.
					stickerGridAdapter = new StickerGridAdapter(MainActivity.this);
					stickerGrid.setAdapter(stickerGridAdapter);
				}
			}

		});
		// editorApp is created here during onCreate, so it exists before any text dialog reads
		// textColor or fontIndex.
		editorApp = new PhotoEditorApplication();
		photoView = (ImageView)findViewById(R.id.iv_1);

		// Tapping the photo opens the gallery with request code 0 but does not count the click.
		photoView.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, 0);
			}

		});

		// An interstitial is shown each time this screen is created, whatever clickCount is.
		StartAppAd.showAd(MainActivity.this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A non-zero backgroundResId hides the zoomable image and sets main_img's background to
		// that resource. Otherwise zoomImage is shown.
		if (backgroundResId != 0)
		{
			zoomImage.setVisibility(View.GONE);
			mainImage = (ImageView)findViewById(R.id.main_img);
			Log.e(">>>...logger = ", (new StringBuilder()).append("image index---->").append(backgroundResId).toString());
			mainImage.setBackgroundResource(backgroundResId);
			// With imageSource 1, the bitmap from BitmapHolder goes into photoView, with this
			// activity handling its touches. The block after the if/else repeats the same step, so
			// with a background resource it runs twice.
			if (imageSource == 1)
			{
				photoView.setImageBitmap(BitmapHolder.displayBitmap);
				photoView.setOnTouchListener(this);
			}
		} else
		{
			zoomImage.setVisibility(View.VISIBLE);
		}
		if (imageSource == 1)
		{
			photoView.setImageBitmap(BitmapHolder.displayBitmap);
			photoView.setOnTouchListener(this);
		}
		// The rate prompt shows only for open counts up to 20, only while rateVariable is 1, and
		// only on even counts. With rateVariable 1, count 6 shows the dialog, while 7 and 22 do
		// not.
		int i = PhotoEditorApplication.getOpenCount();
		if (i <= 20)
		{
			if (AppConstants.rateVariable == 1)
			{
				if (i % 2 == 0)
				{
					StringBuilder stringbuilder = (new StringBuilder(">>RateUs..1....rateVariable = ")).append(AppConstants.rateVariable).append(" nomOftimeOpen = ").append(i);
					Log.e(">>>...logger = ", stringbuilder.toString());
					Dialog dialog = createRateDialog();
					dialog.show();
				}
			} else
			{
				StringBuilder stringbuilder1 = (new StringBuilder(">>RateUs..2....rateVariable = ")).append(AppConstants.rateVariable).append(" nomOftimeOpen = ").append(i);
				Log.e(">>>...logger = ", stringbuilder1.toString());
			}
		} else
		{
			StringBuilder stringbuilder2 = (new StringBuilder(">>RateUs..3....rateVariable = ")).append(AppConstants.rateVariable).append(" nomOftimeOpen = ").append(i);
			Log.e(">>>...logger = ", stringbuilder2.toString());
		}
	}

	/**
	 * Builds a title-less rating dialog, centred and as wide as the screen, from popup_rate. An
	 * outside tap or back cancels it. Choosing a rating reveals a button that opens this app's
	 * store page and then closes the dialog.
	 */
	private Dialog createRateDialog()
	{
		// Clearing rateVariable means later resumes skip the dialog, until a repeated open of the
		// wallpaper categories sets it back to 1.
		AppConstants.rateVariable = 0;
		Dialog dialog = null;
		try
		{
			dialog = new Dialog(this);
			dialog.requestWindowFeature(1);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams layoutparams = window.getAttributes();
			layoutparams.gravity = Gravity.CENTER;
			window.setAttributes(layoutparams);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(true);
			try
			{
				dialog.setContentView(R.layout.popup_rate);
			}
			catch (Exception exception1)
			{
				exception1.printStackTrace();
			}
			dialog.setCancelable(true);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall
			// as its content.
			dialog.getWindow().setLayout(-1, -2);
		}
		catch (Exception exception2)
		{
			exception2.printStackTrace();
		}
		RatingBar ratingbar = (RatingBar)dialog.findViewById(R.id.ratingBar);
		LayerDrawable layerdrawable = (LayerDrawable)ratingbar.getProgressDrawable();
		// Layers 0, 1 and 2 of a RatingBar's progress drawable are the background, secondary
		// progress and progress. The two filled layers are tinted blue, and the empty one gets the
		// notselected color.
		layerdrawable.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
		layerdrawable.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
		layerdrawable.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);
		// The button id comes from the Play services R class. The button starts with the
		// visibility popup_rate gives it and is made visible on the first rating change.
		final Button button = (Button) dialog.findViewById(com.google.android.gms.R.id.button);
		boolean aflag[] = new boolean[1];
		aflag[0] = false;
		float af[] = new float[1];
		af[0] = 0.0F;
		ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public final void onRatingChanged(RatingBar ratingbar1, float f, boolean flag)
			{
				// Any rating, one star included, shows the same button and text.
				button.setVisibility(View.VISIBLE);
				button.setText("Show your love on Playstore");
			}

		});
		final Dialog rateDialog = dialog;
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view1)
			{
				Context context = MainActivity.this;
				String s = getPackageName();
				try
				{
					Intent intent5 = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("market://details?id=")).append(s).toString()));
					context.startActivity(intent5);
				}
				catch (ActivityNotFoundException activitynotfoundexception)
				{
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(s).toString()));
					context.startActivity(intent);
				}
				// Closes the dialog after either URL has been opened.
				rateDialog.cancel();
			}

		});
		return dialog;
	}

	/**
	 * Sets imageUri to either a new media store copy of the given bitmap or the intent's "uri"
	 * extra. It then decodes the image downsampled toward maxSize, rotates it by its EXIF
	 * orientation, and shows it in zoomImage with a blurred version in backgroundImage. Errors are
	 * printed and stop the remaining steps.
	 */
	private void loadImage(boolean frombitmap, Bitmap bitmap)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		screenWidth = displaymetrics.widthPixels;
		int i;
		int j;
		BitmapFactory.Options options;
		int k;
		int l;
		int i1;
		// maxSize is the larger of ScreenUtils.getScreenSize() and the display width in pixels. It
		// bounds both the width and the height of the decoded bitmap.
		if (ScreenUtils.getScreenSize() > screenWidth)
			maxSize = ScreenUtils.getScreenSize();
		else
			maxSize = screenWidth;
		if (frombitmap)
		{
			ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytearrayoutputstream);
			// insertImage adds the bitmap to the media store and returns its content URI as a
			// string, which becomes imageUri.
			imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", "image/jpeg"));
		} else
		{
			// With realPath true, the "uri" extra is read as a file path string. Otherwise, the
			// same key holds a Uri parcelable.
			boolean flag = getIntent().getBooleanExtra("realPath", false);
			Log.e("is_real_path", String.valueOf(flag));
			String s = getIntent().getStringExtra("uri");
			if (flag)
				imageUri = Uri.fromFile(new File(s));
			else
				imageUri = (Uri)getIntent().getParcelableExtra("uri");
		}

		// Two streams on the same URI are needed because the bounds-only decode consumes the first
		// one, and it cannot be rewound for the real decode.
		try (InputStream inputstream = getContentResolver().openInputStream(imageUri);
			InputStream inputstream1 = getContentResolver().openInputStream(imageUri))
		{
			i = maxSize;
			j = maxSize;
			options = new BitmapFactory.Options();
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in; no pixels
			// are allocated.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputstream, null, options);
			k = options.outHeight;
			l = options.outWidth;
			// The sample size is the larger of the rounded height and width ratios. For a
			// 3000x4000 image with maxSize 1080, the ratios round to 3 and 4, giving 4. The
			// decoder rounds the sample size down to a power of two, and images within maxSize
			// decode at full size.
			if (k > j || l > i)
			{
				int i2 = Math.round((float)k / (float)j);
				i1 = Math.round((float)l / (float)i);
				if (i2 > i1)
					i1 = i2;
			} else
			{
				i1 = 1;
			}
			options.inSampleSize = i1;
			options.inJustDecodeBounds = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			currentBitmap = BitmapFactory.decodeStream(inputstream1, null, options);
			Log.e("is_real_path", (new StringBuilder()).append("").append(currentBitmap).toString());
			try (InputStream inputstream2 = getContentResolver().openInputStream(imageUri))
			{
				// The EXIF orientation is read from a third stream of the same URI. If that fails,
				// the exception is caught and the bitmap stays unrotated.
				ExifInterface exifinterface = new ExifInterface(inputstream2);
				// Only EXIF orientations 6, 3 and 8, meaning rotated 90, 180 and 270 degrees, are
				// handled. The default 1 and the mirrored values leave the identity matrix.
				int j1 = exifinterface.getAttributeInt("Orientation", 1);
				Matrix matrix = new Matrix();
				if (j1 == 6)
					matrix.postRotate(90F);
				else if (j1 == 3)
					matrix.postRotate(180F);
				else if (j1 == 8)
					matrix.postRotate(270F);
				Log.e("this", "inside this");

				// For a 90 or 270 degree turn, the result's width and height are swapped relative
				// to the decoded bitmap.
				currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
			}
			catch (Exception exception1)
			{
				exception1.printStackTrace();
				Log.e("this no no", "inside this");
			}
			zoomImage.setImageBitmap(currentBitmap);
			backgroundImage.setImageBitmap(currentBitmap);
			// The bitmap read back from backgroundImage is currentBitmap itself. blurBitmap works
			// on a copy, so the sharp image in zoomImage stays as it is.
			Bitmap bitmap1 = ((BitmapDrawable)backgroundImage.getDrawable()).getBitmap();
			Bitmap bitmap2 = blurBitmap(bitmap1);
			backgroundImage.setImageBitmap(bitmap2);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			Log.e("this no no no", "inside this");
		}
	}

	// Stack blur with a fixed radius of 100 pixels.
	private static Bitmap blurBitmap(Bitmap bitmap)
	{
		// Scaling by 1.0 keeps the size. The mutable copy is what getPixels reads and setPixels
		// writes, so the input bitmap is left unchanged.
		Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, Math.round(1.0F * (float)bitmap.getWidth()), Math.round(1.0F * (float)bitmap.getHeight()), false);
		Bitmap bitmap2 = bitmap1.copy(bitmap1.getConfig(), true);
		final int width = bitmap2.getWidth();
		final int height = bitmap2.getHeight();
		// All pixels are held in one array in row order, at index y*width + x.
		int ai1[] = new int[width * height];
		Log.e("pix", width + " " + height + " " + ai1.length);
		bitmap2.getPixels(ai1, 0, width, 0, 0, width, height);
		final int radius = 100;
		// The window spans divide = 201 pixels. Each pixel in it is weighted by radius+1-|offset|,
		// so the weights sum to 101 + 2*(1+...+100) = 10201, which equals divsum below.
		final int divide = (2 * radius) + 1;
		final int widthMinus1 = width - 1;
		final int heightMinus1 = height - 1;
		final int size = width * height;
		final int red[] = new int[size];
		final int green[] = new int[size];
		final int blue[] = new int[size];
		final int vmin[] = new int[Math.max(width, height)];
		int divsum = (divide + 1) >> 1;
		divsum *= divsum;
		// dv turns a weighted sum into its average with a table lookup instead of a division. A
		// window of all 200s sums to 2040200, and dv gives 200. The table holds 256*10201 ints,
		// about 2.6 million.
		final int dv[] = new int[256 * divsum];
		for (int i1 = 0; i1 < 256 * divsum; ++i1)
			dv[i1] = (i1 / divsum);
		// stack is a circular buffer holding the 201 channel triples currently in the window, with
		// stackpointer marking the centre slot.
		final int stack[][] = new int[divide][3];
		int yw = 0;
		int yi = 0;
		// The horizontal pass blurs each row's red, green and blue separately into the red, green
		// and blue arrays. Alpha is left alone here.
		for (int y = 0; y < height; y++) {
			int redSum = 0;
			int greenSum = 0;
			int blueSum = 0;
			int redInSum = 0;
			int greenInSum = 0;
			int blueInSum = 0;
			int redOutSum = 0;
			int greenOutSum = 0;
			int blueOutSum = 0;
			// Fills the window for x = 0. Math.max(i, 0) repeats the first pixel for offsets left
			// of the edge, and Math.min clamps narrow rows to the last column. Offsets up to 0
			// count as outgoing and offsets above 0 as incoming.
			for (int i = -radius; i <= radius; ++i) {
				int p = ai1[Math.min(widthMinus1, Math.max(i, 0)) + yi];
				int[] stackpixel = stack[i + radius];
				// The masks 0xFF0000, 0xFF00 and 0xFF pick out the red, green and blue bytes.
				stackpixel[0] = (p & 16711680) >> 16;
				stackpixel[1] = (p & 65280) >> 8;
				stackpixel[2] = p & 255;
				int rbs = radius + 1 - Math.abs(i);
				redSum += stackpixel[0] * rbs;
				greenSum += stackpixel[1] * rbs;
				blueSum += stackpixel[2] * rbs;
				if (i > 0) {
					redInSum += stackpixel[0];
					greenInSum += stackpixel[1];
					blueInSum += stackpixel[2];
				} else {
					redOutSum += stackpixel[0];
					greenOutSum += stackpixel[1];
					blueOutSum += stackpixel[2];
				}
			}
			int stackpointer = radius;
			for (int x = 0; x < width; ++x) {
				// Each step writes the average for x and then slides the window right. It
				// subtracts the outgoing half, replaces the oldest slot with the pixel radius+1 to
				// the right (clamped to the last column), and moves the centre so that one pixel
				// passes from incoming to outgoing.
				red[yi] = dv[redSum];
				green[yi] = dv[greenSum];
				blue[yi] = dv[blueSum];
				redSum -= redOutSum;
				greenSum -= greenOutSum;
				blueSum -= blueOutSum;
				int[] stackstart = stack[(stackpointer - radius + divide) % divide];
				redOutSum -= stackstart[0];
				greenOutSum -= stackstart[1];
				blueOutSum -= stackstart[2];
				if (y == 0) {
					// The clamped source column depends only on x, so it is computed on the first
					// row and reused on every later row.
					vmin[x] = Math.min(x + radius + 1, widthMinus1);
				}
				int p = ai1[yw + vmin[x]];
				stackstart[0] = (p & 16711680) >> 16;
				stackstart[1] = (p & 65280) >> 8;
				stackstart[2] = (p & 255);
				redInSum += stackstart[0];
				greenInSum += stackstart[1];
				blueInSum += stackstart[2];
				redSum += redInSum;
				greenSum += greenInSum;
				blueSum += blueInSum;
				stackpointer = (stackpointer + 1) % divide;
				stackstart = stack[stackpointer % divide];
				redOutSum += stackstart[0];
				greenOutSum += stackstart[1];
				blueOutSum += stackstart[2];
				redInSum -= stackstart[0];
				greenInSum -= stackstart[1];
				blueInSum -= stackstart[2];
				++yi;
			}
			yw += width;
		}
		// The vertical pass runs over the horizontal results column by column and writes the final
		// colours back into ai1.
		for (int x = 0; x < width; ++x) {
			int redSum = 0;
			int greenSum = 0;
			int blueSum = 0;
			int redInSum = 0;
			int greenInSum = 0;
			int blueInSum = 0;
			int redOutSum = 0;
			int greenOutSum = 0;
			int blueOutSum = 0;
			// yp starts radius rows above the top, and Math.max(0, yp) maps those rows to row 0.
			int yp = -radius * width;
			for (int i = -radius; i <= radius; ++i) {
				final int xp = Math.max(0, yp) + x;
				int[] stackPixel = stack[i + radius];
				stackPixel[0] = red[xp];
				stackPixel[1] = green[xp];
				stackPixel[2] = blue[xp];
				int rbs = radius + 1 - Math.abs(i);
				redSum += red[xp] * rbs;
				greenSum += green[xp] * rbs;
				blueSum += blue[xp] * rbs;
				if (i > 0) {
					redInSum += stackPixel[0];
					greenInSum += stackPixel[1];
					blueInSum += stackPixel[2];
				} else {
					redOutSum += stackPixel[0];
					greenOutSum += stackPixel[1];
					blueOutSum += stackPixel[2];
				}
				// yp advances only while i is below heightMinus1, so in a short image the rest of
				// the window repeats the last row. With height 50, yp stops at row 49.
				if (i < heightMinus1) {
					yp += width;
				}
			}
			yi = x;
			int stack_pointer = radius;
			for (int y = 0; y < height; ++y) {
				// 0xFF000000 keeps each pixel's original alpha, and the three averaged channels
				// are packed in below it.
				ai1[yi] = (0xFF000000 & ai1[yi]) | (dv[redSum] << 16) | (dv[greenSum] << 8) | dv[blueSum];
				redSum -= redOutSum;
				greenSum -= greenOutSum;
				blueSum -= blueOutSum;
				int[] stack_start = stack[(stack_pointer - radius + divide) % divide];
				redOutSum -= stack_start[0];
				greenOutSum -= stack_start[1];
				blueOutSum -= stack_start[2];
				if (x == 0) {
					// vmin is refilled here with row offsets already multiplied by width, again
					// computed once on the first column. Its size is max(width, height), so it
					// fits both passes.
					vmin[y] = Math.min(y + radius + 1, heightMinus1) * width;
				}
				int p = x + vmin[y];
				stack_start[0] = red[p];
				stack_start[1] = green[p];
				stack_start[2] = blue[p];
				redInSum += stack_start[0];
				greenInSum += stack_start[1];
				blueInSum += stack_start[2];
				redSum += redInSum;
				greenSum += greenInSum;
				blueSum += blueInSum;
				stack_pointer = (stack_pointer + 1) % divide;
				stack_start = stack[stack_pointer];
				redOutSum += stack_start[0];
				greenOutSum += stack_start[1];
				blueOutSum += stack_start[2];
				redInSum -= stack_start[0];
				greenInSum -= stack_start[1];
				blueInSum -= stack_start[2];
				yi += width;
			}
		}
		Log.e("pix", width + " " + height + " " + size);
		// Writes the blurred pixels into the copy and returns the copy.
		bitmap2.setPixels(ai1, 0, width, 0, 0, width, height);
		return bitmap2;
	}

	/**
	 * Decodes a bitmap from an assets path such as "1/5.png". A missing asset gives null instead
	 * of an exception.
	 */
	public static Bitmap loadAssetBitmap(Context context, String uri)
	{
		AssetManager assetmanager = context.getAssets();
		Bitmap bitmap;
		try
		{
			bitmap = BitmapFactory.decodeStream(assetmanager.open(uri));
		}
		catch (IOException ioexception)
		{
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Request 0 is a gallery pick: the file path is looked up, decoded into
	 * BitmapHolder.sourceBitmap, and CropActivity is started. Request 11 loads temp.jpg from
	 * external storage into photoView. Other codes, such as 1 and 101 sent above, are ignored.
	 */
	@Override
	protected void onActivityResult(int i, int j, Intent intent)
	{
		super.onActivityResult(i, j, intent);
		switch (i)
		{
			case 0:
			// -1 is Activity.RESULT_OK. A cancelled pick, or one with no result intent, is
			// skipped.
			if (i == 0 && j == -1 && intent != null)
			{
				try
				{
					pickingImage = false;
					Uri uri = intent.getData();
					String s = "_data";
					String as[] = new String[1];
					as[0] = s;
					String s2;
					// The _data column of the picked item gives its file path. Any failure in the
					// lookup or the decode is printed by the catch below, and CropActivity is then
					// not started.
					try (Cursor cursor = getContentResolver().query(uri, as, null, null, null))
					{
						cursor.moveToFirst();
						int l = cursor.getColumnIndex(as[0]);
						s2 = cursor.getString(l);
					}
					BitmapFactory.decodeFile(s2);
					StringBuilder stringbuilder = (new StringBuilder("Path is>>>>>-----")).append(s2);
					Log.e(">>>...logger = ", stringbuilder.toString());
					// The old bitmap reference is cleared before the full-size decode, so it can
					// be collected first.
					BitmapHolder.sourceBitmap = null;
					BitmapHolder.sourceBitmap = BitmapFactory.decodeFile(s2);
					StringBuilder stringbuilder1 = (new StringBuilder("Path is image>>>>>-----")).append(BitmapHolder.sourceBitmap.toString());
					Log.e(">>>...logger = ", stringbuilder1.toString());
					Intent intent1 = new Intent(this, CropActivity.class);
					startActivity(intent1);
				}
				catch (Exception exception1)
				{
					exception1.printStackTrace();
				}
			}
			break;

			case 11:
			if (i == 11)
			{
				// Only the top level of external storage is searched for a file named exactly
				// temp.jpg.
				File file = new File(Environment.getExternalStorageDirectory().toString());
				File afile[] = file.listFiles();
				int i1 = afile.length;
				// Falls back to the storage directory itself when no temp.jpg exists.
				File file1 = file;
				for (int k = 0; k < i1; k++)
				{
					if (afile[k].getName().equals("temp.jpg"))
					{
						file1 = afile[k];
						break;
					}
				}
				try
				{
					Bitmap bitmap1;
					BitmapFactory.Options options = new BitmapFactory.Options();
					bitmap1 = BitmapFactory.decodeFile(file1.getAbsolutePath(), options);
					Matrix matrix = new Matrix();
					// With an empty Matrix, this is an unrotated copy of the decoded bitmap.
					Bitmap bitmap2 = Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
					photoView.setImageBitmap(bitmap2);
					photoView.setOnTouchListener(this);
					// Only when there is no resource background does the bitmap also go through
					// loadImage, which inserts it into the media store and rebuilds both image
					// views.
					if (backgroundResId == 0)
						loadImage(true, bitmap2);
					// After temp.jpg is deleted, the bitmap is written at quality 85 as <current
					// millis>.jpg into a fixed subfolder of external storage.
					String s1 = (new StringBuilder()).append(Environment.getExternalStorageDirectory()).append(File.separator).append("Phoenix").append(File.separator).append("default").toString();
					file1.delete();
					File file2 = new File(s1, String.valueOf(System.currentTimeMillis()) + ".jpg");
					FileOutputStream fileoutputstream;
					fileoutputstream = new FileOutputStream(file2);
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 85, fileoutputstream);
					fileoutputstream.flush();
					fileoutputstream.close();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			break;

			default:
			break;
		}
	}

	/**
	 * Handles drag, pinch zoom and two-finger rotation on the touched ImageView by switching it to
	 * MATRIX scaling and applying drawMatrix. touchMode is 0 when idle, 1 for a drag and 2 for a
	 * zoom. Each gesture starts from savedMatrix, captured at touch-down, so changes are applied
	 * relative to the gesture's start rather than added up per event. Returning true keeps the
	 * rest of the event stream coming.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		ImageView imageview = (ImageView)view;
		imageview.setScaleType(ImageView.ScaleType.MATRIX);
		dumpEvent(motionevent);
		// Masking with 255 (ACTION_MASK) removes the pointer index, leaving 0 for down, 1 for up,
		// 2 for move, 5 for a second pointer down and 6 for a pointer up.
		switch (motionevent.getAction() & 255)
		{
			case 0:
			savedMatrix.set(drawMatrix);
			startPoint.set(motionevent.getX(), motionevent.getY());
			touchMode = 1;
			break;

			case 5:
			oldDistance = getSpacing(motionevent);
			// A spread of 10 pixels or less does not start a zoom, so a tiny start distance is
			// never divided by. The rotation base is recorded either way.
			if ((double)oldDistance > 10D)
			{
				savedMatrix.set(drawMatrix);
				midPoint.set((motionevent.getX(0) + motionevent.getX(1)) / 2.0F, (motionevent.getY(0) + motionevent.getY(1)) / 2.0F);
				touchMode = 2;
			}
			// Stores the two pointers as x0, x1, y0, y1. pointerCoords starts as an empty array
			// rather than null, so the rotation branch runs on every two-finger move.
			pointerCoords = (new float[] {
				motionevent.getX(0), motionevent.getX(1), motionevent.getY(0), motionevent.getY(1)
			});
			float f2 = getRotation(motionevent);
			oldAngle = f2;
			break;

			case 1:
			case 6:
			touchMode = 0;
			break;

			case 2:
			if (touchMode == 1)
			{
				// A drag translates the saved matrix by the total offset since touch-down. Down at
				// (100,200) and move to (130,180) gives a translation of (30,-20).
				drawMatrix.set(savedMatrix);
				float f4 = motionevent.getX() - startPoint.x;
				float f5 = motionevent.getY() - startPoint.y;
				drawMatrix.postTranslate(f4, f5);
			} else
			if (touchMode == 2 && motionevent.getPointerCount() == 2)
			{
				float f1 = getSpacing(motionevent);
				drawMatrix.set(savedMatrix);
				if ((double)f1 > 10D)
				{
					// The scale is the current spread over the starting spread, applied about the
					// starting midpoint. Fingers 100 apart moving to 150 apart give 1.5.
					scale = f1 / oldDistance;
					float f3 = scale;
					drawMatrix.postScale(f3, f3, midPoint.x, midPoint.y);
				}
				if (pointerCoords != null)
				{
					newAngle = getRotation(motionevent);
					// The rotation is the change in angle of the line between the two fingers,
					// applied about the view's centre rather than the midpoint between the
					// fingers.
					float f6 = newAngle - oldAngle;
					drawMatrix.postRotate(f6, imageview.getMeasuredWidth() / 2, imageview.getMeasuredHeight() / 2);
				}
			}
			break;

			default:
			break;
		}
		// The matrix is applied on every event, including up events and unhandled actions.
		imageview.setImageMatrix(drawMatrix);
		return true;
	}

	// Builds a textual description of the event; the result is not used.
	private static void dumpEvent(MotionEvent motionevent)
	{
		String as[] = new String[10];
		as[0] = "DOWN";
		as[1] = "UP";
		as[2] = "MOVE";
		as[3] = "CANCEL";
		as[4] = "OUTSIDE";
		as[5] = "POINTER_DOWN";
		as[6] = "POINTER_UP";
		as[7] = "7?";
		as[8] = "8?";
		as[9] = "9?";
		StringBuilder stringbuilder = new StringBuilder();
		String s = "event ACTION_";
		int i = motionevent.getAction();
		String s1 = as[i & 255];
		StringBuilder stringbuilder1 = stringbuilder.append(s).append(s1);
		int j = i & 255;
		if (j == 5 || j == 6)
		{
			// For pointer down and up events, the bits above the low byte hold the index of the
			// pointer that changed.
			stringbuilder1.append("(pid ").append(i >> 8);
			stringbuilder1.append(")");
		}
		stringbuilder1.append("[");
		for (int i1 = 0; i1 < motionevent.getPointerCount(); i1++)
		{
			stringbuilder1.append("#").append(i1);
			stringbuilder1.append("(pid ").append(motionevent.getPointerId(i1));
			stringbuilder1.append(")=").append((int)motionevent.getX(i1));
			stringbuilder1.append(",").append((int)motionevent.getY(i1));
			if (i1 + 1 < motionevent.getPointerCount())
			{
				stringbuilder1.append(";");
			}
		}

		stringbuilder1.append("]");
	}

	/**
	 * Returns the straight-line distance between pointers 0 and 1. It needs at least two pointers
	 * on screen.
	 */
	private static float getSpacing(MotionEvent motionevent)
	{
		float f = motionevent.getX(0) - motionevent.getX(1);
		float f1 = motionevent.getY(0) - motionevent.getY(1);
		return (float)Math.sqrt(f * f + f1 * f1);
	}

	/**
	 * Returns the angle in degrees, from -180 to 180, of the vector from pointer 1 to pointer 0,
	 * using atan2(dy, dx).
	 */
	private static float getRotation(MotionEvent motionevent)
	{
		double d = motionevent.getX(0) - motionevent.getX(1);
		double d1 = motionevent.getY(0) - motionevent.getY(1);
		return (float)Math.toDegrees(Math.atan2(d1, d));
	}

	/**
	 * These fields are static, so other classes can reach this screen's sticker view and handler.
	 * Each onCreate overwrites them.
	 */
	public static StickerBtn stickerView;
	public static Handler handler;
	/**
	 * imageSource 1 makes onResume show BitmapHolder.displayBitmap in photoView, and a non-zero
	 * backgroundResId selects a drawable background and hides zoomImage. Neither field is assigned
	 * in this class.
	 */
	public static int imageSource = 0;
	public static int backgroundResId = 0;
	ImageView mainImage;
	Spinner textStyleSpinner;
	ImageButton textColorButton;
	private ColorListener colorListener;
	SeekBar overlayOpacitySeekBar;
	private RecyclerView overlayRecycler;
	private ImageView overlayButton;
	ImageView overlayImage;
	private ImageView photoView;
	private RelativeLayout frameContainer;
	private Uri imageUri;
	private int screenWidth;
	private Bitmap currentBitmap;
	private ImageView backgroundImage;
	private TouchImageView zoomImage;
	private ImageView stickerButton;
	private ImageView textButton;
	private ImageView saveButton;
	private ImageView shareButton;
	private ImageView frameButton;
	private ImageView galleryButton;
	private FrameLayout captureFrame;
	private RecyclerView stickerRecycler;
	private StickerRecyclerAdapter overlayAdapter;
	private LinearLayout rootLayout;
	private GridView stickerGrid;
	private StickerGridAdapter stickerGridAdapter;
	private Toolbar toolbar;
	private FrameLayout mainFrame;
	private EditText textInput;
	private TextView overlayText;
	private AdView adView;
	ColorPickerView colorPicker;
	PhotoEditorApplication editorApp;
	StickerItem currentSticker;
	int opacity;
	Button headerButton;
	/**
	 * drawMatrix is what onTouch applies to the view, and savedMatrix is its snapshot at the start
	 * of a gesture.
	 */
	Matrix drawMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	/**
	 * 0 means idle, 1 means a one-finger drag and 2 means a two-finger zoom and rotate.
	 */
	int touchMode = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Overwritten on every second-pointer down. A zoom only divides by it after it has been set
	 * above 10.
	 */
	float oldDistance = 1.0F;
	boolean useFirstPick = true;
	/**
	 * Increased by several buttons. Some of them show an ad when it reaches a multiple of four.
	 */
	int clickCount = 0;
	float scale = 0.0F;
	float oldAngle = 0.0F;
	float newAngle = 0.0F;
	float pointerCoords[] = new float[0];
	int maxSize = 0;
	private boolean stickerMode = false;
	private boolean overlayMode = false;
	/**
	 * Font files in assets. A spinner position i maps to fontNames[i], both in FontSpinnerAdapter
	 * and when the text view is built.
	 */
	String fontNames[] = {
		"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf", "font8.ttf"
	};
	private boolean pickingImage = false;

	/**
	 * The close action empties stickerView's sticker list, clears the selection to -1, redraws it
	 * and hides it. Other items get the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		boolean flag;
		if (menuitem.getItemId() == R.id.action_close)
		{
			StickerBtn stickerbtn = stickerView;
			stickerbtn.stickers.clear();
			stickerbtn.selectedIndex = -1;
			stickerbtn.invalidate();
			stickerView.setVisibility(View.GONE);
			flag = true;
		} else
		{
			flag = super.onOptionsItemSelected(menuitem);
		}
		return flag;
	}

	/**
	 * Callback for a color chosen in showColorDialog; it receives the color as an int.
	 */
	public interface ColorListener
	{

		public abstract void onColorChanged(int i);
	}

	/**
	 * Grid of 123 sticker thumbnails that Glide loads from the assets folder named by
	 * categoryIndex (1), as <position>.png. Tapping one hides the panels and passes the decoded
	 * asset bitmap to stickerView.setWaterMark.
	 */
	private final class StickerGridAdapter extends BaseAdapter {
		Context context;
		int position;
		LayoutInflater inflater;
		int categoryIndex;
		int itemCount;

		StickerGridAdapter(Context context1) {
			categoryIndex = 1;
			context = context1;
			inflater = LayoutInflater.from(context);
			itemCount = 123;
		}

		@Override
		public final int getCount() {
			return itemCount;
		}

		@Override
		public final Object getItem(int i) {
			// Returns the item count boxed, whatever the position.
			return Integer.valueOf(itemCount);
		}

		@Override
		public final long getItemId(int i) {
			return i;
		}

		@Override
		public final View getView(final int index, View convertview, ViewGroup viewGroup) {
			GridViewHolder holder;
			// Views are inflated once and then reused. The holder stored in the tag keeps the
			// ImageView so findViewById runs only once per view.
			if (convertview == null) {
				convertview = inflater.inflate(R.layout.sticker_category_item_view, viewGroup, false);
				holder = new GridViewHolder();
				holder.imageView = (ImageView) convertview.findViewById(R.id.imgSticker);
				convertview.setTag(holder);
			} else {
				holder = (GridViewHolder) convertview.getTag();
			}
			RequestManager requestManager = Glide.with(MainActivity.this);
			String s = (new StringBuilder()).append("file:///android_asset/").append(categoryIndex).append("/").append(index).append(".png").toString();
			requestManager.asDrawable().load(s).into(holder.imageView);
			// position is incremented on every bind and set back to the tapped index on click.
			String s1 = (new StringBuilder()).append("file:///android_asset/").append(categoryIndex).append("/").append(++position).append(".png").toString();

			Log.e("path", s1);
			convertview.setOnClickListener(new View.OnClickListener() {

				@Override
				public final void onClick(View view)
				{
					stickerGrid.setVisibility(View.GONE);
					overlayOpacitySeekBar.setVisibility(View.GONE);
					overlayRecycler.setVisibility(View.GONE);
					position = index;
					stickerView.setVisibility(View.VISIBLE);
					MainActivity mainactivity = MainActivity.this;
					StringBuilder stringbuilder = new StringBuilder();
					int i = categoryIndex;
					stringbuilder.append(i).append("/");
					int j = index;
					stringbuilder.append(j).append(".png");
					String s = stringbuilder.toString();
					Bitmap bitmap = MainActivity.loadAssetBitmap(mainactivity, s);
					stickerView.setWaterMark(bitmap);
				}
			});
			return convertview;
		}

		private final class GridViewHolder {
			ImageView imageView;

			private GridViewHolder() {
			}
		}
	}

	/**
	 * Spinner adapter whose rows, in both the closed spinner and the drop-down, read "Add Text" in
	 * the font at that position. Every call inflates a new row without reusing the old one.
	 */
	public final class FontSpinnerAdapter extends ArrayAdapter<String>
	{

		@Override
		public final View getDropDownView(int i, View view, ViewGroup viewgroup)
		{
			return createRow(i, viewgroup);
		}

		@Override
		public final View getView(int i, View view, ViewGroup viewgroup)
		{
			return createRow(i, viewgroup);
		}

		private View createRow(int i, ViewGroup viewgroup)
		{
			LayoutInflater layoutinflater = getLayoutInflater();
			View view = layoutinflater.inflate(R.layout.spinner_row, viewgroup, false);
			TextView textview = (TextView)view.findViewById(R.id.textView1);
			textview.setText("Add Text");
			AssetManager assetmanager = getAssets();
			String as[] = fontNames;
			String s = as[i];
			Typeface typeface = Typeface.createFromAsset(assetmanager, s);
			textview.setTypeface(typeface);
			return view;
		}

		public FontSpinnerAdapter(Context context, String as[])
		{
			// The font names are passed as the items, so the row count equals the length of
			// fontNames.
			super(context, R.layout.spinner_row, as);
		}
	}

	/**
	 * Horizontal strip of overlay thumbnails. Each row loads its StickerItem drawable at 80x80
	 * with Glide and gets a StickerClickListener holding this adapter and the row position.
	 */
	public final class StickerRecyclerAdapter extends RecyclerView.Adapter
	{

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
		{
			RecyclerViewHolder holder = (RecyclerViewHolder)viewHolder;
			// currentSticker on the activity ends up holding the item bound most recently, not the
			// one tapped.
			currentSticker = stickers.get(i);
			Glide.with(MainActivity.this).load(Integer.valueOf(currentSticker.imageResId)).override(80, 80).into(holder.image);
			holder.image.setOnClickListener(new StickerClickListener(this, i));
		}

		@Override
		public final int getItemCount()
		{
			return stickers.size();
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
		{
			LayoutInflater layoutinflater = LayoutInflater.from(viewgroup.getContext());
			int j = R.layout.sticker_category_item_view;
			View view = layoutinflater.inflate(j, viewgroup, false);
			return new RecyclerViewHolder(view);
		}

		List<StickerItem> stickers;
		/**
		 * Reference to the enclosing activity, kept as a field of the adapter.
		 */
		final MainActivity mainActivity = MainActivity.this;

		public final class RecyclerViewHolder extends RecyclerView.ViewHolder
		{

			public ImageView image;

			public RecyclerViewHolder(View view)
			{
				super(view);
				int i = R.id.imgSticker;
				ImageView imageview = (ImageView)view.findViewById(i);
				image = imageview;
			}
		}


		/**
		 * Stores the given list itself rather than a copy.
		 */
		public StickerRecyclerAdapter(List<StickerItem> list)
		{
			stickers = list;
		}
	}


}
