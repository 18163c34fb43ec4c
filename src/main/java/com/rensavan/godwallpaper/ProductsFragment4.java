/*
 * Shows the wallpapers of one category, the entries whose "uid" equals categoryId (7), in a
 * fragment. onCreateView creates the static products list and shares it as QuoteData.items. When
 * online, it copies the matching entries of ScrollableTabsActivity.products into that list and
 * hands it to a staggered three-column RecyclerView, whose cells get a random height and open
 * ShowImage on tap. A GridView adapter over the same list fades entries from position 30 on and
 * shows a lock icon unless PhotoEditorApplication reports unlocked, and it offers an unlock
 * dialog. Tab clicks refilter and refresh only the GridView; offline, a dialog appears and the
 * list stays empty.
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

import com.LetterWallpaper.AtoZLetterImages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public final class ProductsFragment4 extends Fragment implements View.OnClickListener {


    private static String productsUrl = "http://wallpapers.example/letterwallpaper/get_all_products.php";
    /**
     * Prefix each entry's "name" is appended to when building image URLs for the grid, the
     * RecyclerView and the preview.
     */
    public static String imageBaseUrl = "http://wallpapers.example/letterwallpaper/image/";
    GridView gridView;

	FrameLayout bottomAdLayout;
	/**
	 * Static and the same object as QuoteData.items, so both recycler and grid adapters see each
	 * refill done by filterByCategory.
	 */
	public static ArrayList<HashMap<String, String>> products;
	AppData helper = new AppData();
	int selectedTab = 0;
	JSONArray jsonArray = null;
	int imageIndex = 0;
	TextView englishTab, gujaratiTab, hindiTab;
	Button clickButton;
	ImageView previewImage;
	ImageLoader imageLoader;
	ProductGridAdapter gridAdapter;
	/**
	 * Set to true on the first onCreateView; products is recreated whether or not it was already
	 * true.
	 */
	boolean loaded = false;
    DisplayImageOptions displayOptions;
    /**
     * The uid value filterByCategory keeps; ProductViewHolder also sends it as an int "Index"
     * extra, unlike the grid adapter's string extras.
     */
    int categoryId = 7;
    private ProductRecyclerAdapter recyclerAdapter;
   RecyclerView recyclerView;
    /**
     * Cell of the staggered RecyclerView. A tap sends the adapter position as the string "Key";
     * that position matches the index in products, because the adapter reads that list directly.
     */
    public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;

        public ProductViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            imageView = (ImageView) v.findViewById(R.id.image);

        }
        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            final String key = String.valueOf(index);
            Intent intent = new Intent(getActivity(), ShowImage.class);
            intent.putExtra("Key", key);
            intent.putExtra("Index", categoryId);
            startActivity(intent);
            getActivity().overridePendingTransition(0, R.anim.righttoleft);
        }

    }

               /**
                * Adapter for the staggered grid over the list it is given, which onCreateView
                * passes as QuoteData.items, the same object as products.
                */
               public final class ProductRecyclerAdapter extends RecyclerView.Adapter {

                private Context context;
                ArrayList<HashMap<String, String>> items;

                public ProductRecyclerAdapter(Context context, ArrayList<HashMap<String, String>> items) {
                    this.context = context;
                    this.items = items;
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
                    ProductViewHolder vh = new ProductViewHolder(v);
                    return vh;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    final ProductViewHolder finalHolder = (ProductViewHolder) holder;

                    // One third of the screen wide, random height for the staggered look
                    int width = ((Activity) finalHolder.imageView.getContext()).getWindowManager().getDefaultDisplay().getWidth();
                    ViewGroup.LayoutParams lp =  finalHolder.imageView.getLayoutParams();
                    lp.width = width / 3 ;
                    lp.height = (int)(Math.random() * 400)+200;
                    finalHolder.imageView.setLayoutParams(lp);

                    Resources res = finalHolder.imageView.getContext().getResources();
                    int imageWidth   = AppConstants.screenWidth ;
                    int imageHeight = AppConstants.screenWidth ;
                    // Image URL is imageBaseUrl plus the entry's "name"; the listener only
                    // forwards to the default callbacks.
                    ImageLoader.getInstance().displayImage(imageBaseUrl+items.get(position).get("name").toString(), finalHolder.imageView, displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                        }
                    });
                    // The palette is built from the bundled launcher icon on each bind, not from
                    // the downloaded image, and arrives asynchronously. getSwatchForTarget returns
                    // null when the palette has no swatch for a target, and then the background is
                    // left as it was.
                    Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // Only the first swatch is used for the background
                            Palette.Swatch swatch = palette.getSwatchForTarget(Target.VIBRANT);
                            palette.getSwatchForTarget(Target.DARK_VIBRANT);
                            palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                            palette.getSwatchForTarget(Target.MUTED);
                            palette.getSwatchForTarget(Target.DARK_MUTED);
                            palette.getSwatchForTarget(Target.LIGHT_MUTED);

                            if (swatch != null) {
                                int i = swatch.getTitleTextColor();
                                int j = swatch.getBodyTextColor();
                                finalHolder.imageView.setBackgroundColor(swatch.getRgb());
                            }
                        }
                    });


                }
                @Override
                public int getItemCount() {
                    // Logs on every call, which RecyclerView makes often.
                    AppLogger.log("JSON....url lenth = " + items.size());
                    return items.size();
                }
            }

    /**
     * Fragments need a public no-argument constructor so the system can recreate them.
     */
    public ProductsFragment4() {
    }

	/** The system calls when creating the fragment */
	@SuppressWarnings("unused")
	@Override public void onCreate(Bundle savedInstanceState)
	{	super.onCreate(savedInstanceState);  }

	/** The system calls when creating the fragment */
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.all_products, container, false);

		imageLoader = ImageLoader.getInstance();
		// Initialises the shared loader with a default configuration before any adapter requests
		// an image.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		if(!loaded){

			loaded= true;
		}
			// A new list on every view creation; assigning it to QuoteData.items next keeps the
			// two names pointing at one object.
			products = new ArrayList<HashMap<String, String>>();

		QuoteData.items = products;

		// Placeholders for loading, failure and empty URI, with memory and disk caching and 2-byte
		// RGB_565 pixels.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.image1);
		builder.showImageOnFail(R.drawable.image1);
		builder.showImageOnLoading(R.drawable.image1);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		DisplayImageOptions options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
		displayOptions = options;

		QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
		QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		gridAdapter = new ProductGridAdapter();
		gridAdapter.inflater = inflater;
		gridAdapter.fragment = this;
		gridAdapter.items = products;
		gridView.setAdapter(gridAdapter);
		bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);

		englishTab     	= (TextView) rootView.findViewById(R.id.english);
		hindiTab     	= (TextView) rootView.findViewById(R.id.hindi);
		gujaratiTab     = (TextView) rootView.findViewById(R.id.gujrati);
		englishTab.setOnClickListener(this);gujaratiTab.setOnClickListener(this); hindiTab.setOnClickListener(this);

		previewImage = (ImageView) rootView.findViewById(R.id.image);
		clickButton  = (Button) rootView.findViewById(R.id.click);
		clickButton.setOnClickListener(this);

		// Three vertical columns of unequal height suit the random cell heights set in
		// onBindViewHolder.
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

		recyclerView.setHasFixedSize(true);

		recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

		ConnectivityManager cm = (ConnectivityManager)  getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if connected with internet
		boolean isConnected = networkInfo != null && networkInfo.isConnected();
		if (isConnected) {
			// Filtering runs before the adapter is created, so its first layout already sees the
			// category's entries.
			filterByCategory();
			recyclerAdapter = new ProductRecyclerAdapter(getActivity(), QuoteData.items );
			recyclerView.setAdapter(recyclerAdapter);
		} else {
			// Offline path: the RecyclerView gets no adapter and the list stays empty.
			AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
			builder1.setMessage("Check Internet Connection...");
			builder1.setPositiveButton(
					"Ok",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert11 = builder1.create();
			alert11.show();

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
	public void onActivityResult( int requestCode, int resultCode,
								  Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}
	/**
	 * Clears products and refills it from ScrollableTabsActivity.products (not
	 * ScrollableTabsActivity1). The uid is compared as a number, so "07" matches 7 just as "7"
	 * does; a null or non-numeric uid throws NumberFormatException, which nothing catches.
	 */
	private void filterByCategory() {
		products.clear();
		for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
			if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == categoryId)
				products.add(ScrollableTabsActivity.products.get(i));
		}
	}



	@Override
	public void onClick(View v) {
		// Advances the preview only while a later entry exists: with 2 entries and imageIndex 1, 2
		// < 2 fails and nothing changes.
		if (v == clickButton && imageIndex + 1 < products.size()) {
				imageIndex++;
			imageLoader.displayImage(imageBaseUrl+products.get(imageIndex).get("name").toString(), previewImage);

		}
		else if(v == englishTab){selectedTab = 0; filterByCategory(); gridAdapter.notifyDataSetChanged();}
		else if(v == hindiTab){selectedTab = 1; filterByCategory(); gridAdapter.notifyDataSetChanged();}
		else if(v == gujaratiTab){selectedTab = 2; filterByCategory(); gridAdapter.notifyDataSetChanged();}
	}
