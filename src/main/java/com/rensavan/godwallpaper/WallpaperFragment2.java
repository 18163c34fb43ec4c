/*
 * Shows the wallpaper entries whose "uid" equals categoryId (2), taken from the static
 * ScrollableTabsActivity.products list, as a GridView and a three-column staggered RecyclerView.
 * Each image is loaded through the Universal Image Loader singleton by appending the entry's
 * "name" to imageBaseUrl. filterByCategory refills the static productList in place. GridAdapter
 * and QuoteData.items, and through QuoteData.items the RecyclerAdapter, hold that same list
 * object, so a refill followed by notifyDataSetChanged redraws the grid. Grid positions from 30 on
 * stay locked until PhotoEditorApplication reports unlocked. Tapping an open image starts
 * ShowImage with the position as the "Key" extra. onCreateView sets up the views, adapters and
 * image options, so it must run before any click is handled.
 */
package com.rensavan.godwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.AppLogger;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Fragment showing the category-2 images in a three-column staggered grid; the filtered list lives
 * in the static productList, which QuoteData.items is pointed at when the view is built.
 */
public final class WallpaperFragment2 extends Fragment implements OnClickListener {
	FrameLayout bottomAdContainer;
	TextView hindiTab, englishTab, gujaratiTab;
	ImageView previewImage;
	Button nextButton;
	RecyclerView recyclerView;
	private RecyclerAdapter recyclerAdapter;
	GridView gridView;
	GridAdapter gridAdapter;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	AppData itemStore = new AppData();
	/**
	 * Language tab choice: 0 for English, 1 for Hindi, 2 for Gujarati, set in onClick.
	 */
	int selectedLanguage = 0;
	JSONArray jsonArray = null;
	/**
	 * Position in productList of the image in previewImage; it starts at 0 and the first
	 * next-button click displays entry 1.
	 */
	int imageIndex = 0;
	/**
	 * Per-instance flag, so the ad in onCreateView is shown once per fragment object even when its
	 * view is rebuilt.
	 */
	boolean dataLoaded = false;
	/**
	 * Static, so it is shared by every instance of this fragment; onCreateView replaces it with a
	 * new list each time.
	 */
	public static ArrayList<HashMap<String, String>> productList;
	
	private static String productsUrl = "http://images.example/letterwallpaper/get_all_products.php";

	/**
	 * Compared against the integer parsed from each product's "uid" value in filterByCategory.
	 */
	int categoryId=2;
	/**
	 * Each entry's "name" is appended to this prefix, so a name "a.jpg" loads imageBaseUrl
	 * followed by "a.jpg".
	 */
	public static String imageBaseUrl = "http://images.example/letterwallpaper/image/";
	
