/*
 * Shows a full-screen exit prompt with Yes and No buttons above a grid of promoted apps, which it
 * fetches as JSON from the ads endpoint. onCreate records the screen size in AppConstants, wires
 * the buttons and queues a Volley request. That request's listener filters the entries into three
 * parallel lists (names, imageUrls, urls) and then attaches an AdGridAdapter. The adapter sizes
 * its items from the screen width and loads icons with Picasso, and each AdGridHolder opens the
 * Play Store page for its row's package. Yes, or a second back press within two seconds, posts
 * message 111 to HomeMenuActivity.callbackHandler and finishes; No just finishes.
 */
package com.rensavan.godwallpaper.commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rensavan.godwallpaper.HomeMenuActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdScreen extends Activity implements OnClickListener{
	TextView yesButton;
	TextView noButton;
	/**
	 * Parallel to names and urls: index i in all three lists describes the same ad entry, because
	 * onResponse appends to them together.
	 */
	ArrayList<String> imageUrls=new ArrayList<String>();
	ArrayList<String> names=new ArrayList<String>();
	ArrayList<String> urls=new ArrayList<String>();
	private String categoryUrl="http://apps.example/Adminpanel/CategoryJson.php?category";
	private String productUrl="http://apps.example/Adminpanel/CategoryJson.php?product&id=";
	String imageBaseUrl="http://apps.example/Adminpanel/image/";
	private String adzUrl="http://apps.example/Adminpanel/CategoryJson.php?adz";
	private String storeUrl="https://play.google.com/store/apps/details?id=";
	CardView adCard;
	int columnCount=3;
	
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is true
	 * exits.
	 */
	boolean exitPending=false;
	
	String categoryKey = "category";
	String categoryIdKey = "categoryid";
	
	/**
	 * Only JSON entries whose sloatid equals this value are shown in the grid.
	 */
	int adSlotId=20;
	
	@Override
	public void onBackPressed() {
		

	
		// Second press within the two-second window: tell the home screen and close.
		if(exitPending)
		{

			// notifyHomeAndFinish finishes only when the home handler exists; super.onBackPressed
			// then closes the activity in either case.
			notifyHomeAndFinish(); 
			
			super.onBackPressed();
		}
		else
		{
			exitPending=true  ;
			Toast.makeText(AdScreen.this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
			// Resets the flag after 2000 ms, so two presses further apart each only show the toast
			// again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					
					exitPending=false;
					

				}
			}, 2000);
			
		}
	
	}
	
	/**
	 * Posts a message with what=111 to the home screen's static handler and then finishes this
	 * screen; when that handler is null nothing happens, so the Yes button leaves the screen open
	 * in that case.
	 */
	private void notifyHomeAndFinish()
	{
		if(HomeMenuActivity.callbackHandler!=null)
		{
			Message msg=new Message();
			msg.what=111;
			
			HomeMenuActivity.callbackHandler.sendMessage(msg);
			finish();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(com.LetterWallpaper.AtoZLetterImages.R.layout.adscreen);
		
		DisplayMetrics metrics = new DisplayMetrics();
		
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		 // Stored globally because the grid holders here and in Setting size their cards from
		 // screenWidth.
		 AppConstants.screenWidth = metrics.widthPixels;
		 AppConstants.screenHeight = metrics.heightPixels;
		 
		 yesButton=(TextView)findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.yes);
		
		 noButton=(TextView)findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.no);
		
		 yesButton.setOnClickListener(this);
		 noButton.setOnClickListener(this);
		 
		 adCard = (CardView) findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.card_view_ads_item_trending);
		 
		
		 String url=adzUrl;
		
		 StringRequest request = new StringRequest(url, 
				 new Response.Listener<String>() {
		
		 @Override
		 public void onResponse(String response) {
		
		
						AppLogger.log("JSON = "+response);
		
						try {
		
										JSONArray jArray = new JSONArray(response);
										for (int i=0; i < jArray.length(); i++) {
		
											JSONObject jObjec = jArray.getJSONObject(i);
											
											AppLogger.log("JSON...i = "+i+" jsonobject  = "+jObjec.toString());
											
											// Keeps an entry only when it does not point at this
											// app itself, belongs to slot 20 and is not already
											// installed; for example, a slot 21 entry or a package
											// already on the device is dropped.
											if(!jObjec.getString("url").equals(AdScreen.this.getPackageName())&&jObjec.getInt("sloatid")==adSlotId)
											{
												if(! isPackageInstalled(jObjec.getString("url")))
												{
													names.add(jObjec.getString("name"));
		
													// The JSON image field is a file name that is
													// appended to imageBaseUrl to form the icon URL.
													imageUrls.add(imageBaseUrl
															+ jObjec.getString("image"));
													urls.add(jObjec.getString("url"));
													
												}
											}
											
										}
		
										// The grid is built only after the loop succeeds; a
										// JSONException anywhere leaves the RecyclerView without
										// an adapter, and so does a network error, whose listener
										// is empty.
										GridLayoutManager mGridLayoutManager = new GridLayoutManager(
												AdScreen.this, columnCount);
		
										RecyclerView recyclerView = (RecyclerView) findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.recyler_grid_ads);
		
										recyclerView.setHasFixedSize(true);
										recyclerView.setLayoutManager(mGridLayoutManager);
		
										// The adapter counts rows from imageUrls but binds labels
										// from the outer names list; both have the same length
										// because they are filled together.
										AdGridAdapter mAdapter = new AdGridAdapter(
												AdScreen.this, imageUrls);
										recyclerView.setAdapter(mAdapter);
								
								} catch (JSONException e) {
		
							e.printStackTrace();
		
						}
		
					}
		
				}, new Response.ErrorListener() {
		
					public void onErrorResponse(VolleyError error) { } });
		
		Volley.newRequestQueue(this).add(request);

		
	}
		
	/**
	 * Reports whether the package manager knows the package: getPackageInfo throws
	 * NameNotFoundException for an absent package, which maps to false.
	 */
	final boolean isPackageInstalled(String packagename) {
		boolean installed = false;
		PackageManager pm = getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	
	/**
	 * ViewHolder for one promoted app; as an inner class it reads the activity's urls list when it
	 * is clicked.
	 */
	public final class AdGridHolder extends RecyclerView.ViewHolder implements
	OnClickListener{
		ImageView imageView;
		TextView nameView;
		CardView cardView;

		public AdGridHolder(final View view) {
			super(view);

			view.setOnClickListener(this);

			imageView = (ImageView) view
					.findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.android_gridview_image_ads);
			nameView = (TextView) view
					.findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.appname_gridview_ads);
			cardView=(CardView) view.findViewById(com.LetterWallpaper.AtoZLetterImages.R.id.card_view_ads_item);
			
			FrameLayout.LayoutParams
			params=(android.widget.FrameLayout.LayoutParams) cardView.getLayoutParams();
			
			// Card size derives from the screen width: on a 1080 px wide screen the width is
			// 1080/3.5 = 308 px and the height 1080/3.35 = 322 px after truncation.
			params.width=(int) (AppConstants.screenWidth/3.5);params.height=(int)(AppConstants.screenWidth/3.35);
			
			
		}

		@Override
		public void onClick(final View v) {

			// The adapter position indexes urls, which runs parallel to the list the adapter binds
			// from.
			int position = getAdapterPosition();

			String packageName = urls.get(position);
		
			Uri uri = Uri.parse("market://details?id="+packageName);
		        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
		                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
		                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		        // Tries the Play Store app's market URI first and falls back to the web page when
		        // no activity handles that URI.
		        try {
		            startActivity(goToMarket);
		        } catch (ActivityNotFoundException e) {
		            startActivity(new Intent(Intent.ACTION_VIEW,
		                    Uri.parse("http://play.google.com/store/apps/details?id="+packageName)));
		        }

		}

	}
	
	
	/**
	 * Adapter over the image URL list; getItemCount uses that list's size, while onBindViewHolder
	 * also reads the activity's names list at the same index.
	 */
	public final class AdGridAdapter extends
			RecyclerView.Adapter {
		ArrayList<String> items = new ArrayList<String>();

		private Context context;
		
		

		@Override
		public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(
					com.LetterWallpaper.AtoZLetterImages.R.layout.gridview_item_ads, null);

			AdGridHolder holder = new AdGridHolder(itemView);

			return holder;
		}

		@Override
		public void onBindViewHolder(
				 RecyclerView.ViewHolder holder, final int position) {
			
			AdGridHolder newsHolder = (AdGridHolder) holder;
			
			newsHolder.nameView.setText(names.get(position));

			// Icons are resized to a square one fifth of the screen width, e.g. 216 x 216 on a
			// 1080 px screen; centerInside keeps the aspect ratio and onlyScaleDown leaves smaller
			// images at their own size.
			int wid = AppConstants.screenWidth / 5;
			int hid = AppConstants.screenWidth / 5;
			
			
			AppLogger.log("JSON..URL....seting ....position = "+position+"::...url... = "+imageUrls.get(position));


			Picasso.with(context).load(imageUrls.get(position)).resize(wid, hid).centerInside().onlyScaleDown()
					.noFade().into((ImageView) newsHolder.imageView, new Callback.EmptyCallback() {
					});

		}
		
		
		public AdGridAdapter(Context c, ArrayList<String> Imageurls) {

			context = c;
			items = Imageurls;

		}

		@Override
		public int getItemCount() {

			AppLogger.log("JSON....url lenth = "+items.size());

			return items.size();
		}

	}


	/**
	 * Yes notifies the home screen and finishes, but only when its handler is set; No closes this
	 * screen alone.
	 */
	@Override
	public void onClick(View v) {
		AppLogger.log("CLOSE....onclick");
		
		if(v==yesButton)
		{
			AppLogger.log("CLOSE....yes");
			
			notifyHomeAndFinish();
		}
		
		if(v==noButton)
		{
			finish();
		}
		
	}

}
