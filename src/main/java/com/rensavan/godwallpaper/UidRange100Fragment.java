/*
 * Shows the app items whose uid lies between 100 and 200 in two grids: a GridView of images that
 * open ShowImage when tapped, and a three-column RecyclerView of cards that open each item's url.
 * onCreateView builds the image display options, creates the static allItems list and points
 * QuoteData.items at it. Only when a network is connected does it filter
 * ScrollableTabsActivity1.appItems into that list and copy each item's name, title and url into
 * three parallel lists for the card grid. Both grids depend on that one list by reference, so the
 * filter must run before setupRecycler, and any later refilter needs notifyDataSetChanged. Tab
 * clicks refilter the image grid, and the button steps a preview image through allItems.
 */
package com.rensavan.godwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.commonclasses.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class UidRange100Fragment extends Fragment implements
		View.OnClickListener {

	RecyclerView recyclerView;
	private int columnCount = 3;
	FrameLayout bottomAdLayout;
	/**
	 * Parallel lists filled by setupRecycler: index i of appNames, appTitles and appUrls all
	 * describe the same filtered item, which the ads adapter and the item holder's click depend
	 * on.
	 */
	ArrayList<String> appNames = new ArrayList<String>();
	ArrayList<String> appTitles = new ArrayList<String>();
	ArrayList<String> appUrls = new ArrayList<String>();

	/**
	 * app Data
	 */
	AppData appData = new AppData();

	/**
	 * button that loads the next image into the preview
	 */
	Button clickButton;

	/**
	 * preview image view
	 */
	ImageView previewImage;

	/**
	 * selected Tab TextView of English
	 */
	TextView englishTab;

	/**
	 * selected Tab TextView of Hindi
	 */
	TextView hindiTab;

	/**
	 * selected Tab TextView of Gujarati
	 */
	TextView gujaratiTab;

	/**
	 * selected index 0 = english , 1 = hindi, 2 = gujarati
	 */
	int tabIndex = 0;

	/**
	 * json array
	 */
	JSONArray jsonArray = null;

	/**
	 * view for grid AllItems
	 */
	GridView gridView;

	/**
	 * adapter for grid AllItems
	 */
	UidRange100ListAdapter listAdapter;

	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;

	/**
	 * Index into allItems of the image last put into previewImage by clickButton; it starts at 0,
	 * only ever grows and is not reset when a tab refilters.
	 */
	int pageIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.all_products1,
				container, false);
		// init imageLoader
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		// A fresh list on every view creation; QuoteData.items is pointed at this same object, so
		// filling allItems later also changes what QuoteData.items holds.
		allItems = new ArrayList<HashMap<String, String>>();
		QuoteData.items = allItems;
		// These options are the ones the image grid and the ads grid pass to the loader: image1
		// stands in while loading, on failure and for an empty URI, and results are cached in
		// memory and on disk as RGB_565 bitmaps.
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageForEmptyUri(R.drawable.image1);
		optionsBuilder.showImageOnFail(R.drawable.image1);
		optionsBuilder.showImageOnLoading(R.drawable.image1);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		imageOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
		QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
		QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;

		gridView = (GridView) rootView.findViewById(R.id.gridview);
		// The adapter gets allItems by reference, so refilling that list and calling
		// notifyDataSetChanged is all a refresh needs.
		listAdapter = new UidRange100ListAdapter();
		listAdapter.inflater = inflater;
		listAdapter.items = allItems;
		listAdapter.owner = this;
		gridView.setAdapter(listAdapter);

		bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);

		englishTab = (TextView) rootView.findViewById(R.id.english);
		hindiTab = (TextView) rootView.findViewById(R.id.hindi);
		gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);
		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recyler_grid_ads);

		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);

		previewImage = (ImageView) rootView.findViewById(R.id.image);
		clickButton = (Button) rootView.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		ConnectivityManager conmag = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Data is loaded only with a connected active network; otherwise a dialog is shown,
		// allItems stays empty and the ads grid gets no adapter, so both grids show nothing.
		if (conmag.getActiveNetworkInfo() != null && conmag.getActiveNetworkInfo().isConnected()) {

			// Order matters: setupRecycler reads QuoteData.items, which is this same list, and
			// would find it empty if the filter had not run first.
			filterItemsUid100To200();
			setupRecycler();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Check Internet Connection...");
			builder.setPositiveButton("Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}

		return rootView;
	}

	/**
	 * Static, so one list is shared by every instance of this fragment; it is null until
	 * onCreateView first runs, and the filter would throw NullPointerException before then.
	 */
	public static ArrayList<HashMap<String, String>> allItems;

	/**
	 *
	 * Adapter for listing of item
	 * 
	 */
	public final class UidRange100ListAdapter extends BaseAdapter {
		/**
		 * Assigned directly by onCreateView after construction; getView uses all three, so they
		 * must be set before the adapter is attached to the grid.
		 */
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> items;
		UidRange100Fragment owner;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			View currentView;
			// ---- ViewHolder Pattern
			UidRange100ViewHolder listViewHolder;

			// A row is inflated only when the grid offers no recycled view; its holder is stored
			// as the view's tag so a recycled row skips the findViewById lookups.
			if (convertView == null) {
				listViewHolder = new UidRange100ViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
				listViewHolder.image = (ImageView) convertView
						.findViewById(R.id.image);

				listViewHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.loading);

				convertView.setTag(listViewHolder);
			} else {
				listViewHolder = (UidRange100ViewHolder) convertView.getTag();
			}

			currentView = convertView;
			// Final copy so the loading callbacks below can capture the holder and toggle its
			// progress bar.
			final UidRange100ViewHolder viewHolder = listViewHolder;

			// ---- set Image here
			String name = ScrollableTabsActivity1.imageBaseUrl
					+ items.get(position).get("name").toString();
			// The URL is imageBaseUrl followed by the item's name value, and a missing name throws
			// NullPointerException at toString. The bar is shown when loading starts and hidden on
			// completion, failure or cancellation.
			ImageLoader.getInstance().displayImage(name, listViewHolder.image,
					owner.imageOptions, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
							viewHolder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							viewHolder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							viewHolder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							viewHolder.progressBar.setVisibility(View.VISIBLE);
						}

					});

			// -----Click here on ImageView
			listViewHolder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The position in allItems travels as a string under "Key", while "Index" is
					// always the string "0".
					String key = "" + position;
					Intent intent = new Intent(owner.getActivity(),
							ShowImage.class);
					intent.putExtra("Key", key);
					intent.putExtra("Index", "" + 0);
					owner.startActivity(intent);

					// Called right after startActivity so it applies to this launch: no enter
					// animation, and righttoleft as the exit animation.
					owner.getActivity().overridePendingTransition(0,
							R.anim.righttoleft);

				}
			});

			return currentView;
		}

	}

	/**
	 * Model containing the Views for listing of element
	 */
	public static final class UidRange100ViewHolder {
		/**
		 * Child views of one list_item row, found once and reused through the row's tag.
		 */
		ProgressBar progressBar;
		ImageView image;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Clears allItems and re-adds, in appItems order and as the same map objects, each entry whose
	 * "uid" parses to 100 through 200 inclusive: "100" and "200" are kept, "99" and "201" dropped.
	 * A uid that is missing or not an integer makes parseInt throw NumberFormatException, which
	 * ends the loop with allItems only partly filled.
	 */
	private static void filterItemsUid100To200() {
		allItems.clear();
		for (int i = 0; i < ScrollableTabsActivity1.appItems
				.size(); i++) {
			if (Integer
					.parseInt(ScrollableTabsActivity1.appItems
							.get(i).get("uid")) >= 100
					&& Integer.parseInt(ScrollableTabsActivity1.appItems
							.get(i).get("uid")) <= 200) {
				allItems
						.add(ScrollableTabsActivity1.appItems.get(i));
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The button advances only while a next item exists: with 3 items and pageIndex 2, 2 + 1 <
		// 3 fails and nothing happens. The first press shows index 1, never index 0. The preview
		// load passes no options, so the loader's defaults apply.
		if (v == clickButton && pageIndex + 1 < allItems.size()) {

			pageIndex = pageIndex + 1;
			imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl
					+ allItems.get(pageIndex).get("name").toString(),
					previewImage);
		} else if (v == englishTab) {
			// Each of the three tabs records its index and reruns the same uid filter; the filter
			// does not read tabIndex.
			tabIndex = 0;

			filterItemsUid100To200();
			// Needed because the grid adapter holds the same list; without this call the grid
			// keeps drawing its old row count and views.
			listAdapter.notifyDataSetChanged();

		} else if (v == hindiTab) {
			tabIndex = 1;
			filterItemsUid100To200();
			listAdapter.notifyDataSetChanged();

		} else if (v == gujaratiTab) {
			tabIndex = 2;

			filterItemsUid100To200();
			listAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Clears the three parallel lists first so repeated calls do not duplicate entries, then
	 * copies appname, name and url from each filtered item and gives the recycler a
	 * columnCount-wide grid with an ads adapter over appNames. Any exception is only printed,
	 * which leaves the recycler without a new adapter.
	 */
	private void setupRecycler() {
		int i;

		try {

			Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = "
					+ ScrollableTabsActivity1.appItems);

			appTitles.clear();
			appNames.clear();
			appUrls.clear();
			for (i = 0; i < QuoteData.items.size(); i++) {
				appTitles.add(QuoteData.items.get(i).get(
						"appname"));
				appNames.add(QuoteData.items.get(i).get("name"));
				appUrls.add(QuoteData.items.get(i).get("url"));

			}
			GridLayoutManager layoutManager = new GridLayoutManager(
					getActivity(), columnCount);
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(layoutManager);
			UidRange100AdsAdapter adsAdapter = new UidRange100AdsAdapter(getActivity(), appNames);
			recyclerView.setAdapter(adsAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ads cell that sizes itself from AppConstants.screenWidth and opens its item's url on tap. On
	 * a 1080-pixel-wide screen the card becomes 1080 / 3.5 = 308 by 1080 / 3.35 = 322 pixels after
	 * the int cast truncates, and the thumbnail 1080 / 6 = 180 pixels square.
	 */
	public final class UidRange100ItemHolder extends RecyclerView.ViewHolder
			implements
				View.OnClickListener {
		ImageView thumbnail;
		TextView appNameView;
		CardView cardView;

		public UidRange100ItemHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			thumbnail = (ImageView) view
					.findViewById(R.id.android_gridview_image_ads);
			appNameView = (TextView) view
					.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView) view.findViewById(R.id.card_view_ads_item);

			// The casts require the card's parent in gridview_item_ads to be a FrameLayout and the
			// thumbnail's parent a LinearLayout; any other parent type throws ClassCastException.
			FrameLayout.LayoutParams frmLayoutParams = (FrameLayout.LayoutParams) cardView
					.getLayoutParams();
			frmLayoutParams.width = (int) (AppConstants.screenWidth / 3.5);
			frmLayoutParams.height = (int) (AppConstants.screenWidth / 3.35);

			LinearLayout.LayoutParams linearlayoutParms = (LinearLayout.LayoutParams) thumbnail
					.getLayoutParams();
			linearlayoutParms.width = AppConstants.screenWidth / 6;
			linearlayoutParms.height = AppConstants.screenWidth / 6;
		}

		@Override
		public void onClick(View view) {
			// The adapter position indexes appUrls, which setupRecycler fills in step with
			// appNames, the list whose size the adapter reports.
			int position = getAdapterPosition();
			String url = appUrls.get(position);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			// The first attempt carries extra flags; if no activity accepts it, the same VIEW
			// request is retried without flags, and a second failure is only printed.
			intent.addFlags(1208483840);
			try {
				UidRange100Fragment.this.startActivity(intent);
				return;
			} catch (ActivityNotFoundException e) {
				try {
					UidRange100Fragment.this.startActivity(new Intent(
							"android.intent.action.VIEW", Uri.parse(url)));
				} catch (ActivityNotFoundException notFound) {
					notFound.printStackTrace();
				}
			}
		}
	}

	public final class UidRange100AdsAdapter
			extends
				RecyclerView.Adapter {
		/**
		 * Replaced in the constructor by the appNames list, so its size is the item count; the
		 * cells also read appTitles and appUrls at the same position.
		 */
		ArrayList<String> urls = new ArrayList();
		private Context context;

		public UidRange100AdsAdapter(Context context,
				ArrayList<String> items) {
			this.context = context;
			this.urls = items;
		}

		@Override
		public final int getItemCount() {
			Log.e(">>>...logger = ", "JSON....url lenth = " + this.urls.size());
			return this.urls.size();
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// The cast holds because onCreateViewHolder only ever creates UidRange100ItemHolder.
			UidRange100ItemHolder itemHolder = (UidRange100ItemHolder) holder;
			itemHolder.appNameView
					.setText((CharSequence) UidRange100Fragment.this.appTitles
							.get(position));
			int cardWidth = AppConstants.screenWidth;
			int imageWidth = AppConstants.screenWidth;
			ImageLoader loader = ImageLoader.getInstance();
			String urlPrefix = ScrollableTabsActivity1.imageBaseUrl;
			String imageName = (String) UidRange100Fragment.this.appNames
					.get(position);
			ImageView thumbnailView = itemHolder.thumbnail;
			DisplayImageOptions options = UidRange100Fragment.this.imageOptions;
			SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
				@Override
				public final void onLoadingCancelled(String imageUri, View view) {
					super.onLoadingCancelled(imageUri, view);
				}

				@Override
				public final void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
				}

				@Override
				public final void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
				}

				@Override
				public final void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
				}
			};
			// The thumbnail URL is imageBaseUrl plus the item's name, loaded with the fragment's
			// shared display options.
			loader.displayImage(urlPrefix + imageName, thumbnailView, options, listener);
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			// Inflated with no parent, so the layout params on the XML root are not applied to the
			// cell.
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.gridview_item_ads, null);
			return new UidRange100Fragment.UidRange100ItemHolder(view);
		}
	}
}
