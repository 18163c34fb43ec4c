/*
 * Shows an exit confirmation screen with a three-column grid of listed apps taken from
 * Activity_Home.mainItems, plus StartApp and AdMob ads. onCreate copies each item's appname, name
 * and url into three parallel lists, and the adapter and holder index all three by the same
 * position: names builds the image URL, appNames gives the label and urls gives the click target.
 * Leaving goes through Activity_Home.handler: the yes button or a second back press within two
 * seconds sends it message 111. The static exitHandler finishes this screen when it gets message
 * 222.
 */
package com.rensavan.godwallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class Activity_Exit extends AppCompatActivity implements View.OnClickListener{

	GridView gridView;
	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;
	TextView yesButton, noButton, moreButton;
	AdView adView;
	CardView adCard;
	int position = 0;
	/**
	 * Filled in the same loop as appNames and urls, so index i in all three lists refers to the
	 * same mainItems entry; any change must keep them aligned.
	 */
	ArrayList<String> names = new ArrayList<>();
	ArrayList<String> appNames = new ArrayList<>();
	ArrayList<String> urls= new ArrayList<>();
	/**
	 * Number of columns handed to the GridLayoutManager for the ad grid.
	 */
	private int spanCount = 3;
	/**
	 * Set by the first back press and cleared 2000 ms later; a second press while it is true
	 * exits.
	 */
	boolean doubleBackToExitPressedOnce = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);

		gridView= (GridView) findViewById(R.id.gride);

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.showImageForEmptyUri(R.drawable.icons);
		builder.showImageOnFail(R.drawable.icons);
		builder.showImageOnLoading(R.drawable.icons);
		builder.cacheInMemory(true);
		builder.cacheOnDisk(true);
		// The icons drawable stands in while an image loads, when it fails, and when the URI is
		// empty; loaded images are cached in memory and on disk.
		displayOptions = builder.build();
		yesButton = (TextView) findViewById(R.id.yes);
		noButton = (TextView) findViewById(R.id.no);
		moreButton = (TextView) findViewById(R.id.More);
		adCard = (CardView) findViewById(R.id.card_view_ads_item_trending);
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		StartAppAd.showAd(this);
		// If Activity_Home.mainItems is null, size() throws, the exception is only printed, and
		// the grid never gets an adapter.
		try {
			Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = "+ Activity_Home.mainItems);
			for (int i = 0; i < Activity_Home.mainItems.size(); i++) {
				appNames.add(Activity_Home.mainItems.get(i).get("appname"));
				names.add(Activity_Home.mainItems.get(i).get("name"));
				urls.add(Activity_Home.mainItems.get(i).get("url"));
			}

			GridLayoutManager manager = new GridLayoutManager(this, spanCount);
			RecyclerView rv = (RecyclerView) findViewById(R.id.recyler_grid_ads);
			rv.setHasFixedSize(true);
			rv.setLayoutManager(manager);
			// The adapter gets names, so its item count follows names; appNames and urls have the
			// same length because the same loop fills them.
			rv.setAdapter(new AdsAdapter(this, names));

		}catch (Exception e){
			e.printStackTrace();
		}
		// closes this screen when message 222 arrives
		exitHandler= new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what==222)
					finish();
				return false;
			}
		});
		adView = (AdView) findViewById(R.id.ads);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		adView.loadAd(adRequest);
		try {
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}


		
		
	}
	/**
	 * Assigned in onCreate, so it stays null until this activity has been created once.
	 */
	public static Handler exitHandler;

	@Override
	public void onBackPressed() {
		// A second press inside the window sends 111 to the home handler and finishes, then still
		// runs super.onBackPressed. For example, presses at 0 s and 1.5 s exit, while presses at 0
		// s and 2.5 s only show the toast twice.
		if (doubleBackToExitPressedOnce) {
			if (Activity_Home.handler!=null){
				Message msg = new Message();
				msg.what = 111;
				Activity_Home.handler.sendMessage(msg);			
				finish();
			}
			super.onBackPressed();
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

		// Posted on the main thread's looper; after 2000 ms it reopens the window, so the next
		// press shows the toast again.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;                       
			}
		}, 2000);
	}
	
	@Override
	public void onClick(View v) {
		// When the home handler exists, yes only sends 111 and does not finish this screen itself;
		// without it, this screen just closes.
		if(v==yesButton){
			Message msg = new Message();
			msg.what = 111;
			if (Activity_Home.handler!=null){
				Activity_Home.handler.sendMessage(msg);
			}
			else{
				finish();
			}
		}else if(v==noButton){
			finish();
		}else if (v==moreButton){
			// Opens the store listing for this app's own package; if no app handles market URIs,
			// the exception is printed and nothing else happens.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+getPackageName()));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Binds one grid cell per entry in names, reading appNames and urls from the enclosing
	 * activity at the same position.
	 */
	public final class AdsAdapter extends RecyclerView.Adapter {

		public AdsAdapter(Context context, ArrayList<String> mainItems) {
			super();
			this.context = context;
			this.items= mainItems;
		}

		private Context context;
		ArrayList<String> items = new ArrayList<>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.gridview_item_ads,null);
			AdItemHolder vh = new AdItemHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			AdItemHolder itemHolder = (AdItemHolder) holder;
			// The label comes from appNames and the image URL is Activity_Home.imageBaseUrl
			// followed directly by the names entry, with no separator added.
			itemHolder.nameView.setText(appNames.get(position));
			int width= (int)AppConstants.screenWidth;
			int height= (int)AppConstants.screenWidth;
			ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + names.get(position), itemHolder.imageView, displayOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingCancelled(String s, View view) {
					super.onLoadingCancelled(s, view);
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
					super.onLoadingFailed(s, view, failReason);
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					super.onLoadingComplete(s, view, bitmap);
				}

				@Override
				public void onLoadingStarted(String s, View view) {
					super.onLoadingStarted(s, view);
				}
			});
		}

		@Override
		public int getItemCount() {
			Log.e(">>>...logger = ", "JSON....url lenth = " + items.size());
			return items.size();
		}
	}

	public final class AdItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView nameView;
		ImageView imageView;
		CardView cardView;

		public AdItemHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			imageView = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
			nameView = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
			cardView = (CardView)itemView.findViewById(R.id.card_view_ads_item);
			FrameLayout.LayoutParams params= (FrameLayout.LayoutParams)cardView.getLayoutParams();
			// Sizes follow screen width. At a width of 1080, the card is 1080/3.5 = 308 by
			// 1080/3.35 = 322 and the image is 1080/6 = 180 square, with fractions dropped.
			params.width= (int)(AppConstants.screenWidth/3.5);
			params.height= (int) (AppConstants.screenWidth/3.35);
			LinearLayout.LayoutParams params1= (LinearLayout.LayoutParams)imageView.getLayoutParams();
			params1.width= AppConstants.screenWidth/6;
			params1.height= AppConstants.screenWidth/6;

		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			// The index from getAdapterPosition() is used on urls, which lines up with names.
			String url = urls.get(position);
			Uri uri = Uri.parse(url);
			Intent like = new Intent(Intent.ACTION_VIEW, uri);
			// The first attempt opens the link with no history, as a new document in its own task.
			// If no activity accepts it, a plain ACTION_VIEW intent without flags is tried, and a
			// second failure is only printed.
			like.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
					Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
					Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			try {
				startActivity(like);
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
}