/**
 * GridView adapter; the fragment sets inflater, fragment and items before attaching it, and the
 * row id is the position.
 */
public final class ProductGridAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ProductsFragment4 fragment;
	ArrayList<HashMap<String, String>> items;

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
						final ViewGroup parent) {

		ProductGridHolder holder;
		if (convertView == null) {
			// ProductGridHolder is an inner class of the fragment, so it needs the fragment
			// instance to be created.
			holder = fragment.new ProductGridHolder();
			convertView = inflater.inflate(R.layout.list_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
			holder.lockIcon = (ImageView) convertView.findViewById(R.id.image1);

			convertView.setTag(holder);
		}
		else {
			holder = (ProductGridHolder) convertView.getTag();
		}

		// Without premium only the first 30 images are unlocked
		if (!PhotoEditorApplication.isUnlocked() && position >= 30){
			// Both branches set alpha and lock visibility because a recycled row may still carry
			// the other state.
			holder.imageView.setAlpha((float) 0.10);holder.lockIcon.setVisibility(View.VISIBLE);
		} else {
			holder.imageView.setAlpha((float) 1);holder.lockIcon.setVisibility(View.GONE);}

		ProductGridHolder finalHolder = holder;
		// The progress bar shows from load start until completion, failure or cancellation.
		ImageLoader.getInstance().displayImage(imageBaseUrl+items.get(position).get("name").toString(), holder.imageView, fragment.displayOptions, new SimpleImageLoadingListener() {
			@Override
            public void onLoadingCancelled(String imageUri, View view) {
				super.onLoadingCancelled(imageUri, view);
				finalHolder.progressBar.setVisibility(View.GONE);
			}

			@Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				super.onLoadingComplete(imageUri, view, loadedImage);
				finalHolder.progressBar.setVisibility(View.GONE);
			}

			@Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				super.onLoadingFailed(imageUri, view, failReason);
				finalHolder.progressBar.setVisibility(View.GONE);
			}

			@Override
            public void onLoadingStarted(String imageUri, View view) {
				super.onLoadingStarted(imageUri, view);
				finalHolder.progressBar.setVisibility(View.VISIBLE);
			}
		});

		// Without unlock, position 29 opens ShowImage with "Index" "4" while position 30 asks to
		// unlock; once unlocked, every position opens with "Index" "9".
		holder.imageView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
					if (!PhotoEditorApplication.isUnlocked()){
						if (position<30) {
							final String key = ""+position;
							Intent intent1 = new Intent(fragment.getActivity(), ShowImage.class);
							intent1.putExtra("Key", key);
							intent1.putExtra("Index", "4");
							fragment.startActivity(intent1);
							fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
						}else {
							final ProductsFragment4 productsFragment = fragment;

	                        // The later setPositiveButton and setNegativeButton calls replace the
	                        // earlier ones with null listeners, so OK runs the unlock and Cancel
	                        // only closes the dialog.
	                        new AlertDialog.Builder(productsFragment.getActivity())
	                                .setIcon(R.drawable.icons)
	                                .setTitle("Unlock")
	                                .setMessage("Do you want to Unlcok All Images?")
	                                .setPositiveButton("OK", null)
	                                .setNegativeButton("Cancel", null)
	                                .setPositiveButton("OK",
	                                        new DialogInterface.OnClickListener() {
	                                            @Override
                                                public void onClick(DialogInterface dialog,
	                                                                int which) {
	                                                // After unlocking, the refresh makes getView redraw
	                                                // every row at full alpha with the lock hidden.
	                                                PhotoEditorApplication.unlockAll();
	                                                productsFragment.gridAdapter.notifyDataSetChanged();
	                                            }
	                                        })
	                                .setNegativeButton("Cancel",
	                                        new DialogInterface.OnClickListener() {

	                                            @Override
                                                public void onClick(DialogInterface dialog,
	                                                                int which) {

	                                            }
	                                        }).show();
	                    }

					} else {
						final String key = ""+position;
						Intent intent1 = new Intent(fragment.getActivity(), ShowImage.class);
						intent1.putExtra("Key", key);
						intent1.putExtra("Index", "9");
						fragment.startActivity(intent1);
						fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
					}
			}


		});

		return convertView;
	}
}

/**
 * Caches a grid row's image, lock icon and progress bar, stored in the row's tag.
 */
public final class ProductGridHolder {
	ImageView imageView, lockIcon;
	ProgressBar progressBar;
}

}
