/*
 * Builds the app's home menu: buttons for sharing the app, opening settings, the saved-work
 * viewer, the developer's store page and the frame chooser, plus a banner ad when online. When
 * connected, it fetches a JSON list of promoted apps, keeps those in slot 21 that are neither this
 * app nor installed, and shows them in a three-column grid whose cells open store pages. A saved
 * launch counter and the shared rateVariable decide when a rating dialog appears. Image results 1
 * and 2 become a path or Uri handed to MainActivity, and a static handler lets other screens close
 * this activity.
 */
package com.rensavan.godwallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rensavan.godwallpaper.app.GalleryLoader;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.model.GalleryItem;
import com.rensavan.godwallpaper.circleindicator.CirclePageIndicator;
import com.rensavan.godwallpaper.commonclasses.AdScreen;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.Setting;
import com.rensavan.godwallpaper.frame.ChooseFrameActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMenuActivity extends AppCompatActivity {

	/**
	 * Last image Uri handed to MainActivity from onActivityResult, either the returned content Uri
	 * or the file the camera bitmap was saved to.
	 */
	private Uri selectedUri;
	private AdView adView;
	private Button footerButton;
	private ImageButton shareButton;
	private ImageButton rateButton;
	private ImageButton myWorkButton;
	private ImageView galleryImageView;
	Button moreButton;
	
	private boolean loading = false;
	/**
	 * Static so other screens can post message 111 to close this activity; it is replaced on every
	 * onCreate, so it always points at the newest instance, and cleared when that one is destroyed.
	 */
	public static Handler callbackHandler;
	private Handler ownHandler;
	/**
	 * Parallel lists filled together for each accepted JSON entry, so index n in each refers to
	 * the same promoted app; the adapter reads names and image addresses by position and the view
	 * holder reads the package name on click.
	 */
	ArrayList<String> imageUrls = new ArrayList<>();
	ArrayList<String> imageNames = new ArrayList<>();
	ArrayList<String> productUrls = new ArrayList<>();
	
	private String categoryUrl = "http://www.catalog-host.example/Adminpanel/CategoryJson.php?category";
	private String productUrlPrefix = "http://www.catalog-host.example/Adminpanel/CategoryJson.php?product&id=";
	/**
	 * Prefix joined to each entry's image field to form the full image address.
	 */
	String imageBaseUrl = "http://www.catalog-host.example/Adminpanel/image/";
	private String adzUrl = "http://www.catalog-host.example/Adminpanel/CategoryJson.php?adz";
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
	/**
	 * Column count of the promoted-app grid.
	 */
	int gridColumns = 3;
	/**
	 * Only JSON entries whose sloatid equals this value are shown.
	 */
	int slotId = 21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_chnges);
		// The editor's save and share read the storage-permission flags kept by the wallpaper home.
		Activity_Home.permissionPrefs = getSharedPreferences("permissionStatus", 0);

		footerButton = (Button) findViewById(R.id.btnfooter);

		shareButton = (ImageButton) findViewById(R.id.imgShare);
		rateButton = (ImageButton) findViewById(R.id.imgRate);
		
		rateButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeMenuActivity.this,Setting.class);
				startActivity(intent);
			}
		});
		
		shareButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String shareBody = "Hey,I'm using this " + getResources().getString(R.string.app_name)
						+ " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				startActivity(Intent.createChooser(sharingIntent, "Share via..."));
			}
		});

		// Look up the AdView as a resource and load a request.
		adView = (AdView) this.findViewById(R.id.ad_view);

		// Stored in both fields so onDestroy can tell whether the static reference still points at
		// this instance. Returning false leaves the message unconsumed, so Handler's own
		// handleMessage also runs, which does nothing by default.
		callbackHandler = ownHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 111) {
					Log.e(">>>...logger = ", "CLOSE....get inihaldler");
					finish();
				}
				return false;
			}
		});

		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Stored globally because the grid adapter and view holder size their cells from
		// screenWidth, so this must run before the grid is bound.
		AppConstants.screenWidth = displaymetrics.widthPixels;
		AppConstants.screenHeight = displaymetrics.heightPixels;

		
		ArrayList<GalleryItem> items = new ArrayList<>();
		GalleryLoader loader = new GalleryLoader(this, items);
		
		final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.mainFragmentViewPagerBullets);
		final float radius = 6;
		// Converts 6 dp to pixels for the indicator bullets; at density 2.0 that gives 12 px.
		final int radiusPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics()));
		indicator.setRadius(radiusPixels);
        
		
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Counts a network that is still connecting as online, unlike isNetworkAvailable, which
		// needs a completed connection; so the banner can load while the promoted-app request
		// below is skipped.
		boolean isOnline = (networkInfo != null && networkInfo.isConnectedOrConnecting());

		// Online shows the banner ad and hides the footer button; offline swaps them.
		if (isOnline == true) {
			footerButton.setVisibility(View.GONE);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		} else {
			adView.setVisibility(View.GONE);
			footerButton.setVisibility(View.VISIBLE);
		}


		// ///....initialze varibles....////////
		galleryImageView = (ImageView) findViewById(R.id.imgGallery);
		myWorkButton = (ImageButton) findViewById(R.id.imgmywork);
		moreButton = (Button) findViewById(R.id.imgMore);

		myWorkButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeMenuActivity.this, MyImageViewer.class);
				startActivity(intent);
			}
		});

		// onclick For More App
		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Opens the developer's store listing; if no app handles the link, the exception
				// is only logged.
				intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="
						+ getResources().getString(R.string.developerName)));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});

		galleryImageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(HomeMenuActivity.this, ChooseFrameActivity.class);
				startActivity(intent);
			}
		});

		if (isNetworkAvailable() == true) {

			// Volley delivers onResponse on the main thread, so the grid can be built directly in
			// the callback. Errors are ignored, and the grid then stays without an adapter.
			StringRequest request = new StringRequest(adzUrl, new Response.Listener<String>() {

				@Override
				public void onResponse(String response) {

					Log.e(">>>...logger = ", "JSON = " + response);

					try {
						JSONArray jsonArray = new JSONArray(response);
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonobject = jsonArray.getJSONObject(i);
							Log.e(">>>...logger = ", "JSON...i = " + i + " jsonobject  = " + jsonobject.toString());
							// skip this app itself, other slots and apps already installed
							if (jsonobject.getString("url").equals(getPackageName()) == false) {

								// getInt and getString throw JSONException for a missing or
								// mistyped field, which ends the loop and skips building the grid,
								// while entries already added stay in the lists.
								if (jsonobject.getInt("sloatid") == slotId
										&& isPackageInstalled(jsonobject.getString("url")) == false) {
									imageNames.add(jsonobject.getString("name"));
									imageUrls.add(imageBaseUrl + jsonobject.getString("image"));
									productUrls.add(jsonobject.getString("url"));
								}
							}
						}
						// Built once after the loop; with no accepted entries the adapter simply
						// has zero items.
						GridLayoutManager lLayout = new GridLayoutManager(HomeMenuActivity.this, gridColumns);
						RecyclerView rView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
						rView.setHasFixedSize(true);
						rView.setLayoutManager(lLayout);
						rView.setAdapter(new AdsGridAdapter(HomeMenuActivity.this, imageUrls));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}, new Response.ErrorListener() { public void onErrorResponse(VolleyError error) { }
			});

			// A new request queue is created on each onCreate.
			Volley.newRequestQueue(this).add(request);
		}

		// Increments the saved launch count, then shows the rating dialog on counts 2 through 7,
		// and for 9 through 19 only when count % 3 == 1, that is 10, 13, 16 and 19. Counts 1, 8
		// and 20 upward show nothing here. For example, count 13 gives 13 % 3 = 1, so the dialog
		// shows.
		PhotoEditorApplication.setOpenCount(PhotoEditorApplication.getOpenCount() + 1);
		if (PhotoEditorApplication.getOpenCount() > 1 && PhotoEditorApplication.getOpenCount() < 8) {
			Dialog dialog = createRateDialog();
			dialog.show();
		} else if (PhotoEditorApplication.getOpenCount() > 8 && PhotoEditorApplication.getOpenCount() < 20) {
			if (PhotoEditorApplication.getOpenCount() % 3 == 1) {
				Dialog dialog = createRateDialog();
				dialog.show();
			}
		}
	}

	/**
	 * Builds but does not show the rating popup: a centered, title-less dialog with a transparent
	 * background, filling the width. It resets AppConstants.rateVariable to 0, which onResume
	 * checks before showing the dialog again. A rating change reveals and labels the store button;
	 * tapping that button opens the store and cancels the dialog.
	 */
	private Dialog createRateDialog() {
		AppConstants.rateVariable = 0;
		Dialog dialog = null;
		try {
			dialog = new Dialog(HomeMenuActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			WindowManager.LayoutParams l = dialog.getWindow().getAttributes();
			l.gravity = Gravity.CENTER;
			dialog.getWindow().setAttributes(l);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.getWindow().setGravity(Gravity.CENTER);
			dialog.setCanceledOnTouchOutside(true);
			try {
				dialog.setContentView(R.layout.popup_rate);

			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog.setCancelable(true);

			dialog.getWindow().setLayout(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		final RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
		LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
		// Tints the star layers: layer 0 with the unselected color, layers 1 and 2 with blue.
		stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
		stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);

		final Button playStoreButton = (Button) dialog.findViewById(R.id.button);
		final boolean[] isRatingChanged = { false };
		final float[] ratings = { 0 };

		ratingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float starsRating, boolean fromUser) {

				playStoreButton.setVisibility(View.VISIBLE);
				playStoreButton.setText("Show your love on Playstore");
			}
		});

		final Dialog dialogNew = dialog;
		playStoreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String pname = HomeMenuActivity.this.getPackageName();
				try {
					// Tries the market: scheme first and falls back to the web store page when no
					// app handles it.
					HomeMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ pname)));
				} catch (ActivityNotFoundException e) {
					HomeMenuActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + pname)));
				}
				dialogNew.cancel();
			}
		});
		return dialog;
	}

	/**
	 * Asks PackageManager for the package; a NameNotFoundException means it is absent, so the
	 * result is false.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		boolean appInstalled;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	/**
	 * True only for an active network that is fully connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * When online, back opens AdScreen and leaves this activity running. When offline, a confirm
	 * dialog appears: its yes button finishes and kills the process, while no and the rate-us
	 * button only close the dialog.
	 */
	public void onBackPressed() {
		if (isNetworkAvailable() == true) {
			Intent intent = new Intent(this, AdScreen.class);
			startActivity(intent);
		} else {
			AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
			alertBox.setCancelable(true);
			alertBox.setMessage(R.string.sure_exit);
			alertBox.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			});
			alertBox.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertBox.setNeutralButton(R.string.rateus, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			alertBox.create().show();
		}
	}

	/**
	 * Only RESULT_OK results are handled. Request 2 expects a content Uri in data, and request 1
	 * expects a Bitmap under the extras key data. Both start MainActivity with the extra uri and a
	 * realPath flag that tells whether uri is a file path string or a Uri.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				selectedUri = data.getData();
				if (selectedUri != null) {
					Intent i = new Intent(HomeMenuActivity.this, MainActivity.class);
					try {
						String[] filePathColumn = { MediaStore.Images.Media.DATA };
						// Reads the MediaStore DATA column of the first row as a file path; any
						// exception here, such as a null cursor, falls back to passing the Uri
						// itself with realPath false.
						Cursor cursor = getContentResolver().query(selectedUri, null, null, null, null);
						cursor.moveToFirst();
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						String picturePath = cursor.getString(columnIndex);
						i.putExtra("uri", picturePath);
						i.putExtra("realPath", true);
					} catch (Exception e) {
						e.printStackTrace();
						i.putExtra("uri", selectedUri);
						i.putExtra("realPath", false);
					}

					startActivity(i);
				} else {
					Log.e("Error", "Error wile fetching image from gallery");
				}
			}
			if (requestCode == 1) {
				Bitmap photo = (Bitmap) data.getExtras().get("data");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Compresses to JPEG at quality 90 and writes it to the external storage root,
				// named by the current time in milliseconds plus .jpg; write errors are only
				// logged, and the file Uri is still passed on.
				photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
				File f = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
				try {
					f.createNewFile();
					FileOutputStream fo = new FileOutputStream(f);
					fo.write(bytes.toByteArray());
					fo.close();

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				selectedUri = Uri.fromFile(f);
				if (selectedUri != null) {
					Intent i = new Intent(HomeMenuActivity.this, MainActivity.class);
					try {
						i.putExtra("uri", selectedUri);
						i.putExtra("realPath", false);
					} catch (Exception e) {
						e.printStackTrace();
					}
					startActivity(i);
				} else {
					Log.e("Error", "Error wile fetching image from gallery");
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resets MainActivity's static background choice each time the menu comes to the front.
		MainActivity.backgroundResId = 0;

		// Shows the rating dialog again when rateVariable is 1 (createRateDialog sets it back to
		// 0), but only while the launch count is at most 20.
		if (PhotoEditorApplication.getOpenCount() <= 20) {
			if (AppConstants.rateVariable == 1) {
				Log.e(">>>...logger = ", ">>RateUs..1....rateVariable = " + AppConstants.rateVariable
						+ " nomOftimeOpen = " + PhotoEditorApplication.getOpenCount());
				Dialog dialogRate = createRateDialog();
				dialogRate.show();
			} else {
				Log.e(">>>...logger = ", ">>RateUs..2....rateVariable = " + AppConstants.rateVariable
						+ " nomOftimeOpen = " + PhotoEditorApplication.getOpenCount());
			}
		} else {
			Log.e(">>>...logger = ", ">>RateUs..3....rateVariable = " + AppConstants.rateVariable
					+ " nomOftimeOpen = " + PhotoEditorApplication.getOpenCount());
		}
		if (AppConstants.randomFlag == 1) {
			Random random = new Random();
			random.nextInt(3);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if no newer instance has replaced it, so destroying an
		// old instance does not cut off the current one.
		if (callbackHandler == ownHandler) {
			callbackHandler = null;
		}
	}


	/**
	 * Binds one grid cell per entry in urls, which is the same list object as imageUrls when built
	 * in onCreate; each name and image address is read from the outer lists by position.
	 */
	public class AdsGridAdapter extends RecyclerView.Adapter {
		ArrayList<String> urls = new ArrayList<>();
		private Context context;

		public AdsGridAdapter(Context applicationContext, ArrayList<String> list) {
			this.context = applicationContext;
			urls = list;
		}

		@Override
		public int getItemCount() {
			Log.e(">>>...logger = ", "JSON....url lenth = " + urls.size());
			return urls.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int arg1) {
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
			GridAdViewHolder lh = new GridAdViewHolder(v);
			return lh;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			GridAdViewHolder lh = (GridAdViewHolder) holder;
			lh.nameText.setText(imageNames.get(position));
			// Images are scaled to fit a square a fifth of the screen width, e.g. 144 px on a 720
			// px screen; onlyScaleDown leaves smaller images at their size, and centerInside keeps
			// the aspect ratio.
			int widthImage = AppConstants.screenWidth / 5;
			int heightImage = AppConstants.screenWidth / 5;

			Log.e(">>>...logger = ", "JSON..URL....seting ....position = " + position + "::...url... = "
						+ imageUrls.get(position));
			try {
				Picasso.with(context).load(imageUrls.get(position)).resize(
						widthImage, heightImage).centerInside().onlyScaleDown().noFade()
						.into(lh.imageView, new Callback.EmptyCallback() {
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sizes each card from the screen width and opens the clicked app's store page.
	 */
	public final class GridAdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView imageView;
		TextView nameText;
		CardView cardView;

		public GridAdViewHolder(View viewparnet) {
			super(viewparnet);
			viewparnet.setOnClickListener(this);

			imageView = (ImageView) viewparnet.findViewById(R.id.android_gridview_image_ads);
			nameText = (TextView) viewparnet.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) viewparnet.findViewById(R.id.card_view_ads_item);
			// The cast needs the card's parent in the item layout to be a FrameLayout. On a 720 px
			// screen the card becomes 205 by 214 px (720 / 3.5 and 720 / 3.35, truncated).
			FrameLayout.LayoutParams param = (android.widget.FrameLayout.LayoutParams) cardView.getLayoutParams();
			param.width = (int) (AppConstants.screenWidth / 3.5);
			param.height = (int) (AppConstants.screenWidth / 3.35);
		}

		@Override
		public void onClick(View v) {
			int ads_clicked_pos = getAdapterPosition();
			// The adapter position indexes productUrls, which runs parallel to the lists the cell
			// was bound from.
			String url = productUrls.get(ads_clicked_pos);
			Uri uri = Uri.parse("market://details?id=" + url);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			// Opens the store as a separate task that is not kept in history; if no app handles
			// market: links, the web store page opens instead.
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
						+ url)));
			}
		}

	}
}
