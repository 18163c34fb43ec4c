/*
 * Shows one category of wallpapers taken from the shared product list in a grid, a staggered
 * three-column list and a single preview image. onCreateView sets up the image loader, the tab and
 * button listeners and both lists. When a network is connected, filterProducts fills the static
 * productList in place with entries whose "uid" equals categoryId. The grid adapter and
 * QuoteData.items hold that same list object, and the recycler adapter receives QuoteData.items,
 * so all of them see each refill. Tapping an item opens ShowImage, except grid items locked behind
 * an unlock dialog that shows an ad.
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
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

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

public final class AllProductsFragment extends Fragment implements
		View.OnClickListener {
	AppData helper = new AppData();
	ImageLoader imageLoader;

	int tabIndex = 0;
	JSONArray jsonArray = null;
	public static ArrayList<HashMap<String, String>> productList;
	private static String productsUrl = "http://wallpaper-server.example/letterwallpaper/get_all_products.php";
	/**
	 * Prefix for every image URL; each item's "name" value is appended to it.
	 */
	public static String imageBaseUrl = "http://wallpaper-server.example/letterwallpaper/image/";
	ImageView previewImage;
	Button nextButton;
	int imageIndex = 0;
	/**
	 * Instance flag, so the ad is shown only on the first view creation of this fragment object,
	 * not when its view is rebuilt.
	 */
	boolean dataLoaded = false;
	/**
	 * The "uid" value filterProducts keeps; recycler clicks also send it under "Index".
	 */
	int categoryId = 3;
	GridView gridView;
	private RecyclerAdapter recyclerAdapter;
	GridAdapter gridAdapter;
	FrameLayout bottomAdLayout;
	TextView englishTab, gujaratiTab, hindiTab;
	DisplayImageOptions displayOptions;
	RecyclerView recyclerView;

	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.all_products, container, false);
		imageLoader = ImageLoader.getInstance();
		// Runs on every view creation and loads the default configuration for the host activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		if(!dataLoaded){
			dataLoaded = true;
			showAd();
		}
		// productList is static and replaced with an empty list on every view creation;
		// filterProducts fills it, and the next button reads from it.
		productList = new ArrayList<HashMap<String, String>>();
		QuoteData.items=productList;
		

		DisplayImageOptions.Builder localInstance = new DisplayImageOptions.Builder();
		localInstance.showImageForEmptyUri(R.drawable.image1);
		localInstance.showImageOnFail(R.drawable.image1);
		localInstance.showImageOnLoading(R.drawable.image1);
		localInstance.cacheInMemory(true);
		localInstance.cacheOnDisk(true);
		// RGB_565 stores two bytes per pixel instead of four and has no alpha. image1 stands in
		// while loading, on failure and for an empty URI.
		displayOptions = localInstance.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		
		
		
		// Stores the screen width and height in these QuoteData fields as they are named.
		QuoteData.selectedIndex = this.getResources().getDisplayMetrics().widthPixels;
		QuoteData.pageCount = this.getResources().getDisplayMetrics().heightPixels;
		gridView = (GridView) view.findViewById(R.id.gridview);
		gridAdapter = new GridAdapter();
		// Must be set before setAdapter, since getCount reads items.size() at once.
		gridAdapter.items = productList;
		gridAdapter.inflater = inflater;
		gridAdapter.fragment = this;
		gridView.setAdapter(gridAdapter);
		bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);
		
		englishTab = (TextView) view.findViewById(R.id.english);
		hindiTab = (TextView) view.findViewById(R.id.hindi);
		gujaratiTab = (TextView) view.findViewById(R.id.gujrati);
		englishTab.setOnClickListener(this);
		gujaratiTab.setOnClickListener(this);
		hindiTab.setOnClickListener(this);
		
		
		previewImage = (ImageView) view.findViewById(R.id.image);
		nextButton = (Button) view.findViewById(R.id.click);
		nextButton.setOnClickListener(this);
		
		
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(true);
		// Three vertical columns whose cells can differ in height.
		StaggeredGridLayoutManager lLayout = new StaggeredGridLayoutManager(
				3,StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(lLayout);
		
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Checks that the active network is connected, not that it is reachable; without one,
		// the grid stays empty and only the dialog is shown.
		boolean isConnected = networkInfo != null && networkInfo.isConnected();
		if (isConnected) {
			filterProducts();
			// Created only when connected, so offline the recycler has no adapter and shows
			// nothing.
			recyclerAdapter = new RecyclerAdapter(
					getActivity(),QuoteData.items);
			recyclerView.setAdapter(recyclerAdapter);

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setMessage("Check Internet Connection...");
			builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public final void onClick(DialogInterface dialog,int whichButton) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
		return view;

	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public final void onDetach() {
		super.onDetach();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	// Keeps only the products whose "uid" matches the current category
	private void filterProducts() {
		// Clears and refills rather than replacing the list, so every adapter and QuoteData.items
		// holding this reference stays in step.
		productList.clear();
		for(int i=0;i<ScrollableTabsActivity.products.size();i++) {
			// For example "uid" "3" and "03" both parse to 3 and match. A missing or non-numeric
			// uid throws NumberFormatException. Source order is kept.
			if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid"))==categoryId) {
				productList.add(ScrollableTabsActivity.products.get(i));
			}
		}
	}
	
	
	public final void onClick(View v) {
		// The guard stops at the last entry: with five items, imageIndex reaches 4 and later
		// presses do nothing.
		if (v == nextButton && imageIndex + 1 < productList.size()) {
			// imageIndex is incremented before use, so the first press loads index 1 and index 0
			// is never shown. It stops at the last entry and is never reset.
			imageIndex++;
			// For example a "name" of "a.jpg" loads imageBaseUrl followed by "a.jpg" into the
			// preview.
			imageLoader.displayImage(imageBaseUrl
					+ productList.get(imageIndex).get("name").toString(),
					previewImage);
		}else if(v==englishTab) {
			// Each tab records its index, then refills productList and redraws the grid.
			tabIndex=0;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		}else if(v==hindiTab) {
			tabIndex=1;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		}else if(v==gujaratiTab) {
			tabIndex=2;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		}

	}
	

	
	
	
	/**
	 * Uses getContext, so the fragment must be attached when this runs.
	 */
	final void showAd(){
		StartAppAd.showAd(getContext());
	}
	
	
	/**
	 * Raw adapter type, so onBindViewHolder casts each holder to ImageHolder, the only type
	 * onCreateViewHolder returns.
	 */
	public final class RecyclerAdapter extends RecyclerView.Adapter {
		private Context context;
		ArrayList<HashMap<String, String>> items;
		
		public RecyclerAdapter(Context context,ArrayList<HashMap<String, String>> items) {
			this.context=context;
			this.items=items;
		}
		
		@Override
		public final int getItemCount() {
			// Logs the size on every call, and the RecyclerView calls this often.
			AppLogger.log("JSON....url lenth = "+items.size());
			return items.size();
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View v;
		    v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item,null);
		    ImageHolder holder = new ImageHolder(v);
		    return holder;
		}


		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i) {
		    final ImageHolder holder = (ImageHolder)viewholder;
		    // For example a width of 1080 px gives tiles 360 px wide.
		    int w = ((Activity) holder.imageView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
		    ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		    
		    // Staggered tiles: a third of the screen wide, random height
		    params.width = w/3;
		    // Math.random is in [0,1), so the height is 200 to 599 px. A new height is drawn on
		    // every bind, so a tile changes height when rebound.
		    params.height = (int) (200 + Math.random() * 400);
		    holder.imageView.setLayoutParams(params);
		    
		    Resources res = holder.imageView.getContext().getResources();
		    
		    int s = AppConstants.screenWidth;
		    
		    
		    final int spacing = AppConstants.screenWidth;
		    // Uses the fragment's display options, so the placeholder and caching rules match the
		    // grid.
		    ImageLoader.getInstance().displayImage(imageBaseUrl+items.get(i).get("name").toString(), holder.imageView,displayOptions, new SimpleImageLoadingListener() {
				public final void onLoadingCancelled(String imageUri, View view) {
					super.onLoadingCancelled(imageUri, view);
				}
				
				public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
				}
				
				public final void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);
				}
				
				public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
				}
			});
		    
		    // The palette is built from the launcher icon, decoded on every bind, not from the
		    // loaded wallpaper. Every tile therefore gets the same vibrant background once
		    // generation finishes, and none if no vibrant swatch exists.
		    Palette.from(BitmapFactory.decodeResource(res, R.drawable.ic_launcher)).generate(new Palette.PaletteAsyncListener() {
                public final void onGenerated(Palette palette) {
                        Palette.Swatch vibrantSwatch = palette.getSwatchForTarget(Target.VIBRANT);
                        palette.getSwatchForTarget(Target.DARK_VIBRANT);
                        palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                        palette.getSwatchForTarget(Target.MUTED);
                        palette.getSwatchForTarget(Target.DARK_MUTED);
                        palette.getSwatchForTarget(Target.LIGHT_MUTED);
                        if (vibrantSwatch != null) {
                                vibrantSwatch.getTitleTextColor();
                                vibrantSwatch.getBodyTextColor();
                                holder.imageView.setBackgroundColor(vibrantSwatch.getRgb());
                        }
                }
            });
		}
	}

	/**
	 * Holds the tile image and opens ShowImage for its row on tap.
	 */
	public final class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		ImageView imageView;
		
		public ImageHolder(View view) {
			super(view);
			view.setOnClickListener(this);
			imageView = (ImageView) view.findViewById(R.id.image);
		}

		public final void onClick(View v) {
			// Read at click time so the position matches the current data. During a pending layout
			// change it can be -1, which would be sent as "-1".
			int position = getAdapterPosition();
			String key = String.valueOf(position);
			Intent i = new Intent(getActivity(), ShowImage.class);
			i.putExtra("Key", key);
			i.putExtra("Index", categoryId);
			startActivity(i);// launch content activity
			// No enter animation; the outgoing screen uses righttoleft.
			getActivity().overridePendingTransition(0, R.anim.righttoleft);
		}
	}
	
	
	//Grid Adapter
	
	public final class GridAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> items;
        LayoutInflater inflater;
        AllProductsFragment fragment;
       
        public final int getCount() {
            return items.size();
        }
       
        public final Object getItem(int position) {
            return items.get(position);
        }
       
        /**
         * The position serves as the id, so ids are not stable across a refill.
         */
        public final long getItemId(int position) {
            return position;
        }
       
        @Override
        public final View getView(final int i, View convertView, ViewGroup arg2) {
           GridViewHolder holder=null;
           // Reuses convertView and its tagged holder, so findViewById runs only when a row view
           // is first inflated.
           if(convertView==null){
        	   // GridViewHolder is an inner class of the fragment, so it needs an enclosing
        	   // instance.
        	   holder = fragment.new GridViewHolder();
           convertView = inflater.inflate(R.layout.list_item, null);
           holder.image = (ImageView) convertView.findViewById(R.id.image);
           holder.progress=(ProgressBar)convertView.findViewById(R.id.loading);
           holder.imageOverlay = (ImageView) convertView.findViewById(R.id.image1);
           convertView.setTag(holder);
           }else{
        	   holder=(GridViewHolder)convertView.getTag();
           }
           
           // Items from position 30 on stay locked until everything is unlocked
           if (!PhotoEditorApplication.isUnlocked() && i>=30) {
        	   // Both branches set alpha and overlay because a recycled view may come from a
        	   // position with the other lock state.
        	   holder.image.setAlpha(0.1f);
        	   holder.imageOverlay.setVisibility(View.VISIBLE);
				}else{
					holder.image.setAlpha(1f);
					holder.imageOverlay.setVisibility(View.GONE);
				}
           
           // Copied to a final local so the listener can reach it. The progress bar shows on start
           // and hides on complete, failure or cancel.
           final GridViewHolder finalHolder=holder;
           ImageLoader.getInstance().displayImage(imageBaseUrl
                   + items.get(i).get("name").toString(), holder.image,fragment.displayOptions, new SimpleImageLoadingListener() {
                    public final void onLoadingCancelled(String imageUri, View view) {
                        super.onLoadingCancelled(imageUri, view);
                        finalHolder.progress.setVisibility(View.GONE);
                    }
                    
                    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        finalHolder.progress.setVisibility(View.GONE);
                    }
                    
                    public final void onLoadingStarted(String imageUri, View view) {
                        super.onLoadingStarted(imageUri, view);
                        finalHolder.progress.setVisibility(View.VISIBLE);
                    }
                    
                    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        finalHolder.progress.setVisibility(View.GONE);
                    }
                });
   		
            // Set again on each getView so the listener captures this call's position i rather
            // than the recycled view's old one.
            holder.image.setOnClickListener(new View.OnClickListener() {
                       public final void onClick(View v) {
                    	   // Three outcomes: locked at 30 or more asks to unlock; locked below 30
                    	   // opens ShowImage with "Index" "4"; unlocked opens it with "Index" "9".
                    	   if (!PhotoEditorApplication.isUnlocked()) {
                        	   if(i>=30){
                        		   final AllProductsFragment host = fragment;
                        			// The later setPositiveButton and setNegativeButton calls
                        			// replace the null listeners given first.
                        			new AlertDialog.Builder(host.getActivity())
                    				.setIcon(R.drawable.icons)
                    		        .setTitle("Unlock")
                    		        .setMessage("Do you want to Unlcok All Images?")
                    		        .setPositiveButton("OK", null)
                    		        .setNegativeButton("Cancel", null)
                    		        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    		            public final void onClick(DialogInterface dialog, int which) {
                    		            	// Shows the ad, unlocks everything, then notifies the
                    		            	// grid so getView runs again and clears the dimming
                    		            	// and overlay from position 30 on.
                    		            	host.showAd();
                     			   			PhotoEditorApplication.unlockAll();
                     			   			host.gridAdapter.notifyDataSetChanged();
                    		            }
                    		        })
                    		        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    		            public final void onClick(DialogInterface dialog, int which) {
                    		            	//Cancel
                    		            }
                    		        })
                    				.show();
							}else{
							// The grid position is sent as a string under "Key", as in
							// ImageHolder.
							String key = i+"";
                            Intent i1 = new Intent(fragment.getActivity(), ShowImage.class);
                            i1.putExtra("Key", key);
                            i1.putExtra("Index", "4");
                            fragment.startActivity(i1);// launch content activity
                            fragment.getActivity().overridePendingTransition(0,R.anim.righttoleft);
							}

						}else{
							String key = i+"";
                            Intent i1 = new Intent(fragment.getActivity(), ShowImage.class);
                            i1.putExtra("Key", key);
                            i1.putExtra("Index", "9");
                            fragment.startActivity(i1);// launch content activity
                            fragment.getActivity().overridePendingTransition(0,R.anim.righttoleft);   
						}

                    }
                });
           return convertView;
        }
	}
	
	/**
	 * Caches the image, overlay and progress views found once per inflated row.
	 */
	public final class GridViewHolder {
	    ImageView image,imageOverlay;
	    ProgressBar progress;
	}
	
	
	
}
