/*
 * Shows the paid rows, those of ScrollableTabsActivity1.products whose uid is from 200 to 299, in
 * a GridView of wallpapers and a three-column RecyclerView of app cards. onCreateView builds the
 * shared image display options and, when a network is connected, runs filterPaidProducts before
 * setupRecyclerView. setupRecyclerView copies each row's appname, name and url into three parallel
 * lists whose indexes match the card positions. Grid taps open ShowImage with the position as a
 * key, and card taps open the row's url with ACTION_VIEW. Every image comes from
 * ScrollableTabsActivity1.imageBaseUrl with the row's "name" appended.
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

public final class PaidProductsFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with an empty list on every onCreateView and filled by filterPaidProducts. The
     * next-button handler reads it by imageIndex.
     */
    public static ArrayList<HashMap<String, String>> products;
    AppData helper = new AppData();
    GridView gridView;
    PaidGridAdapter gridAdapter;
    FrameLayout bottomAdLayout;
    TextView englishTab;
    TextView hindiTab;
    TextView gujratiTab;
    DisplayImageOptions displayOptions;
    ImageView wallpaperImage;
    Button nextButton;
    int selectedTab = 0;
    org.json.JSONArray jsonArray = null;
    /**
     * Position in products of the image shown by the next button; it starts at 0 and only
     * increases.
     */
    int imageIndex = 0;
    ImageLoader imageLoader;

    RecyclerView recyclerView;
    /**
     * imageNames, appNames and urls are parallel: index i in each comes from the same row, so a
     * card's position selects its name, label and link.
     */
    ArrayList<String> imageNames = new ArrayList<String>();
    ArrayList<String> appNames = new ArrayList<String>();
    ArrayList<String> urls = new ArrayList<String>();
    /**
     * Number of columns in the app-card grid.
     */
    private int spanCount = 3;

    public PaidProductsFragment() {}

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_products1, container, false);
        // The loader singleton is configured before the adapters call displayImage through
        // ImageLoader.getInstance().
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        // Both paid and free fragments point the static QuoteData.items at their own list.
        // Whichever fragment builds its view last decides what the list holds.
        products = new ArrayList<HashMap<String, String>>();
        QuoteData.items = products;
        // Placeholder image1 covers loading, an empty URI and failure; results are cached in
        // memory and on disk, and RGB_565 halves bitmap memory compared with ARGB_8888.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        this.displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Screen width in pixels is stored in QuoteData.selectedIndex and height in
        // QuoteData.pageCount.
        QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
        QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;
        this.gridView = (GridView) rootView.findViewById(R.id.gridview);
        // The adapter's fields are assigned before setAdapter because getView uses all three.
        this.gridAdapter = new PaidGridAdapter();
        this.gridAdapter.items = products;
        this.gridAdapter.owner = this;
        this.gridAdapter.inflater = inflater;
        this.gridView.setAdapter(this.gridAdapter);
        this.bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);
        this.englishTab = (TextView) rootView.findViewById(R.id.english);
        this.hindiTab = (TextView) rootView.findViewById(R.id.hindi);
        this.gujratiTab = (TextView) rootView.findViewById(R.id.gujrati);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyler_grid_ads);
        this.englishTab.setOnClickListener(this);
        this.gujratiTab.setOnClickListener(this);
        this.hindiTab.setOnClickListener(this);
        this.wallpaperImage = (ImageView) rootView.findViewById(R.id.image);
        this.nextButton = (Button) rootView.findViewById(R.id.click);
        this.nextButton.setOnClickListener(this);
        boolean isPresent = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // Checks that the active network is connected. Without one, no filtering or adapter setup
        // runs, and the fragment shows the dialog over an empty grid.
        isPresent = activeNetwork != null && activeNetwork.isConnected();
        if (isPresent)
        {

            // The filter must run first: setupRecyclerView reads QuoteData.items, which here is
            // the products list the filter fills.
            filterPaidProducts();
            setupRecyclerView();

        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            alertDialogBuilder.setMessage("Check Internet Connection...");
            alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }

        return rootView;
    }


    private void setupRecyclerView()
    {
        // A failure anywhere in the copy or setup is printed, and the RecyclerView is left without
        // an adapter.
        try {
            Log.e(">>>...logger = ", "JSON...i =   HomeScreen.add1_100  = " + ScrollableTabsActivity1.products);
            // The three lists are cleared together so repeated setup does not append duplicates
            // and their indexes stay aligned.
            appNames.clear();
            imageNames.clear();
            urls.clear();
            for (int i = 0; i < QuoteData.items.size(); i++) {
                appNames.add(QuoteData.items.get(i).get("appname"));
                imageNames.add(QuoteData.items.get(i).get("name"));
                urls.add(QuoteData.items.get(i).get("url"));
            }

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(gridLayoutManager);
            // The adapter's count comes from imageNames, while onBindViewHolder reads appNames
            // from the fragment at the same index.
            PaidRecyclerAdapter recyclerAdapter = new PaidRecyclerAdapter(getActivity(), imageNames);
            recyclerView.setAdapter(recyclerAdapter);

        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public final class PaidRecyclerAdapter extends RecyclerView.Adapter {

        ArrayList<String> names = new ArrayList<String>();
        private Context context;


        public PaidRecyclerAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Every card uses the ads grid item layout; PaidViewHolder sizes it when created.
            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);

            PaidViewHolder ofViewHolder = new PaidViewHolder(view1);

            return ofViewHolder;

        }

        @Override
        public final int getItemCount() {
            Log.e(">>>...logger = ", "JSON....url lenth = " + names.size());
            return names.size();
        }


        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder recyclerView, int i) {

            PaidViewHolder holder = (PaidViewHolder) recyclerView;
            // Cards take their label from appNames and their image from imageNames at the same
            // position.
            holder.appName.setText(appNames.get(i));

            int gridWidth = AppConstants.screenWidth;
            int gridHeight = AppConstants.screenWidth;

            // The listener overrides nothing, so load events have no effect beyond the placeholder
            // set in displayOptions.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + imageNames.get(i), holder.image,
                    displayOptions, new SimpleImageLoadingListener() {});
        }
    }



    /**
     * Sizes the card and icon from AppConstants.screenWidth when created, and opens the bound
     * row's url on tap.
     */
    public final class PaidViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;
        TextView appName;
        CardView cardView;

        public PaidViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            image = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) view.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) view.findViewById(R.id.card_view_ads_item);

            // The card is sized from AppConstants.screenWidth. For example, 1080 gives 308 wide
            // (1080 / 3.5, truncated) and 322 tall (1080 / 3.35, truncated).
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cardView.getLayoutParams();
            params.width = (int) (AppConstants.screenWidth / 3.5);
            params.height = (int) (AppConstants.screenWidth / 3.35);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) image.getLayoutParams();
            // The icon is square at a sixth of screenWidth, for example 180 by 180 when screenWidth is
            // 1080.
            params1.width = AppConstants.screenWidth / 6;
            params1.height = AppConstants.screenWidth / 6;

        }

        @Override
        public final void onClick(View v) {
            int index = getAdapterPosition();
            // The adapter position indexes urls, which is filled in the same order as the names
            // the card shows.
            String url = urls.get(index);

            Uri uri = Uri.parse(url);
            Intent appInstallActivity =
                    new Intent(Intent.ACTION_VIEW, uri);
            // The link opens in a new document and task with no history entry. If no activity
            // handles that intent, a plain ACTION_VIEW for the same URL is tried, and a second
            // failure is only printed.
            appInstallActivity.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(appInstallActivity);
            } catch (ActivityNotFoundException e) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException notFound) {
                    notFound.printStackTrace();
                }
            }

        }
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
    public final void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    // Keeps the products whose uid lies from 200 to 299.
    private static void filterPaidProducts() {
        // Clearing in place keeps the grid adapter and QuoteData.items pointed at the refilled
        // list. For example, uids 150, 200, 299 and 300 keep only 200 and 299.
        products.clear();
        for (int i = 0; i < ScrollableTabsActivity1.products.size(); i++) {
            // A uid that is missing or not an integer makes parseInt throw NumberFormatException,
            // which ends the filter part way through.
            int value = Integer.parseInt(ScrollableTabsActivity1.products.get(i).get("uid"));
            if (value >= 200 && value < 300) {
                products.add(ScrollableTabsActivity1.products.get(i));
            }
        }

    }

    @Override
    public final void onClick(View v) {

        // With three products, clicks show index 1, then 2, and later clicks are ignored by the
        // bounds check.
        if (v == this.nextButton && this.imageIndex + 1 < products.size()) {
            // The index grows by one per click up to the last entry, and each click loads the image
            // of products at that index.
            this.imageIndex++;

            this.imageLoader.displayImage(ScrollableTabsActivity1.imageBaseUrl + products.get(this.imageIndex).get("name").toString(), wallpaperImage);

        } else if (v == this.englishTab) {
            // All three tabs rerun the same uid filter; selectedTab only records which tab was
            // pressed.
            this.selectedTab = 0;
            filterPaidProducts();
            this.gridAdapter.notifyDataSetChanged();
        } else if (v == this.hindiTab) {

            this.selectedTab = 1;
            filterPaidProducts();
            this.gridAdapter.notifyDataSetChanged();
        } else if (v == this.gujratiTab) {

            this.selectedTab = 2;
            filterPaidProducts();
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getView relies on the items, owner and inflater fields, which onCreateView assigns.
     */
    public final class PaidGridAdapter extends BaseAdapter {

        /**
         * The same object as the static products, so notifyDataSetChanged after a refill updates
         * the count.
         */
        ArrayList<HashMap<String, String>> items;
        PaidProductsFragment owner;
        LayoutInflater inflater;

        @Override
        public final int getCount() {

            return this.items.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }


        @Override
        public final View getView(final int position, View view, ViewGroup parent) {
            final PaidGridViewHolder holder;
            View v = view;
            // A new row view gets its holder stored as the tag; a recycled view reuses that
            // holder.
            if (v == null) {
                holder = new PaidGridViewHolder();
                v = this.inflater.inflate(R.layout.list_item, null);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) v.findViewById(R.id.loading);

                v.setTag(holder);
            } else {

                holder = (PaidGridViewHolder) v.getTag();
            }

            // The progress bar is visible while loading and hidden on completion, failure or
            // cancellation.
            ImageLoader.getInstance().displayImage(ScrollableTabsActivity1.imageBaseUrl + this.items.get(position).get("name").toString(), holder.image,
                    owner.displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public final void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public final void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                    });

            // The listener is reattached on each getView so a recycled row opens its current
            // position, passing "0" as Index.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    String key = "" + position;
                    Intent intent = new Intent(owner.getActivity(), ShowImage.class);
                    intent.putExtra("Key", key);
                    intent.putExtra("Index", "0");
                    owner.startActivity(intent);
                    owner.getActivity().overridePendingTransition
                            (0,
                                    R.anim.righttoleft);
                }
            });
            return v;
        }
    }

    /**
     * Static because it touches no fragment state, unlike the free fragment's holder, and has no
     * lock icon.
     */
    public static final class PaidGridViewHolder {
        ImageView image;
        ProgressBar progressBar;
    }
}
