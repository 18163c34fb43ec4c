/*
 * Runs the settings screen: feedback email, share, more apps, about and privacy rows, a line
 * showing the storage folder, an ad shown on creation, and a grid of promoted apps. When the
 * device is online, onCreate sends a request to the ads endpoint. On any successful response it
 * copies appname, name and url from Activity_Home.mainItems into three parallel lists and then
 * attaches a SettingGridAdapter. The adapter shows each app name and loads its icon with Universal
 * Image Loader, and a SettingGridHolder click opens the url entry as a browsable link.
 */
package com.rensavan.godwallpaper.commonclasses;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.Activity_Home;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class Setting extends AppCompatActivity implements OnClickListener{
	TextView emailView;
	TextView shareView;
	TextView moreView;
	TextView aboutView;
	TextView privacyView;
	DisplayImageOptions imageOptions;
	private boolean isLoading = false;
	
	/**
	 * Image file names from the home items; this is also the adapter's item list, so its size sets
	 * the grid's row count.
	 */
	ArrayList<String> names=new ArrayList<String>();
	
	/**
	 * Labels shown under each icon, index-aligned with names and urls.
	 */
	ArrayList<String> appNames=new ArrayList<String>();
	
	/**
	 * Full URI strings, opened as they stand when a grid item is tapped.
	 */
	ArrayList<String> urls=new ArrayList<String>();
	
	private String categoryUrl="http://apps.example/Adminpanel/CategoryJson.php?category";
	private String productUrl="http://apps.example/Adminpanel/CategoryJson.php?product&id=";
	private String imageBaseUrl="http://apps.example/Adminpanel/image/";
	
	
	private String adzUrl="http://apps.example/Adminpanel/CategoryJson.php?adz";
	
	
	private String storeUrl="https://play.google.com/store/apps/details?id=";
	
	int columnCount=3;
	
	int adSlotId=21;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.setting);
		
		// Every placeholder (empty URI, failure and loading) is the app icon, and results are
		// cached in memory and on disk, so rebinding a recycled cell does not fetch the image
		// again.
		DisplayImageOptions.Builder b666 = new DisplayImageOptions.Builder();
		b666.showImageForEmptyUri(R.drawable.icons);
		b666.showImageOnFail(R.drawable.icons);
		b666.showImageOnLoading(R.drawable.icons);
		b666.cacheInMemory(true);
		b666.cacheOnDisk(true);
		imageOptions = b666.build();

		
		emailView=(TextView) findViewById(com.google.android.gms.R.id.email);
		shareView=(TextView) findViewById(R.id.share);
		moreView=(TextView) findViewById(R.id.more);
		aboutView=(TextView) findViewById(R.id.about);
		privacyView=(TextView) findViewById(R.id.privacy);
		
		emailView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		moreView.setOnClickListener(this);
		aboutView.setOnClickListener(this);
		privacyView.setOnClickListener(this);
		
		

		
		String foldername=getResources().getString(R.string.folder_name);
		
		TextView infoView=(TextView) findViewById(R.id.info);
		
		// Display text only: a fixed path prefix joined with the folder name resource.
		infoView.setText("/storage/emulated/0/"+foldername+"/");
		
		// Shows an ad each time this activity is created.
		StartAppAd.showAd(Setting.this);

				
		ConnectivityManager connectivityManager = (ConnectivityManager) 
			    getSystemService(Context.CONNECTIVITY_SERVICE);

				 NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

				 // A null active network means no connection; in that case no request is sent and
				 // the grid stays empty.
				 boolean isConnected = activeNetwork != null &&
				                       activeNetwork.isConnected();
				 
				 
				 if(isConnected)
				 {
					 String url=adzUrl;
						
					 // The response itself is not read; the grid is filled from the home screen's items
					 StringRequest request = new StringRequest(url, 
							 new Response.Listener<String>() {
					
					 @Override
					 public void onResponse(String obj) {
					
			
									try {
										
										// Reads the static list filled by the home screen, so an
										// empty list gives zero rows; the three appends for each
										// item keep the lists index-aligned.
										for (int i=0; i < Activity_Home.mainItems.size(); i++) {
											
											appNames.add(Activity_Home.mainItems.get(i).get("appname"));
											names.add(Activity_Home.mainItems.get(i).get("name"));
											
											urls.add(Activity_Home.mainItems.get(i).get("url"));
										
													
										}
										
			
										GridLayoutManager mGridLayoutManager = new GridLayoutManager(
												Setting.this, columnCount);
			
										RecyclerView recyclerView = (RecyclerView) findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.recyler_grid_ads);
			
										recyclerView.setHasFixedSize(true);
										recyclerView.setLayoutManager(mGridLayoutManager);
			
										SettingGridAdapter mAdapter = new SettingGridAdapter(
												Setting.this, names);
										recyclerView.setAdapter(mAdapter);
								
								} catch (Exception e) {
			
								e.printStackTrace();
			
							}
			
						}
			
					}, new Response.ErrorListener() {
			
						public void onErrorResponse(VolleyError error) { } });
			
			Volley.newRequestQueue(this).add(request);
				 }
					  	 

		
	}
	 
	
	

	
	@Override
	protected void onResume() {
		super.onResume();
	}

	


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		
		if(v==emailView)
		{
			Intent i= new Intent(Intent.ACTION_VIEW);
			// ACTION_VIEW with a mailto URI lets a mail app open a draft addressed to the
			// EmailofAuthor string, with the app name plus Feedback as the subject.
			Uri u=Uri.parse("mailto:"+getResources().getString(R.string.EmailofAuthor));

			i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " Feedback");
			

			i.setData(u);

			// When no app handles the intent, the exception is only printed, so the tap has no
			// visible effect.
			try {
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		
		else if(v==shareView)
		{
			StringBuilder sb_playStoreURL = new StringBuilder();
	          // The share text ends with this app's own Play Store link, built from
	          // getPackageName.
	          sb_playStoreURL.append("Hey,I'm using this "+getResources().getString(R.string.app_name)+" app and it is awesome.Just Install this app from PlayStore : ").append("https://play.google.com/store/apps/details?id=").append(getPackageName());

			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
	          intent.setType("text/plain");
	          intent.putExtra(android.content.Intent.EXTRA_TEXT,sb_playStoreURL.toString());
	          // Wrapping the intent in a chooser shows the app picker on every share instead of a
	          // remembered default.
	          startActivity(Intent.createChooser(intent,"Share via..."));
		}
		
		else if(v==moreView)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
		      // Opens the developer's store page, named by the developerName string resource.
		      intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id="+getResources().getString(R.string.developerName)));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		else if(v==aboutView)
		{
			startActivity(new Intent(this, About.class));
		}
		else if(v==privacyView)
		{
			// The privacy link comes from a string resource and opens in whatever app handles that
			// URI.
			Uri uri = Uri.parse(getResources().getString(R.string.Privacylink));
			try {
				startActivity(new Intent(android.content.Intent.ACTION_VIEW, uri));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
public final class SettingGridHolder extends RecyclerView.ViewHolder implements
OnClickListener{
ImageView imageView;
TextView nameView;
CardView cardView;

public SettingGridHolder(final View view) {
	super(view);

	view.setOnClickListener(this);

	imageView = (ImageView) view
			.findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.android_gridview_image_ads);
	nameView = (TextView) view
			.findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.appname_gridview_ads);
	cardView=(CardView) view.findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.card_view_ads_item);
	
	FrameLayout.LayoutParams
	params=(android.widget.FrameLayout.LayoutParams) cardView.getLayoutParams();
	
	// Same card size as AdScreen's holder, e.g. 308 x 322 px on a 1080 px wide screen; it reads
	// the screenWidth that AdScreen.onCreate writes.
	params.width=(int) (AppConstants.screenWidth/3.5);params.height=(int)(AppConstants.screenWidth/3.35);
	
	
	
	LinearLayout.LayoutParams 
	params1=(LinearLayout.LayoutParams) imageView.getLayoutParams();
	
	// The icon is a square one sixth of the screen width, which is 180 px on a 1080 px screen.
	params1.width=(int) (AppConstants.screenWidth/6);params1.height=(int)(AppConstants.screenWidth/6);
	
	
}

@Override
public void onClick(final View v) {

	int position = getAdapterPosition();

	// The value is the full URI from the url field and is parsed as it stands.
	String packageName = urls.get(position);
	
	
		
	Uri geo = Uri.parse(packageName);
	
	
	Intent mapCall = new Intent(Intent.ACTION_VIEW, geo);
	// The BROWSABLE category plus a cleared component and selector make the intent resolve only by
	// its data and category, the way a link opened from a browser does.
	mapCall.addCategory(Intent.CATEGORY_BROWSABLE);
	mapCall.setComponent(null);
	mapCall.setSelector(null);
	mapCall.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
			Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
			Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
	try {
		startActivity(mapCall);
	} catch (ActivityNotFoundException e) {
		// The fallback repeats the same link without the NO_HISTORY, NEW_DOCUMENT and
		// MULTIPLE_TASK flags; if it also fails, the error is only printed.
		Intent fallback = new Intent(Intent.ACTION_VIEW,
		Uri.parse(packageName));
		fallback.addCategory(Intent.CATEGORY_BROWSABLE);
		fallback.setComponent(null);
		fallback.setSelector(null);
		try {
			startActivity(fallback);
		} catch (ActivityNotFoundException e1) {
			e1.printStackTrace();
		}
	}

}

}


