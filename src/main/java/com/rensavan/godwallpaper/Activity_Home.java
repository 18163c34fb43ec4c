/*
 * Runs the home screen. It starts the ad SDK and the image loader, fetches a product list as JSON
 * with Volley, and sorts the entries into static main, priority, banner and featured lists. It
 * then shows the main list in a three-column RecyclerView, plus one highlighted top entry. The
 * response callback ends by calling setupGrid, which rebuilds three parallel lists (app names,
 * image names, urls) that AdAdapter and AdViewHolder read by the same position. onCreate also
 * records the day of month, schedules a repeating daily alarm at 7:00 and installs a static
 * Handler that can close this activity. Button clicks open other screens, and a storage permission
 * flow guards the image browser.
 */
package com.rensavan.godwallpaper;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.commonclasses.AlarmReceiver;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.Setting;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Home extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Replaced on every onCreate. When it receives message 111 it forwards 222 to
	 * Activity_Exit.exitHandler and then finishes this activity.
	 */
	public static Handler handler;
	/**
	 * Set to true only when a featured entry (icontype 2) has uid 100. It is static and this class
	 * never sets it back to false.
	 */
	public static boolean hasSpecialItem = false;
	/**
	 * Holds the icontype 1 entries other than uid 1 to 3, shuffled, with the priority entries then
	 * placed in front. setupGrid and the top entry read it by index.
	 */
	public static ArrayList<HashMap<String, String>> mainItems;
	public static ArrayList<HashMap<String, String>> priorityItems;
	public static ArrayList<HashMap<String, String>> bannerItems;
	public static ArrayList<HashMap<String, String>> featuredItems;
	/**
	 * Each entry's "name" value is appended to this base to form the image address that the grid
	 * and the top entry load.
	 */
	public static String imageBaseUrl = "http://apps.example/server/image/";
	public static String productsUrl = "http://apps.example/server/get_all_products.php";
	/**
	 * Built in onCreate. It shows the icons drawable for an empty uri, while loading and on
	 * failure, and caches in memory and on disk.
	 */
	public static DisplayImageOptions imageOptions;
	public static boolean awaitingSettingsReturn = false;
	/**
	 * Stores a boolean keyed by the storage permission name. It is set to true after any
	 * permission path in onClick has been taken.
	 */
	public static SharedPreferences permissionPrefs;
	ImageLoader imageLoader;
	AppData helper = new AppData();
	JSONArray products = null;
	GridView gridView;
	Button goToImageButton;
	Button rateUsButton;
	Button moreButton;
	Button favouriteButton;
	Button recommendButton;
	Button statusButton;

	private final int requestCode = 10001;

	private int gridColumns = 3;
	/**
	 * imageNames, appNames and urls are parallel: index i in each refers to the same mainItems
	 * entry, in mainItems order.
	 */
	private ArrayList<String> imageNames = new ArrayList<String>();
	private ArrayList<String> appNames = new ArrayList<String>();
	private ArrayList<String> urls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// The static lists are reset here so that a recreated activity does not keep entries from
		// an earlier response.
		mainItems = new ArrayList<HashMap<String, String>>();
		bannerItems = new ArrayList<HashMap<String, String>>();
		featuredItems = new ArrayList<HashMap<String, String>>();
		priorityItems = new ArrayList<HashMap<String, String>>();
		gridView = (GridView) findViewById(R.id.gride);

		imageLoader = ImageLoader.getInstance();

		StartAppSDK.init(this, getResources().getString(R.string.StartAppId),
				true);
		StartAppAd.showAd(this);
		AppConstants.initInterstitialAd(getResources().getString(R.string.inter_ad), this);

		// The loader must be initialised before setupGrid or the adapter call displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
		options.showImageForEmptyUri(R.drawable.icons);
		options.showImageOnFail(R.drawable.icons);
		options.showImageOnLoading(R.drawable.icons);
		options.cacheInMemory(true);
		options.cacheOnDisk(true);
		imageOptions = options.build();
		goToImageButton = (Button) findViewById(R.id.go_to_image);
		rateUsButton = (Button) findViewById(R.id.RateUs);
		favouriteButton = (Button) findViewById(R.id.My_FAVOURITE);
		recommendButton = (Button) findViewById(R.id.Recommend);
		statusButton = (Button) findViewById(R.id.STATUS);
		moreButton = (Button) findViewById(R.id.More);

		goToImageButton.setOnClickListener(this);
		rateUsButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		favouriteButton.setOnClickListener(this);
		statusButton.setOnClickListener(this);

		// The screen size is stored before any grid is built, because the top entry and every
		// AdViewHolder size themselves by dividing screenWidth.
		AppConstants.screenWidth = getResources().getDisplayMetrics().widthPixels;
		AppConstants.screenHeight = getResources().getDisplayMetrics().heightPixels;

		// The request is only sent when a network is reported. Otherwise setupGrid is never called
		// from here, and only the toast at the end appears.
		if (isNetworkAvailable()) {
			StringRequest request = new StringRequest(
					productsUrl, new Response.Listener<String>() {
						@Override
						public final void onResponse(String response) {
							Log.e(">>>...logger = ", ">>json = " + response);
							try {
								JSONObject rootObject = new JSONObject(response);
								// Only success == 1 is parsed. Any other value leaves the lists
								// empty, but setupGrid still runs below.
								int status = rootObject.getInt("success");
								if (status == 1) {
									products = rootObject
											.getJSONArray("products");
									for (int i = 0; i < products.length(); i++) {
										JSONObject jsonObject = products
												.getJSONObject(i);
										// Entries whose url contains this app's own package name
										// are skipped.
										if (!(jsonObject.getString("url")
												.contains(getPackageName()))) {

											// the package name is taken from the store url's query value
											String[] getPn = jsonObject
													.getString("url")
													.split("=");

											// For a url ending in "?id=pkg.name&hl=en", splitting
											// on "=" gives "pkg.name&hl" at index 1, and splitting
											// that on "&" leaves "pkg.name". Entries for packages
											// already installed are dropped.
											if (!isPackageInstalled(getPn[1]
													.split("&")[0])) {
												System.out
														.println("llllllllllllllllllllllllllll>>>>>"
																+ getPn[1]
																		.split("&")[0]);

												String uid = jsonObject
														.getString("uid");
												String name = jsonObject
														.getString("name");
												String url = jsonObject
														.getString("url");
												String appname = jsonObject
														.getString("appname");
												String icontype = jsonObject
														.getString("icon");

												// The "icon" field is stored under the key
												// "icontype", and the code below branches on that
												// key.
												HashMap<String, String> Item = new HashMap<String, String>();
												Item.put("uid", uid);
												Item.put("name", name);
												Item.put("url", url);
												Item.put("appname", appname);
												Item.put("icontype", icontype);

												// icontype 1 entries go to the grid. uid 1, 2 and 3
												// are held back as priority entries, and every other
												// uid goes to mainItems.
												if (Integer.parseInt(icontype) == 1) {

													if (Integer.parseInt(uid) == 1
															|| Integer
																	.parseInt(uid) == 2
															|| Integer
																	.parseInt(uid) == 3) {
														priorityItems
																.add(Item);
													} else {
														mainItems.add(Item);
													}
												}

												// icontype 0 goes to bannerItems and 2 goes to
												// featuredItems. Other icontype values, apart from
												// 1, are stored in no list.
												if (Integer.parseInt(icontype) == 0) {
													bannerItems.add(Item);
												} else if (Integer
														.parseInt(icontype) == 2) {
													if (Integer.parseInt(uid) == 100) {
														hasSpecialItem = true;
													}
													featuredItems.add(Item);
												}
											}
										}
									}
									// The shuffle runs before the priority entries are added, so
									// they are never shuffled. Inserting each at index 0 reverses
									// their order: priority entries read as A, B, C end up in
									// front as C, B, A.
									Collections.shuffle(mainItems);
									// priority items are placed in front of the shuffled ones
									for (int i = 0; i < priorityItems.size(); i++) {
										mainItems.add(0, priorityItems.get(i));
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Runs after every parsed response, including a non-1 status or a
							// JSONException, so the grid shows whatever was collected, possibly
							// nothing.
							setupGrid();
						}
					}, new Response.ErrorListener() { public void onErrorResponse(VolleyError error) { } });
			// A new request queue is created on each onCreate.
			Volley.newRequestQueue(this).add(request);
		}

		permissionPrefs = getSharedPreferences("permissionStatus",
				0);

		// Returning false lets the Handler fall through to its default handleMessage after this
		// callback.
		handler = new Handler(new Handler.Callback() {
			@Override
			public final boolean handleMessage(Message msg) {
				if (msg.what == 111) {
					Message mymessage = new Message();
					mymessage.what = 222;
					Activity_Exit.exitHandler.sendMessage(mymessage);
					finish();
				}
				return false;
			}
		});

		// Only the day of month is compared. For example, a saved 5 against today's 6 stores 6,
		// while the 5th of two different months compares as equal.
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		Log.e(">>>...logger = ", ">>>>>....today =" + today);

		if (PhotoEditorApplication.getSavedDay() != today) {
			PhotoEditorApplication.saveDay(today);
			Log.e(">>>...logger = ", ">>>>>....get date of saved in shared preferences ="
					+ PhotoEditorApplication.getSavedDay());
		}
		Log.e(">>>...logger = ", ">>>>>....alarm set");
		// The trigger is 7:00:00 today. If that has already passed, one day is added: at 9:30 the
		// first alarm fires at 7:00 the next day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 7);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		if (calendar.before(Calendar.getInstance())) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		Intent intent1 = new Intent(this, AlarmReceiver.class);
		// With request code 0 and FLAG_UPDATE_CURRENT, each onCreate yields a matching
		// PendingIntent, so setRepeating replaces the earlier alarm rather than adding another.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
				intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The interval 1000 * 60 * 60 * 24 is 86,400,000 ms, which is one day.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				calendar.getTimeInMillis(), (1000 * 60 * 60 * 24),
				pendingIntent);

		if (isNetworkAvailable() == false) {
			Toast.makeText(getApplicationContext(), "Internet Not Available",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rebuilds the parallel lists from mainItems, then attaches a new adapter and fills the top
	 * entry from mainItems index 10. Clearing first keeps repeated calls from duplicating rows.
	 */
	final void setupGrid() {

		appNames.clear();
		imageNames.clear();
		urls.clear();

		try {
			for (int i = 0; i < mainItems.size(); i++) {
				appNames.add(mainItems.get(i).get("appname"));
				imageNames.add(mainItems.get(i).get("name"));
				urls.add(mainItems.get(i).get("url"));
			}
			RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(
					this, 3);

			RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(mLayoutManager);
			recyclerView.setNestedScrollingEnabled(false);
			// The adapter receives the imageNames list object itself, so its item count follows
			// imageNames' size.
			AdAdapter mAdapter = new AdAdapter(this, imageNames);
			recyclerView.setAdapter(mAdapter);

			try {
				// Index 10 is the eleventh entry. With fewer entries, get throws and the outer
				// catch takes it before setVisibility runs, so the top entry keeps its
				// layout-defined visibility.
				String urlPic = mainItems.get(10).get("name");
				ImageView icon = (ImageView) findViewById(R.id.topadicon);
				LinearLayout lLayout = (LinearLayout) findViewById(R.id.lineartopAd);
				lLayout.setVisibility(View.VISIBLE);
				TextView tApp = (TextView) findViewById(R.id.topadname);
				tApp.setVisibility(View.VISIBLE);
				tApp.setSelected(true);
				TextView ttapp = (TextView) findViewById(R.id.topadsinstall);
				ttapp.setVisibility(View.VISIBLE);
				setAlphaAnimation(ttapp);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) icon
						.getLayoutParams();
				// For a screen 1080 px wide, the icon is 216 x 216, the install label 270 x 135,
				// and the name 540 wide.
				lp.width = AppConstants.screenWidth / 5;
				lp.height = AppConstants.screenWidth / 5;
				LinearLayout.LayoutParams llItem = (LinearLayout.LayoutParams) ttapp
						.getLayoutParams();
				llItem.width = AppConstants.screenWidth / 4;
				llItem.height = AppConstants.screenWidth / 8;

				LinearLayout.LayoutParams llItem1 = (LinearLayout.LayoutParams) tApp
						.getLayoutParams();
				llItem1.width = AppConstants.screenWidth / 2;

				try {
					ImageLoader.getInstance().displayImage(imageBaseUrl + urlPic, icon,
							imageOptions, new SimpleImageLoadingListener() {
								@Override
								public final void onLoadingCancelled(String imageUri, View view) {
									super.onLoadingCancelled(imageUri, view);
								}

								@Override
								public final void onLoadingComplete(String arg0, View arg1,
										Bitmap arg2) {
									super.onLoadingComplete(arg0, arg1, arg2);
								}

								@Override
								public final void onLoadingFailed(String arg0, View arg1,
										FailReason arg2) {
									super.onLoadingFailed(arg0, arg1, arg2);
								}

								@Override
								public final void onLoadingStarted(String arg0, View arg1) {
									super.onLoadingStarted(arg0, arg1);
								}
							});
				} catch (Exception s) {
					s.printStackTrace();
				}

				tApp.setText(mainItems.get(10).get("appname"));

				lLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The size is checked again at click time because mainItems is static and
						// can be rebuilt after this listener was attached.
						if (mainItems.size() > 10) {
							String url = mainItems.get(10).get("url");
							Uri uri = Uri.parse(url);
							Intent goToMarket = new Intent(Intent.ACTION_VIEW,
									uri);
							// These flags open the store link outside this activity's history as a
							// separate document task.
							goToMarket
									.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
											| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
											| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
							// If no activity handles the flagged intent, it retries with a plain
							// ACTION_VIEW intent for the same url. A second failure is only
							// logged.
							try {
								startActivity(goToMarket);
							} catch (ActivityNotFoundException e) {
								try {
									startActivity(new Intent(
											Intent.ACTION_VIEW,
											Uri.parse(url)));
								} catch (ActivityNotFoundException e1) {
									e1.printStackTrace();
								}
							}
						}
					}
				});
			} catch (Exception td) {
				td.printStackTrace();
			}
		} catch (Exception ez) {
			ez.printStackTrace();
		}

	}

	/**
	 * The view's alpha pulses between 0.6 and 1.0, 300 ms each way, reversing forever, so one full
	 * pulse takes 600 ms.
	 */
	public void setAlphaAnimation(View view) {
		AlphaAnimation anim = new AlphaAnimation(0.6f, 1.0f);
		anim.setDuration(300); // You can manage the blinking time with this
								// parameter
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.REVERSE);
		view.startAnimation(anim);
	}

	/**
	 * super is not called, so Back does not finish this activity. It only opens Activity_Exit on
	 * top.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Activity_Exit.class));
	}

	/**
	 * Returns true whenever any active network info exists. Its connected state is not checked.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Sizes each grid cell from AppConstants.screenWidth and opens that row's url on tap.
	 */
	public final class AdViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {

		ImageView imageView;
		TextView nameView;
		CardView cardView;

		public AdViewHolder(View view) {
			super(view);
			view.setOnClickListener(this);

			imageView = (ImageView) view
					.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) view.findViewById(R.id.appname_gridview_ads);

			cardView = (CardView) view.findViewById(R.id.card_view_ads_item);
			FrameLayout.LayoutParams item_card_params = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			// For a screen 1080 px wide, the card is 308 x 322 (1080 / 3.5 and 1080 / 3.35,
			// truncated) and the icon is 180 x 180.
			item_card_params.width = (int) (AppConstants.screenWidth / 3.5);
			item_card_params.height = (int) (AppConstants.screenWidth / 3.35);

			LinearLayout.LayoutParams llItem = (LinearLayout.LayoutParams) imageView
					.getLayoutParams();
			llItem.width = AppConstants.screenWidth / 6;
			llItem.height = AppConstants.screenWidth / 6;

		}

		@Override
		public final void onClick(final View v) {
			// The adapter position indexes urls, which relies on urls staying parallel to
			// imageNames and appNames.
			final int position = getAdapterPosition();

			String url = urls.get(position);
			Uri uri = Uri.parse(url);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
					| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(url)));
				} catch (ActivityNotFoundException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	public final class AdAdapter extends RecyclerView.Adapter {

		/**
		 * After construction this is the same list as imageNames, so setupGrid's clear and refill
		 * change what it holds.
		 */
		ArrayList<String> items = new ArrayList<String>();
		private android.content.Context context;

		public AdAdapter(android.content.Context context,
				ArrayList<String> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			View layoutView = LayoutInflater.from(viewGroup.getContext())
					.inflate(R.layout.gridview_item_ads, null);
			RecyclerView.ViewHolder rcv = new AdViewHolder(layoutView);
			return rcv;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
			final AdViewHolder holder = (AdViewHolder) viewHolder;
			// The name and the image both come from the lists setupGrid built, using the same
			// index i.
			holder.nameView.setText(appNames.get(i));
			int bannerw = AppConstants.screenWidth;
			int bannerh = AppConstants.screenWidth;

			Log.e(">>>...logger = ", "JSON..URL....seting ....position = " + i
					+ "::...url... = " + imageNames.get(i));
			ImageLoader.getInstance().displayImage(
					imageBaseUrl + imageNames.get(i),
					holder.imageView, imageOptions, new SimpleImageLoadingListener() {
								@Override
								public final void onLoadingCancelled(String imageUri, View view) {
									super.onLoadingCancelled(imageUri, view);
								}

								@Override
								public final void onLoadingComplete(String arg0, View arg1,
										Bitmap arg2) {
									super.onLoadingComplete(arg0, arg1, arg2);
								}

								@Override
								public final void onLoadingFailed(String arg0, View arg1,
										FailReason arg2) {
									super.onLoadingFailed(arg0, arg1, arg2);
								}

								@Override
								public final void onLoadingStarted(String arg0, View arg1) {
									super.onLoadingStarted(arg0, arg1);
								}
							});

		}

		@Override
		public final int getItemCount() {
			Log.e(">>>...logger = ", "JSON....url lenth = " + items.size());
			// Returns imageNames' size, which setupGrid keeps equal to appNames and urls.
			return (items.size());
		}

	}

	/**
	 * Dispatches on the identity of the clicked button.
	 */
	@Override
	public void onClick(View view) {

		if (view == rateUsButton) {
			Intent i = new Intent(this, Setting.class);
			startActivity(i);
		} else if (view == moreButton) {

			// Opens the store's developer page named by the developerName string. If no app can
			// handle it, the exception is only logged.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri
					.parse("https://play.google.com/store/apps/developer?id="
							+ getResources().getString(R.string.developerName)));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		} else if (view == goToImageButton) {
			// Both a network and the storage permission are required before ScrollableTabsActivity
			// opens.
			if (isNetworkAvailable()) {

				int permissionStorageCheck = ContextCompat
						.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);

				if (permissionStorageCheck != PackageManager.PERMISSION_GRANTED) {
					// When the system says a rationale should be shown, a dialog explains the need
					// and asks again with request code 100.
					if (ActivityCompat.shouldShowRequestPermissionRationale(
									this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
								this);
						alertBuilder.setTitle("Need Storage Permission");
						alertBuilder
								.setMessage("This app needs storage permission.");
						alertBuilder.setPositiveButton("Grant",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										ActivityCompat.requestPermissions(
														Activity_Home.this,
														new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
														100);
									}
								});
						alertBuilder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
						alertBuilder.show();

					} else if (permissionPrefs
							.getBoolean(
									Manifest.permission.WRITE_EXTERNAL_STORAGE,
									false)) {
						// Previously Permission Request was cancelled with
						// 'Dont Ask Again',
						// Redirect to Settings after showing Information about
						// why you need the permission

						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
								this);
						alertBuilder.setTitle("Need Storage Permission");
						alertBuilder
								.setMessage("This app needs storage permission.");
						alertBuilder.setPositiveButton("Grant",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										// Set before the settings screen opens, which is started
										// with request code 101.
										awaitingSettingsReturn = true;
										Intent intent = new Intent(
												Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
										Uri uri = Uri.fromParts("package",
												getPackageName(), null);
										intent.setData(uri);
										startActivityForResult(intent,
												101);
										Toast.makeText(
												getBaseContext(),
												"Go to Permissions to Grant Storage",
												Toast.LENGTH_LONG).show();
									}
								});
						alertBuilder.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
									}
								});
						alertBuilder.show();

					} else {
						// just request the permission
						ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								100);
					}

					// Runs after all three branches. After a first-tap request the flag is true,
					// so a later tap with no rationale due takes the settings path.
					SharedPreferences.Editor editor = permissionPrefs.edit();
					editor.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE,
							true);
					editor.commit();
				} else {
					Intent intent = new Intent(this, ScrollableTabsActivity.class);
					startActivity(intent);
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet Not Available", Toast.LENGTH_SHORT).show();
			}

		} else if (view == favouriteButton) {
			// Opened without a network check, unlike the image and recommend buttons.
			Intent intent = new Intent(this, MyImageViewer.class);
			startActivity(intent);
		} else if (view == recommendButton) {
			if (isNetworkAvailable()) {
				Intent intent = new Intent(this,
						ScrollableTabsActivity1.class);
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet Not Available", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Any NameNotFoundException counts as not installed. Otherwise a found package returns true.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, 1);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
