/*
 * Fragment that shows wallpaper thumbnails from a remote image folder in a grid and a staggered
 * recycler list, both backed by the shared static products list. When the view is created, it sets
 * up the image loader and display options. If a network is available, it fills products through
 * filterProducts from ScrollableTabsActivity.products and attaches the recycler adapter. The three
 * tab buttons re-run the filter and refresh the grid, and the click button steps a main image view
 * through products. Grid positions from 30 on are dimmed and open an unlock dialog until the
 * app-wide unlock flag is set by UnlockConfirmListener.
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
import androidx.palette.graphics.Palette;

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

public final class WallpaperFragment extends Fragment implements OnClickListener
{

	TextView englishButton,gujaratiButton,hindiButton;
	ImageView mainImageView;
	Button clickButton;
	FrameLayout bottomAddLayout;
	private static String productsUrl = "http://images.example/letterwallpaper/get_all_products.php";
	/**
	 * Each product's "name" value is appended to this prefix to form its image URL, in both
	 * adapters and in onClick.
	 */
	public static String imageBaseUrl="http://images.example/letterwallpaper/image/";
	ImageLoader imageLoader;
	GridView gridView;
	ImageGridAdapter gridAdapter;
	DisplayImageOptions displayOptions;
    RecyclerView recyclerView;
    private ImageRecyclerAdapter recyclerAdapter;
	AppData helper=new AppData();
	/**
	 * Static and shared: the same list instance goes to QuoteData.items and to both adapters.
	 * filterProducts changes it in place, so all holders see the same contents.
	 */
	public static ArrayList<HashMap<String, String>> products;
	/**
	 * Set to 0, 1 or 2 by the English, Hindi and Gujarati buttons.
	 */
	int selectedTab=0;
	JSONArray jsonArray = null;
	/**
	 * Index into products of the image last shown in mainImageView; it only ever increases.
	 */
	int imageIndex=0;
	boolean initialized=false;
	/**
	 * filterProducts keeps only products whose "uid" equals this, and recycler cells pass it as
	 * the int "Index" extra.
	 */
	int uid=1;
	
	public WallpaperFragment() 
	{		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	}
    
	@Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
	{
        View rootView = inflater.inflate(R.layout.all_products, container, false);

		// The loader is a process-wide singleton, so the options built below apply to every
		// displayImage call made through it.
		imageLoader=ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
		   
		
		if(!initialized)
		{
		 initialized=true;

		}
		
		// A fresh list is created on every view creation, and QuoteData.items is repointed so it
		// keeps referring to the same instance as products.
		products = new ArrayList<HashMap<String, String>>();
		QuoteData.items = products;
	    // The same placeholder drawable is used for an empty URI, a failed load and a load in
	    // progress. Images are cached both in memory and on disk, so rebinding a cell can skip the
	    // network.
	    DisplayImageOptions.Builder aOptions = new DisplayImageOptions.Builder();
	    aOptions.showImageForEmptyUri(R.drawable.image1);
	    aOptions.showImageOnFail(R.drawable.image1);
	    aOptions.showImageOnLoading(R.drawable.image1);
		aOptions.cacheInMemory(true);
		aOptions.cacheOnDisk(true);

		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory at
		// the cost of the alpha channel.
		aOptions.bitmapConfig(Bitmap.Config.RGB_565); // optional

		displayOptions=aOptions.build();
	    recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerView);
	    recyclerView.setHasFixedSize(true);
        // Three spans with orientation 1, which is StaggeredGridLayoutManager.VERTICAL, so items
        // fill three columns and scroll vertically.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3,  1));
	    // Screen width in pixels goes into QuoteData.selectedIndex, unchanged by the
	    // multiplication by 1, and the height goes into QuoteData.pageCount.
	    QuoteData.selectedIndex=getResources().getDisplayMetrics().widthPixels*1;
	    QuoteData.pageCount=getResources().getDisplayMetrics().heightPixels;

	    // getView relies on owner, items and inflater, so all three are assigned before the
	    // adapter is attached.
	    gridView = (GridView) rootView.findViewById(R.id.gridview);
	    gridAdapter = new ImageGridAdapter();
	    gridAdapter.owner = this;
	    gridAdapter.items = products;
	    gridAdapter.inflater = inflater;
	    gridView.setAdapter(gridAdapter);
	    bottomAddLayout=(FrameLayout) rootView.findViewById(R.id.Bottom_add);


	    englishButton=(TextView) rootView.findViewById(R.id.english);
	    hindiButton=(TextView) rootView.findViewById(R.id.hindi);
	    gujaratiButton=(TextView) rootView.findViewById(R.id.gujrati);


	    englishButton.setOnClickListener(this);
	    gujaratiButton.setOnClickListener(this);
	    hindiButton.setOnClickListener(this);

		mainImageView=(ImageView) rootView.findViewById(R.id.image);
		clickButton=(Button) rootView.findViewById(R.id.click);
		clickButton.setOnClickListener(this);


	    // getActiveNetworkInfo returns null when there is no network at all, so it is checked for
	    // null before isConnected is asked.
	    ConnectivityManager connManager = (ConnectivityManager)  getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	    boolean isConnected = connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isConnected();

	    // Only when connected is the list filled and the recycler given an adapter. Offline, the
	    // grid stays bound to the empty list and an alert is shown instead.
	    if (isConnected) {
	        filterProducts();
	        recyclerAdapter=new ImageRecyclerAdapter(getActivity(),QuoteData.items);	    
		    recyclerView.setAdapter(recyclerAdapter);

	        
	    }
	    else {
	    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
	  	    alertDialog.setMessage("Check Internet Connection...");
	  	  alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener()
		  {
		      @Override
		      public void onClick(DialogInterface dialog, int which)
		      {
		          dialog.dismiss();
		      }
		  });
	  	
	  	    //Showing Alert Message
	  	    AlertDialog alert=alertDialog.create();
	  	    alert.show();
	    }

	        return rootView;
	    }

	@Override  
	 public void onAttach(Activity activity) 
	{  
	   super.onAttach(activity);  
	    
	  }  
	
	   @Override  
	   public void onDetach() 
	{  
	      super.onDetach();  
	        
	    }  
	   
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	    super.onActivityResult(requestCode, resultCode, data);   
	}	
		
	/**
	 * Recycler cell whose whole item view is clickable and opens ShowImage for that cell's
	 * position.
	 */
	public final class ImageViewHolder extends RecyclerView.ViewHolder implements OnClickListener
	{
		
		ImageView imageView;
		  public ImageViewHolder(View v)
		  {	
		    super(v);
		    v.setOnClickListener(this);
		    imageView=(ImageView) v.findViewById(R.id.image);
		  }
		  
		@Override
		public void onClick(View view)
		{
			
			
			// getAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to a
			// position, and the key would then be "-1".
			String key="" + getAdapterPosition();
			Intent intent = new Intent(getActivity(), ShowImage.class);
			intent.putExtra("Key",key);
			// Here "Index" is sent as the int uid, whereas grid cells send it as a String.
			intent.putExtra("Index",uid);
			startActivity(intent);
			// 0 means no enter animation; righttoleft plays as the exit animation of the current
			// activity.
			getActivity().overridePendingTransition(0,R.anim.righttoleft);
				
		}
		    
	}
	
	/**
	 * Binds each product to a cell of random height and starts both the image download and an
	 * asynchronous palette tint for it.
	 */
	public final class ImageRecyclerAdapter extends RecyclerView.Adapter<com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder>
	{

		  private Context context;
		  /**
		   * Built in onCreateView with QuoteData.items, which is the same list as products.
		   */
		  ArrayList<HashMap<String, String>> items;
		  
		  public ImageRecyclerAdapter(Context context,ArrayList<HashMap<String, String>> items)
		  {
		    this.context = context;
		    this.items=items;
		    
		  }
		  @Override
		  public com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
		  {
		    // create new viewholder
		    View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item,null);
		    ImageViewHolder holder = new ImageViewHolder(v);
		    return holder;
		  }
		  @Override
		  public void onBindViewHolder(com.rensavan.godwallpaper.WallpaperFragment.ImageViewHolder holder, int position) 
		  {
			  final ImageViewHolder currentHolder=holder;
			  // Each cell is a third of the display width, matching the three spans of the layout
			  // manager.
			  Display display = ((Activity) holder.imageView.getContext()).getWindowManager().getDefaultDisplay();
			  int width = display.getWidth();
			  
		      ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		      params.width = width/3;
		      // Math.random() is in [0, 1), so the height lies between 200 and 599 px; for example
		      // 0.5 gives 200 + 200 = 400. A new height is drawn on every bind, so a rebound cell
		      // can change size.
		      params.height=(int)(200+Math.random()*400);
		      holder.imageView.setLayoutParams(params);

			  Resources res=holder.imageView.getContext().getResources();
			  int target_Width=AppConstants.screenWidth;
			  int target_Height=AppConstants.screenWidth;
			  
			  
			  // Downloads the image named by the product's "name" value into the cell using the
			  // fragment's display options; the listener adds no behaviour of its own.
			  ImageLoader.getInstance().displayImage(imageBaseUrl+
					    items.get(position).get("name").toString(),holder.imageView,displayOptions, new ImageLoadingListener(this));
			  
			  // The palette is computed from the launcher icon decoded from resources, not from
			  // the downloaded image, so every cell receives the same tint once the callback runs.
			  Bitmap mIcon=BitmapFactory.decodeResource(res, R.drawable.ic_launcher);

			  Palette.from(mIcon).generate(new PaletteCallback(this, currentHolder));
			  
			   }

			  @Override
			  public int getItemCount() 
			  {
			    // Logs on every call, and RecyclerView asks for the count often.
			    AppLogger.log("JSON....url lenth = " + items.size());
			    return items.size();
			  }
			  
		
		    

}	
	/**
	 * GridView adapter that recycles cell views through GridViewHolder tags, applies the lock
	 * state and decides what a click on a cell does.
	 */
	public final class ImageGridAdapter extends BaseAdapter
	{

		/**
		 * Must be set before the grid asks for views, because getView uses it for the holder, the
		 * display options and starting activities.
		 */
		WallpaperFragment owner;
		  ArrayList<HashMap<String, String>> items;
	    LayoutInflater inflater;

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return items.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
				GridViewHolder holder;
				// A holder is created only when a new cell is inflated; recycled views carry
				// theirs in the tag, so findViewById runs once per cell.
				if (convertView == null) 
				{
					holder = owner.new GridViewHolder();
					convertView = inflater.inflate(R.layout.list_item, null);
					holder.imageView = (ImageView) convertView.findViewById(R.id.image);
					holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
					holder.lockIcon=(ImageView) convertView.findViewById(R.id.image1);
					convertView.setTag(holder);
				} 
				else 
				{
						holder = (GridViewHolder) convertView.getTag();
				}
				
				// items from index 30 on stay locked until everything is unlocked
				if(PhotoEditorApplication.isUnlocked()||position<30)
				{
					// Recycled views keep their previous state, so both branches set alpha and
					// lock visibility explicitly; otherwise a cell reused from a locked position
					// would stay dimmed.
					holder.imageView.setAlpha(1.0f);
					holder.lockIcon.setVisibility(View.GONE);
				}
				else
				{
					holder.imageView.setAlpha(0.1f);
					holder.lockIcon.setVisibility(View.VISIBLE);
				}

			  final GridViewHolder finalHolder = holder;
			  // The progress bar is shown when loading starts and hidden on completion, failure or
			  // cancellation, so it never stays visible after any outcome.
			  ImageLoader.getInstance().displayImage(imageBaseUrl+
					    items.get(position).get("name").toString(),holder.imageView, owner.displayOptions, new SimpleImageLoadingListener() {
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
				            public void onLoadingFailed(String imageUri, View view, FailReason failReason) 
				            {
				                super.onLoadingFailed(imageUri, view, failReason);
				                finalHolder.progressBar.setVisibility(View.GONE);
				            }

				            @Override
				            public void onLoadingStarted(String imageUri, View view)
				            {
				                super.onLoadingStarted(imageUri, view);
				                finalHolder.progressBar.setVisibility(View.VISIBLE);
				            }
				        });
			  


			  // A new listener is installed on each bind, replacing the one from the view's
			  // previous position so the captured position is current.
			  holder.imageView.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						
						// With the unlock flag set, every position opens ShowImage with "Index"
						// "9". Without it, positions 0 to 29 open with "4", and from 30 on the
						// unlock dialog appears; for example, position 35 while locked shows the
						// dialog.
						if(PhotoEditorApplication.isUnlocked())
						{
							String key="" + position;
							Intent intent = new Intent(owner.getActivity(), ShowImage.class);
							intent.putExtra("Key",key);
							intent.putExtra("Index","9");
							owner.startActivity(intent);
							owner.getActivity().overridePendingTransition(0,R.anim.righttoleft);
						}
						else
						{
							if(position<30)
							{
								String key="" + position;
								Intent intent = new Intent(owner.getActivity(), ShowImage.class);
								intent.putExtra("Key",key);
								intent.putExtra("Index","4");
								owner.startActivity(intent);
								owner.getActivity().overridePendingTransition(0,R.anim.righttoleft);
								
							}
							else
							{
								  // The later setPositiveButton and setNegativeButton calls
								  // replace the earlier null ones, so OK runs
								  // UnlockConfirmListener and Cancel runs UnlockCancelListener.
								  new AlertDialog.Builder(owner.getActivity())
							        .setIcon(R.drawable.icons)
							        .setTitle("Unlock")
							        .setMessage("Do you want to Unlcok All Images?")
							        .setPositiveButton("OK",null)
							        .setNegativeButton("Cancel",null)
							        .setPositiveButton("OK",
							        		new UnlockConfirmListener(owner)
					        )
							        .setNegativeButton("Cancel",
							        		new UnlockCancelListener(owner)
					        )
							       

							        .show();
							}
						}
					}	
				});
			  
				return convertView;
	}
	}
	  /**
	   * Views found once per inflated grid cell and stored as the cell's tag.
	   */
	  public final class GridViewHolder {
	        ImageView imageView;
	        ProgressBar progressBar;
	        ImageView lockIcon;
	    }   
	@Override
	public void onClick(View v)
	{
		// Advances only while a next product exists; for example, with 5 products and imageIndex 4
		// the click does nothing, and it falls through the tab checks without matching.
		if(v==clickButton && imageIndex + 1 < products.size())
		{
			imageIndex++;
			imageLoader.displayImage(imageBaseUrl+products.get(imageIndex).get("name").toString(),mainImageView);
		}		
		else if(v==englishButton)
		{
			// Each tab sets selectedTab, rebuilds the list and tells the grid to redraw.
			selectedTab=0;

		    filterProducts();
            gridAdapter.notifyDataSetChanged();

		}
		else if(v==hindiButton)
		{
			selectedTab=1;
		    filterProducts();
            gridAdapter.notifyDataSetChanged();
		}
		else if(v==gujaratiButton)
		{
			selectedTab=2;
		    filterProducts();
            gridAdapter.notifyDataSetChanged();

		}
	}

	
	/**
	 * Rebuilds products in place rather than replacing it, so the adapters and QuoteData.items
	 * keep seeing the same list. For example, source uids "1", "2", "1" with uid 1 keep two
	 * entries.
	 */
	private void filterProducts()
	{
			products.clear();
			// Integer.parseInt throws NumberFormatException when an entry's "uid" is missing or
			// not numeric, which ends the rebuild with the list only partly filled.
			for(int i = 0; i < ScrollableTabsActivity.products.size(); i++)
				if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == uid)
					products.add(ScrollableTabsActivity.products.get(i));
	}
}