/**
 * The row count follows the list passed in (names); labels come from appNames and icon file names
 * from names at the same position.
 */
public final class SettingGridAdapter extends
RecyclerView.Adapter {
ArrayList<String> items = new ArrayList<String>();

private Context context;



@Override
public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
		int viewType) {
	View itemView = LayoutInflater.from(parent.getContext()).inflate(
			com.LetterWallpaper.AtoZLetterImages.R.layout.gridview_item_ads, null);

	SettingGridHolder holder = new SettingGridHolder(itemView);

	return holder;
}

@Override
public void onBindViewHolder(
		 RecyclerView.ViewHolder holder, final int position) {
	
	SettingGridHolder newsHolder = (SettingGridHolder) holder;
	
	newsHolder.nameView.setText(appNames.get(position));
	
	int wid = AppConstants.screenWidth / 1;
	int hid = AppConstants.screenWidth / 1;
		
	AppLogger.log("JSON..URL....seting ....position = "+position+"::...url... = "+names.get(position));
	
	   // The image URL is Activity_Home.imageBaseUrl plus the name entry; imageOptions shows the
	   // app icon while loading and on failure, and the listener only forwards each event to its
	   // parent.
	   ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl+
		names.get(position), newsHolder.imageView, imageOptions, new SimpleImageLoadingListener() {
		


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

}


public SettingGridAdapter(Context c, ArrayList<String> Imageurls) {

	context = c;
	items = Imageurls;

}

@Override
public int getItemCount() {

	AppLogger.log("JSON....url lenth = "+items.size());

	return items.size();
}

}

}
