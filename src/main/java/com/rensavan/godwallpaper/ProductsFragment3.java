/*
 * Shows one category of wallpapers, taken from ScrollableTabsActivity.products, as a grid and as a
 * staggered three-column list. On each view creation it sets up the shared image loader, shows an
 * ad once per fragment instance and, if the network is connected, fills the static products list
 * with the rows whose "uid" equals categoryId. That same list object is published as
 * QuoteData.items and read by both ImageGridAdapter and ProductAdapter, so every refill is seen by
 * both. Taps open ShowImage with the tapped position as the "Key" extra, while grid items from
 * position 30 on ask the user to unlock everything first.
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

public final class ProductsFragment3 extends Fragment implements View.OnClickListener{

    private static String productsUrl = "http://wallpaper-host.example/letterwallpaper/get_all_products.php";
	public static String imageBaseUrl = "http://wallpaper-host.example/letterwallpaper/image/";
	TextView englishButton,gujaratiButton,hindiButton;
	ImageView previewImage;
	Button nextButton;
	GridView gridView;
	ImageGridAdapter gridAdapter;
	AppData helper = new AppData();
	ImageLoader imageLoader;
	int selectedLanguage = 0; // default 0.english - 1.hindi - 2.gujarati
	private ProductAdapter recyclerAdapter;
	RecyclerView recyclerView;
	/**
	 * Static and replaced in each onCreateView, so anything holding an earlier list object no
	 * longer sees later refills.
	 */
	public static ArrayList<HashMap<String, String>> products; 
	DisplayImageOptions displayOptions;
	JSONArray jsonArray = null;
	/**
	 * Position of the preview image in products, advanced only by nextButton.
	 */
	int imageIndex = 0;
	FrameLayout bottomAdLayout;
	/**
	 * Matched against each row's "uid" in filterProducts and sent as the int "Index" extra from
	 * the staggered list.
	 */
	int categoryId = 6;
	/**
	 * An instance field, so a new fragment instance shows the ad again but a view recreated on the
	 * same instance does not.
	 */
	boolean adShown = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.all_products, container, false);
		imageLoader = ImageLoader.getInstance();
		// Runs on every view creation; Universal Image Loader keeps its first configuration and
		// only warns when init is called again.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		if(!adShown){
			adShown = true;
			showAd();
		}
		
		// The list is replaced on every view creation, so data from an earlier view is dropped.
		products = new ArrayList<HashMap<String, String>>();
		// Same object as products, so ShowImage can read the filtered rows through QuoteData by
		// the position it is given.
		QuoteData.items = products;
		 DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		  optionsBuilder.showImageForEmptyUri(R.drawable.image1);
		  optionsBuilder.showImageOnFail(R.drawable.image1);
		  optionsBuilder.showImageOnLoading(R.drawable.image1);
		  optionsBuilder.cacheInMemory(true);
		  optionsBuilder.cacheOnDisk(true);
		  // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
		  displayOptions = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
		 
		  // Screen width and height are stored under these QuoteData names as they stand.
		  QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
		  QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;
		gridView = (GridView) v.findViewById(R.id.gridview);
		gridAdapter = new ImageGridAdapter();
		gridAdapter.fragment = this;
		gridAdapter.inflater = inflater;
		gridAdapter.products = products;
		gridView.setAdapter(gridAdapter);
		bottomAdLayout = (FrameLayout) v.findViewById(R.id.Bottom_add);
		
		englishButton = (TextView) v.findViewById(R.id.english);
		hindiButton = (TextView) v.findViewById(R.id.hindi);
		gujaratiButton = (TextView) v.findViewById(R.id.gujrati);
		englishButton.setOnClickListener(this);
		gujaratiButton.setOnClickListener(this);
		hindiButton.setOnClickListener(this);
		
		previewImage = (ImageView) v.findViewById(R.id.image);
		nextButton = (Button) v.findViewById(R.id.click);
		nextButton.setOnClickListener(this);
		
		recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
		    recyclerView.setHasFixedSize(true);
		    // Three columns, matching the width/3 that ProductAdapter gives each image.
		    recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
		    ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
			// The active network must be connected; when it is not the list stays unset and a
			// dialog is shown instead.
			boolean connected = cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
			if(connected){
			    filterProducts();
			    // The adapter holds products by reference, so filterProducts must run on
			    // this list, not a new one.
			    recyclerAdapter = new ProductAdapter(getActivity(), QuoteData.items);
		    recyclerView.setAdapter(recyclerAdapter);
			} else {
				// No adapter is set on this path, so the staggered list stays empty.
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setMessage("Check Internet Connection...");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
			AlertDialog dialog = builder.create();
			dialog.show();
			}
		return v;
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
	 * Refills products with the rows of ScrollableTabsActivity.products whose "uid" parses to
	 * categoryId, in source order; for example uids "6","3","6" keep the first and third rows. A
	 * "uid" that is not an integer makes parseInt throw NumberFormatException.
	 */
	private void filterProducts() {
	    
	    // products is the same list handed to ProductAdapter, so it is cleared in place
	    // instead of replaced to keep the adapter seeing the filtered rows.
	    products.clear();
	    for(int i=0;i<ScrollableTabsActivity.products.size();i++) {
	        if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == categoryId) {
	            products.add(ScrollableTabsActivity.products.get(i));
	        }
	    }
	    
    }

    @Override
	public void onClick(View arg0) {
		// The bound check means that with 3 products imageIndex goes 0, 1, 2 and further presses
		// do nothing.
		if(arg0==nextButton && imageIndex + 1 < products.size()){
			imageIndex++;
			// imageIndex is incremented before use, so the first press shows entry 1, not 0;
			// it stops at the last entry of products, which filterProducts fills.
			imageLoader.displayImage(imageBaseUrl
					+ products.get(imageIndex).get("name").toString(),
					previewImage);
		}else if(arg0==englishButton){
			selectedLanguage = 0;
			filterProducts();
			// Only the grid adapter is notified here.
			gridAdapter.notifyDataSetChanged();
		}else if(arg0==hindiButton){
			selectedLanguage = 1;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		}else if(arg0==gujaratiButton){
			selectedLanguage = 2;
			filterProducts();
			gridAdapter.notifyDataSetChanged();
		}
	}
		
	/**
	 * Caches one grid cell's views in the cell's tag so a recycled cell skips findViewById.
	 */
	public final class GridViewHolder {
		ImageView image;
		ProgressBar loading;
		ImageView lockOverlay;
	}
	/**
	 * Its fields are assigned by onCreateView after construction and must be set before the
	 * GridView first asks for a view.
	 */
	public final class ImageGridAdapter extends BaseAdapter {
		ProductsFragment3 fragment;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> products;

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the id, so ids are not stable across refills.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			GridViewHolder holder;
			if (convertView == null) {
				// The holder is an inner class of the fragment, so it is created through the
				// fragment instance.
				holder = fragment.new GridViewHolder();
				convertView = inflater.inflate(R.layout.list_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.loading = (ProgressBar) convertView
						.findViewById(R.id.loading);
				holder.lockOverlay = (ImageView) convertView
						.findViewById(R.id.image1);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			// Items from position 30 on stay locked until everything is unlocked
			if (PhotoEditorApplication.isUnlocked() || position < 30) {
				// Both branches set alpha and overlay every time because a recycled cell may carry
				// the other state; position 29 is drawn fully opaque, position 30 at 0.1 with the
				// lock overlay.
				holder.image.setAlpha(1F);
				holder.lockOverlay.setVisibility(View.GONE);
			} else {
				holder.image.setAlpha(0.1F);
				holder.lockOverlay.setVisibility(View.VISIBLE);
			}
			// Each listener callback captures this holder, and only its progress bar is toggled:
			// shown on start, hidden on completion, failure or cancel.
			final GridViewHolder gridHolder = holder;
			ImageLoader.getInstance().displayImage(imageBaseUrl
					+ products.get(position).get("name").toString(),
					holder.image, fragment.displayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
							gridHolder.loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							gridHolder.loading.setVisibility(View.GONE);
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							gridHolder.loading.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
							gridHolder.loading.setVisibility(View.GONE);
						}
					});
			holder.image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(!PhotoEditorApplication.isUnlocked()){
					// While still locked, positions 0 to 29 open ShowImage with Index "4"; once
					// everything is unlocked the else branch below sends Index "9" for any
					// position.
					if (position < 30) {
					String value = position + "";
					Intent intent = new Intent(fragment.getActivity(),
							ShowImage.class);
					intent.putExtra("Key", value);
					intent.putExtra("Index", "4");
					fragment.startActivity(intent);
					fragment.getActivity().overridePendingTransition(0,
							R.anim.righttoleft);
				} else {
					final ProductsFragment3 activity = fragment;
					// Each later setPositiveButton or setNegativeButton call replaces the earlier
					// one, so the listeners given last are the ones the dialog uses.
					new AlertDialog.Builder(activity.getActivity())
							.setIcon(R.drawable.icons)
							.setTitle("Unlock")
							.setMessage("Do you want to Unlcok All Images?")
							.setPositiveButton("OK", null)
							.setNegativeButton("Cancel", null)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											activity.showAd();
											// After the ad, everything is unlocked and the grid is
											// refreshed, so getView clears the dim and overlay on
											// every cell.
											PhotoEditorApplication.unlockAll();
											activity.gridAdapter.notifyDataSetChanged();
										}
									}).setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
								}
							}).show();
				}
					}else{
						String value = position + "";
						Intent intent = new Intent(fragment.getActivity(),
								ShowImage.class);
						intent.putExtra("Key", value);
						intent.putExtra("Index", "9");
						fragment.startActivity(intent);
						fragment.getActivity().overridePendingTransition(0,
								R.anim.righttoleft);
					}
				}
			});
			return convertView;
		}
	}
	/**
	 * Also called from the unlock dialog, with the fragment's context at that moment.
	 */
	final void showAd(){
		StartAppAd.showAd(getContext());
	}
	/**
	 * One cell of the staggered list; the whole item view is the tap target.
	 */
	public final class ProductViewHolder extends RecyclerView.ViewHolder implements android.view.View.OnClickListener
	  {
	    
	    ImageView imageView;
	    
	    public ProductViewHolder(final View itemView)
	    {
	      super(itemView);
	      itemView.setOnClickListener(this);
	      imageView=(ImageView)itemView.findViewById(R.id.image);
	    }

	    @Override
	    public void onClick(View view) {
	        
	    	// getAdapterPosition() is taken as this holder's adapter position and sent as text, so ShowImage gets
	    	// an index into QuoteData.items, the filtered list.
	    	String value = getAdapterPosition()+"";
	      Intent intent = new Intent(getActivity(), ShowImage.class);
	      	intent.putExtra("Key", value);
		    // Put as an int, whereas the grid adapter puts "Index" as a String.
		    intent.putExtra("Index", categoryId);
		    startActivity(intent);
		    getActivity().overridePendingTransition(0,R.anim.righttoleft);
	      
	    }
	  }

	 /**
	  * Reads the list it was constructed with by reference, so later filterProducts calls change
	  * what it shows without a new adapter.
	  */
	 public final class ProductAdapter extends RecyclerView.Adapter
	  {

	    ArrayList<HashMap<String, String>> products;

	    private Context context;

	    public ProductAdapter(Context context, ArrayList<HashMap<String, String>> products)
	    {
	      this.context = context;
	      this.products = products;
	    }
	    
	    @Override
	    public int getItemCount()
	    {
	      // Logs the size on every call, and RecyclerView calls this often.
	      AppLogger.log("JSON....url lenth = " + products.size());
	      return products.size();
	    }

	    @Override
	    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
	    {
	      final ProductViewHolder productViewHolder = (ProductViewHolder) holder;

	      // Math.random() is in [0, 1), so the height is 200 to 599 px and changes each time a
	      // cell is rebound.
	      int rnd = (int) (200.0 + Math.random() * 400.0);
	      // Needs the image view's context to be an Activity; on a 1080-pixel-wide display each
	      // cell is 360 px wide.
	      int width = ((Activity)productViewHolder.imageView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
	      ViewGroup.LayoutParams lp = productViewHolder.imageView.getLayoutParams();
	      lp.width = width/3;
	      lp.height = rnd;
	      productViewHolder.imageView.setLayoutParams(lp);
	      
	      
	      
	      Resources resources = productViewHolder.imageView.getContext().getResources();
	      
	      int defaultWidth = AppConstants.screenWidth;
	      int defaultHeight = AppConstants.screenWidth;
	        // Uses the fragment's displayOptions, so the placeholder, memory and disk caching and
	        // RGB_565 apply here too.
	        ImageLoader.getInstance().displayImage(imageBaseUrl
	                + products.get(position).get("name").toString(),
	                productViewHolder.imageView, displayOptions, new SimpleImageLoadingListener() {
	                    @Override
	                    public void onLoadingCancelled(String imageUri, View view) {
	                        super.onLoadingCancelled(imageUri, view);
	                    }

	                    @Override
	                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	                        super.onLoadingComplete(imageUri, view, loadedImage);
	                    }

	                    @Override
	                    public void onLoadingStarted(String imageUri, View view) {
	                        super.onLoadingStarted(imageUri, view);
	                    }

	                    @Override
	                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	                        super.onLoadingFailed(imageUri, view, failReason);
	                    }
	                });
	        
	        // Decodes the launcher icon on every bind and computes its palette asynchronously.
	        Palette.from(BitmapFactory.decodeResource(resources, R.drawable.ic_launcher))
	        .generate(new Palette.PaletteAsyncListener() {
			    @Override
			    public void onGenerated(Palette palette) {
			        Palette.Swatch vibrantSwatch = palette.getSwatchForTarget(Target.VIBRANT);
			        Palette.Swatch darkVibrantSwatch = palette.getSwatchForTarget(Target.DARK_VIBRANT);
			        Palette.Swatch lightVibrantSwatch = palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
			        Palette.Swatch mutedSwatch = palette.getSwatchForTarget(Target.MUTED);
			        Palette.Swatch darkMutedSwatch = palette.getSwatchForTarget(Target.DARK_MUTED);
			        Palette.Swatch lightMutedSwatch = palette.getSwatchForTarget(Target.LIGHT_MUTED);

			        if (vibrantSwatch != null) {
			            vibrantSwatch.getTitleTextColor();
			            vibrantSwatch.getBodyTextColor();
			            // The vibrant colour fills the cell background, which shows behind the
			            // image; when the icon has no vibrant swatch the background is left
			            // unchanged.
			            productViewHolder.imageView.setBackgroundColor(vibrantSwatch.getRgb());
			        }

			        
			    }
			});

	    }

	    @Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
	    {
	      // Inflates the same list_item layout as the grid, but only R.id.image is used here.
	      View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);

	      ProductViewHolder pvh = new ProductViewHolder(itemView);

	      return pvh;
	    }

	  }
}