	public WallpaperFragment2() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.all_products, container, false);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		
		if(!dataLoaded) {
			dataLoaded = true;
			showAd();
		}
		// productList is recreated here and filled by filterByCategory; the next button steps
		// through it.
		productList = new ArrayList<>();
		// Same list object, not a copy, so entries that filterByCategory adds later are visible
		// through QuoteData.items and the RecyclerAdapter built from it.
		QuoteData.items = productList;
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.showImageForEmptyUri(R.drawable.image1);
		optionsBuilder.showImageOnFail(R.drawable.image1);
		optionsBuilder.showImageOnLoading(R.drawable.image1);
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		// The image1 drawable serves as the placeholder while loading, for an empty URI and on
		// failure. RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
		displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
		// QuoteData.selectedIndex receives the screen width in pixels and QuoteData.pageCount the
		// height, for example 1080 and 1920.
		QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
		QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;
		
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		gridAdapter = new GridAdapter();
		// The grid shares productList by reference, so clearing and refilling it and calling
		// notifyDataSetChanged updates the grid.
		gridAdapter.items = productList;
		gridAdapter.inflater = inflater;
		gridAdapter.fragment = this;
		gridView.setAdapter(gridAdapter);
		bottomAdContainer = (FrameLayout) rootView.findViewById(R.id.Bottom_add);
		englishTab = (TextView) rootView.findViewById(R.id.english);
		hindiTab = (TextView) rootView.findViewById(R.id.hindi);
		gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);
		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);
		previewImage=(ImageView) rootView.findViewById(R.id.image);
		nextButton=(Button) rootView.findViewById(R.id.click);
		nextButton.setOnClickListener(this);
		
		recyclerView=(RecyclerView) rootView.findViewById(R.id.recyclerView);
	    recyclerView.setHasFixedSize(true);
	    // The second argument 1 is StaggeredGridLayoutManager.VERTICAL, giving three vertical
	    // columns.
	    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, 1);
	    recyclerView.setLayoutManager(gridLayoutManager);

	    // getActivity() must be non-null here, which holds because onCreateView runs while the
	    // fragment is attached.
	    ConnectivityManager connManager = (ConnectivityManager) (getActivity().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        // Checks that the active network is connected; without one the grid stays without an
        // adapter and only the dialog is shown.
        if (networkInfo != null && networkInfo.isConnected()) {
        	filterByCategory();
    	    recyclerAdapter =new RecyclerAdapter(getActivity(), QuoteData.items);
    	    recyclerView.setAdapter(recyclerAdapter);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check Internet Connection...");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
           
            AlertDialog alert = builder.create();
            alert.show();
        }

		return rootView;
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
	 * Binds productList to the GridView and decides per position whether an image is open or
	 * locked.
	 */
	public class GridAdapter extends BaseAdapter {
		ArrayList<HashMap<String, String>> items;
		LayoutInflater inflater;
		WallpaperFragment2 fragment;

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int i, View view, ViewGroup vg) {
			final GridViewHolder viewHolder;
			if (view == null) {
				// GridViewHolder is an inner class, so it is created through the fragment
				// instance; the holder is cached in the view tag for reuse.
				viewHolder = fragment.new GridViewHolder();
				view = inflater.inflate(R.layout.list_item, null);
				viewHolder.thumbnail = (ImageView) view
						.findViewById(R.id.image);
				viewHolder.progressBar = (ProgressBar) view
						.findViewById(R.id.loading);
				viewHolder.lockIcon = (ImageView) view.findViewById(R.id.image1);
				view.setTag(viewHolder);
			} else {
				viewHolder = (GridViewHolder) view.getTag();
			}
			
			 // Positions 0 to 29 are always open: for example, i = 29 is drawn at full opacity,
			 // while i = 30 is drawn at alpha 0.1 with the lock icon unless everything is
			 // unlocked.
			 if(PhotoEditorApplication.isUnlocked() || i < 30) {
				viewHolder.thumbnail.setAlpha((float) 1.0);
				viewHolder.lockIcon.setVisibility(View.GONE);
			} else {
				viewHolder.thumbnail.setAlpha((float) (0.1));
				viewHolder.lockIcon.setVisibility(View.VISIBLE);
			}
			// The listener captures this row's viewHolder and only shows or hides its progress
			// bar; the image itself is set by the loader.
			ImageLoader.getInstance().displayImage(imageBaseUrl + items.get(i).get("name").toString(),viewHolder.thumbnail, fragment.displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
							viewHolder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view,
									failReason);
							viewHolder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(
								String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
							viewHolder.progressBar.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingStarted(
								String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							viewHolder.progressBar
							.setVisibility(View.VISIBLE);
						}
					});
			// A new listener is set on every bind so that it captures the current position i
			// rather than the one the recycled view last showed.
			viewHolder.thumbnail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(PhotoEditorApplication.isUnlocked()) {
						// The position is passed as a String "Key"; "Index" is "9" when all images
						// are unlocked and "4" for a free position below 30.
						String indexVal = "" + i;
						Intent showImage = new Intent(
								fragment.getActivity(),
								ShowImage.class);
						showImage.putExtra("Key", indexVal);
						showImage.putExtra("Index", "9");	
						fragment.startActivity(showImage);
						fragment.getActivity().overridePendingTransition(
								0, R.anim.righttoleft);
					} else if(i < 30) {
						String indexVal = "" + i;
						Intent showImage = new Intent(
								fragment.getActivity(),
								ShowImage.class);
						showImage.putExtra("Key", indexVal);
						showImage.putExtra("Index", "4");	
						fragment.startActivity(showImage);
						fragment.getActivity().overridePendingTransition(
								0, R.anim.righttoleft);
					
					} else {
						// Keeps the fragment reference for the dialog callbacks, which run after
						// this click handler has returned.
						final WallpaperFragment2 owner = fragment;
						new AlertDialog.Builder(owner.getActivity())
					    .setIcon(R.drawable.icons)
					    .setTitle("Unlock")
					    .setMessage("Do you want to Unlcok All Images?")
					    .setPositiveButton("OK", null)
					    .setNegativeButton("Cancel", null)
					    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					        	// Shows an ad, unlocks all images globally, then redraws the grid
					        	// so getView removes the fade and lock icon from positions 30 and
					        	// above.
					        	owner.showAd();
								PhotoEditorApplication.unlockAll();
								owner.gridAdapter.notifyDataSetChanged();
					        }
					    })
					    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					        }
					    })
					    .show();
					}
				}
			});
			return view;
		}
	}

	/**
	 * Clears productList and appends, in their original order, the same map objects from products
	 * whose "uid" parses to categoryId. For example, uids 1, 2, 2 keep the second and third
	 * entries. A "uid" that is not an integer makes parseInt throw NumberFormatException.
	 */
	private void filterByCategory() {
		productList.clear();
		for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
			if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == categoryId) {
				productList.add(ScrollableTabsActivity.products.get(i));
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// Bounds check: with 5 items, imageIndex moves up to 4 and then stops; with an empty list,
		// 0 + 1 < 0 is false and nothing is shown.
		if(v == nextButton && imageIndex + 1 < productList.size()) {
			// The index stops at the last entry of productList.
			imageIndex++;
			imageLoader.displayImage(imageBaseUrl + productList.get(imageIndex).get("name").toString(), previewImage);
		}
		else if(v == englishTab) {
			selectedLanguage = 0;
			filterByCategory();
			// The selected language is stored but does not change which items filterByCategory
			// keeps.
			gridAdapter.notifyDataSetChanged();
		}
		else if (v == hindiTab) {
			selectedLanguage = 1;
			filterByCategory();
			gridAdapter.notifyDataSetChanged();
			
		}
		else if(v == gujaratiTab) {
			selectedLanguage = 2;
			filterByCategory();
			gridAdapter.notifyDataSetChanged();
		}
	}

	final void showAd() {
		StartAppAd.showAd(getContext());
	}
	
	/**
	 * Listens for clicks on the whole item view, not only on the thumbnail.
	 */
	public final class ImageViewHolder extends RecyclerView.ViewHolder implements OnClickListener  {
		ImageView thumbnail;

		public ImageViewHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			thumbnail = (ImageView)view.findViewById(R.id.image);
		}
		
		@Override
		public void onClick(View view) {
			// getAdapterPosition() gives this holder's position as used for the "Key" extra.
			String indexVal = String.valueOf(getAdapterPosition());
			Intent showImage = new Intent(getActivity(), ShowImage.class);
			showImage.putExtra("Key", indexVal);
			// Here "Index" is put as the int categoryId, whereas GridAdapter puts String values
			// under the same key.
			showImage.putExtra("Index", categoryId);
			startActivity(showImage);
			getActivity().overridePendingTransition(0, R.anim.righttoleft);
		}
}
	/**
	 * Adapter over the shared QuoteData.items list passed in at construction; getItemCount() gives the item
	 * count, onCreateViewHolder() creates holders and onBindViewHolder() binds them.
	 */
	public final class RecyclerAdapter extends RecyclerView.Adapter {
		private Context context;
	    ArrayList<HashMap<String, String>> items ;
	  
	    /**
	     * Keeps the passed list by reference, so later changes to it are reflected after a notify
	     * call.
	     */
	    public RecyclerAdapter(Context context, ArrayList<HashMap<String, String>> items) {
	        this.context = context;
	        this.items =items;
	    }

	    @Override
	    public int getItemCount() {
	    	// Logs the list size every time the RecyclerView queries the count.
	    	AppLogger.log("JSON....url lenth = " + items.size());
	        return items.size();
	    }	

	    
	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
	        View view = LayoutInflater.from(viewGroup.getContext())
	                .inflate(R.layout.list_item, null);
	        ImageViewHolder viewHolder = new ImageViewHolder(view);
	        return viewHolder;
	    }

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    	
	    	final ImageViewHolder viewHolder = (ImageViewHolder) holder;
	    	// Assumes the thumbnail's context is an Activity, since it is inflated from the
	    	// RecyclerView's context.
	    	Display display =((Activity) viewHolder.thumbnail.getContext()).getWindowManager().getDefaultDisplay();
	    	int deviceWidth = display.getWidth();
	    	ViewGroup.LayoutParams params;
	    	  params = viewHolder.thumbnail.getLayoutParams();
	    	  // Each cell is a third of the display width, for example 1080 / 3 = 360 pixels.
	    	  // Math.random() lies in [0, 1), so the height falls between 200 and 599 pixels.
	    	  params.width =  deviceWidth / 3;
	    	  // random height gives the staggered look
	    	  params.height = (int) ((200 + Math.random() * 400));
	    	  viewHolder.thumbnail.setLayoutParams(params);
	    	  Resources res=viewHolder.thumbnail.getContext().getResources();
	    	  // The launcher icon is decoded on each bind and used only as the Palette source
	    	  // below.
	    	  Bitmap icon = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
			int screenWidth = AppConstants.screenWidth;
			int thumbnailHeight = AppConstants.screenWidth;
			ImageLoader.getInstance().displayImage(imageBaseUrl + items.get(position).get("name").toString(), viewHolder.thumbnail, displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view,
									failReason);
						}

						@Override
						public void onLoadingComplete(
								String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view,
									loadedImage);
						}

						@Override
						public void onLoadingStarted(
								String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
						}
					});
			
			// Palette generates asynchronously; when a vibrant swatch exists, the callback sets
			// its RGB as the thumbnail background. Because the source is always the same icon,
			// every cell gets the same color.
			Palette.from(icon).generate(new Palette.PaletteAsyncListener(){
	            @Override
	            public void onGenerated(Palette palette) {
	                Palette.Swatch vibrantSwatch = palette.getSwatchForTarget(Target.VIBRANT);
	                Palette.Swatch lightVibrantSwatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
	                Palette.Swatch darkVibrantSwatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
	                Palette.Swatch mutedSwatch = palette.getSwatchForTarget(Target.MUTED);
	                Palette.Swatch lightMutedSwatch = palette.getSwatchForTarget(Target.DARK_MUTED);
	                Palette.Swatch darkMutedSwatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);

	                if(vibrantSwatch != null){

	                    vibrantSwatch.getTitleTextColor();
	                    vibrantSwatch.getBodyTextColor();
	                    viewHolder.thumbnail.setBackgroundColor(vibrantSwatch.getRgb());
	                }

	            }

	        });

	    }
	    	
	}

	/**
	 * Row views cached by GridAdapter through setTag and getTag, so findViewById runs only when a
	 * row is first inflated.
	 */
	public final class GridViewHolder {
		ImageView thumbnail;
		ProgressBar progressBar;
		ImageView lockIcon;
	}
}
