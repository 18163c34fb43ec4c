/*
 * Shows ad entries from a shared product list in a fragment. When the device is online,
 * onCreateView keeps only the entries of ScrollableTabsActivity1.products whose "uid" is 400 to
 * 499 in the static products list, which it also publishes as QuoteData.items. populateAdGrid then
 * splits that list into parallel appname, name and url lists that feed a three-column RecyclerView
 * of cards; tapping a card opens the entry's url. A GridView adapter reads the same products list
 * directly and opens ShowImage on tap, and tab clicks refilter and refresh only that GridView.
 * Offline, a dialog is shown and every list stays empty.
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
import android.net.NetworkInfo;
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

public final class AdsProductsFragment extends Fragment implements View.OnClickListener {


    GridView gridView;
    FrameLayout bottomAdLayout;
    /**
     * Static, so every instance and QuoteData.items see the same list object; onCreateView
     * replaces it with a fresh list on each view creation, and the filter clears and refills it in
     * place.
     */
    public static ArrayList<HashMap<String, String>> products;
    AppData helper = new AppData();
    /**
     * Records the last tab tapped: 0, 1 or 2.
     */
    int selectedTab = 0;
    JSONArray jsonArray = null;
    /**
     * Position of the entry shown in previewImage; the first button press shows entry 1, not 0.
     */
    int imageIndex = 0;
    TextView englishTab, gujaratiTab, hindiTab;
    Button clickButton;
    ImageView previewImage;
    ImageLoader imageLoader;
    AdGridAdapter gridAdapter;
    DisplayImageOptions displayOptions;
    RecyclerView recyclerView;

    /**
     * appNames, names and urls are parallel lists: index i in each describes the same entry,
     * because populateAdGrid fills all three in one loop.
     */
    ArrayList<String> names = new ArrayList<String>();
    ArrayList<String> appNames = new ArrayList<String>();
    ArrayList<String> urls = new ArrayList<String>();
    /**
     * Column count for the RecyclerView grid built in populateAdGrid.
     */
    private int spanCount = 3;


   /**
    * Rebuilds products in place from ScrollableTabsActivity1.products, so products must already be
    * created by onCreateView. A uid of "450" is kept, while "399" and "500" are dropped; a uid
    * that is null or not a number makes Integer.parseInt throw NumberFormatException, which
    * nothing here catches.
    */
   private static void filterAdsByUid() {
        products.clear();
        for (int i = 0; i < ScrollableTabsActivity1.products.size(); i++) {
            // Ads are the entries with uid 400..499
            if (Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) >= 400 && Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid")) < 500) {
                products.add(ScrollableTabsActivity1.products.get(i));
            }
        }
    }

    /**
     * The system calls when creating the fragment
     */
    @SuppressWarnings("unused")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The system calls when creating the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.all_products1, container, false);

        // Initialises the shared loader with a default configuration each time the view is
        // created, before any adapter asks it for an image.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Creating the list before the filter runs and sharing the same object with
        // QuoteData.items lets populateAdGrid read the filtered entries through QuoteData.items.
        products = new ArrayList<HashMap<String, String>>();

        QuoteData.items = products;

        // The bundled image1 drawable stands in while loading, on failure and for an empty URI.
        // Images are cached in memory and on disk, and RGB_565 stores 2 bytes per pixel instead of
        // 4.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        DisplayImageOptions options = builder.bitmapConfig(Bitmap.Config.RGB_565).build();
        displayOptions = options;

        // Screen width in pixels goes into QuoteData.selectedIndex and height into
        // QuoteData.pageCount.
        QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
        QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The adapter's fields must be set before setAdapter, because getView uses inflater, items
        // and fragment.displayOptions.
        gridAdapter = new AdGridAdapter();
        gridAdapter.inflater = inflater;
        gridAdapter.fragment = this;
        gridAdapter.items = products;
        gridView.setAdapter(gridAdapter);
        bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);

        englishTab = (TextView) rootView.findViewById(R.id.english);
        hindiTab = (TextView) rootView.findViewById(R.id.hindi);
        gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_grid_ads);

        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        previewImage = (ImageView) rootView.findViewById(R.id.image);
        clickButton = (Button) rootView.findViewById(R.id.click);
        clickButton.setOnClickListener(this);


        // getActiveNetworkInfo returns null when there is no active network, which the check below
        // treats as offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if connected with internet
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            // Filtering must come first, since populateAdGrid reads QuoteData.items, which is this
            // same products list.
            AdsProductsFragment.filterAdsByUid();
            populateAdGrid();
        } else {
            // Offline path: neither list is filled and the RecyclerView gets no adapter, so the
            // screen stays empty behind the dialog.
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
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onClick(View v) {
        // The button advances only while a later entry exists: with 3 entries and imageIndex 2, 3
        // < 3 fails and nothing happens.
        if (v == clickButton && imageIndex + 1 < products.size()) {
            imageIndex++;
            imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + products.get(imageIndex).get("name").toString(), previewImage);

        } else if (v == englishTab) {
            // Every tab runs the same uid filter, so the choice changes only selectedTab. The
            // GridView is notified, but the RecyclerView's parallel lists are not rebuilt.
            selectedTab = 0;
            filterAdsByUid();
            gridAdapter.notifyDataSetChanged();
        } else if (v == hindiTab) {
            selectedTab = 1;
            filterAdsByUid();
            gridAdapter.notifyDataSetChanged();
        } else if (v == gujaratiTab) {
            selectedTab = 2;
            filterAdsByUid();
            gridAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Copies the "appname", "name" and "url" of each entry in QuoteData.items into the three
     * parallel lists, then installs a GridLayoutManager with spanCount columns and an adapter
     * holding the names list object. Any exception is printed and leaves the RecyclerView without
     * an adapter.
     */
    private void populateAdGrid() {
        try {
            Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.products);
            // Clearing first keeps the three lists the same length and aligned if this runs again.
            appNames.clear();
            names.clear();
            urls.clear();
            for (int i = 0; i < QuoteData.items.size(); i++) {
                appNames.add(QuoteData.items.get(i).get("appname"));
                names.add(QuoteData.items.get(i).get("name"));
                urls.add(QuoteData.items.get(i).get("url"));
            }
            GridLayoutManager gaGridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gaGridLayoutManager);
            final AdRecyclerAdapter adapter = new AdRecyclerAdapter(getActivity(), names);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Adapter for the GridView; the fragment sets inflater, fragment and items before use, and the
     * row id is just the position.
     */
    public final class AdGridAdapter extends BaseAdapter {

        LayoutInflater inflater;
        AdsProductsFragment fragment;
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

            AdGridHolder holder;
            // A recycled view carries its holder in its tag, so findViewById runs only when a new
            // row is inflated.
            if (convertView == null) {
                holder = new AdGridHolder();
                convertView = inflater.inflate(R.layout.list_item, null);
                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);

                convertView.setTag(holder);
            } else {
                holder = (AdGridHolder) convertView.getTag();
            }
            AdGridHolder finalHolder = holder;
            // The image URL is imageBaseUrl followed by the entry's "name". The progress bar shows
            // when loading starts and hides on completion, failure or cancellation.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + items.get(position).get("name").toString(), holder.imageView, fragment.displayOptions, new SimpleImageLoadingListener() {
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

            // A new listener is attached on every bind, so a recycled row opens the position it
            // now shows; the position goes as the string "Key", with "0" as "Index".
            holder.imageView.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    final String key = "" + position;
                    Intent intent1 = new Intent(fragment.getActivity(), ShowImage.class);
                    intent1.putExtra("Key", key);
                    intent1.putExtra("Index", "0");
                    fragment.startActivity(intent1);
                    fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                }


            });

            return convertView;
        }
    }

    /**
     * Caches the row's image and progress bar views, attached to the row as its tag.
     */
    public static final class AdGridHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }


    /**
     * Card for one ad. Its size comes from AppConstants.screenWidth: at 1080 the card is 308 wide
     * (1080 / 3.5) and 322 high (1080 / 3.35), and the icon is 180 square. The casts require the
     * card's parent to be a FrameLayout and the icon's parent a LinearLayout; the params are
     * changed in place before the first layout.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView appNameView;
        CardView cardView;


        public AdViewHolder(View v) {
            super(v);
            v.setOnClickListener(this);
            imageView = (ImageView) v.findViewById(R.id.android_gridview_image_ads);
            appNameView = (TextView) v.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) v.findViewById(R.id.card_view_ads_item);


            FrameLayout.LayoutParams lp_card = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            lp_card.width = (int) (AppConstants.screenWidth / 3.5);
            lp_card.height = (int) (AppConstants.screenWidth / 3.35);

            LinearLayout.LayoutParams lp_image = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp_image.width = AppConstants.screenWidth / 6;
            lp_image.height = AppConstants.screenWidth / 6;

        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes urls directly, since urls and names are filled in the
            // same order.
            int index = getAdapterPosition();
            final String url = urls.get(index);
            // Open the ad link in its own task, kept out of the history
            Uri regularUri = Uri.parse(url);
            Intent regularIntent = new Intent(Intent.ACTION_VIEW, regularUri);
            // If no activity accepts the flagged intent, a plain ACTION_VIEW intent is tried; if
            // that also fails, the trace is printed and the tap does nothing.
            regularIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(regularIntent);
            } catch (ActivityNotFoundException e) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException notFound) {
                    notFound.printStackTrace();
                }
            }
        }
    }

    /**
     * Adapter for the ad cards. Its item count comes from the names list passed in, which is the
     * fragment's own names list, while binding reads appNames and the fragment's names by the same
     * position.
     */
    public final class AdRecyclerAdapter extends RecyclerView.Adapter {

        ArrayList<String> names = new ArrayList<String>();
        private Context context;

        public AdRecyclerAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the sizes set in AdViewHolder determine the card's
            // dimensions.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            AdViewHolder vh = new AdViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AdViewHolder finalHolder = (AdViewHolder) holder;

            finalHolder.appNameView.setText(appNames.get(position));
            int imageWidth = AppConstants.screenWidth;
            int imageHeight = AppConstants.screenWidth;
            // Loads the icon from imageBaseUrl plus the entry's name with the fragment's shared
            // display options; the listener only forwards to the default callbacks.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + AdsProductsFragment.this.names.get(position), finalHolder.imageView, displayOptions, new SimpleImageLoadingListener() {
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

        @Override
        public int getItemCount() {
            // Logs each time RecyclerView asks for the count, which can happen many times per
            // layout.
            Log.e(">>>...logger = ", "JSON....url lenth = " + names.size());
            return names.size();
        }
    }

}
