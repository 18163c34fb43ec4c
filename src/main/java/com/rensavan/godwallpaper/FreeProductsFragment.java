/*
 * Shows the free wallpapers, the rows of ScrollableTabsActivity.products whose uid is 0, in a
 * GridView and a three-column staggered RecyclerView. onCreateView makes a fresh static products
 * list and points QuoteData.items at it. It also builds the shared image display options. When a
 * network is connected, it fills the list with filterFreeProducts and attaches the recycler
 * adapter; otherwise it only shows a dialog. Both adapters read the same list object, so the tabs
 * refresh the grid by refilling that list in place and notifying the grid adapter. Tapping any
 * tile opens ShowImage with the tile position as a string key.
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
import android.view.Display;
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

public class FreeProductsFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by every instance of this fragment. onCreateView replaces it with a new list, and
     * filterFreeProducts then refills that same object in place, so the adapters and
     * QuoteData.items stay pointed at the current rows.
     */
    public static ArrayList<HashMap<String, String>> products;
    AppData helper = new AppData();
    GridView gridView;
    FreeGridAdapter gridAdapter;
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
     * Position in products of the image shown in wallpaperImage by the next button; it starts at 0
     * and only increases.
     */
    int imageIndex = 0;
    ImageLoader imageLoader;

    RecyclerView recyclerView;
    private FreeRecyclerAdapter recyclerAdapter;


    private static String PRODUCTS_URL = "http://wallpapers.example/letterwallpaper/get_all_products.php";
    /**
     * An image URL is this prefix with a row's "name" value appended, so a name of "a.jpg" loads
     * IMAGE_BASE_URL + "a.jpg".
     */
    public static String IMAGE_BASE_URL = "http://wallpapers.example/letterwallpaper/image/";


    public FreeProductsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.all_products, container, false);
        this.imageLoader = ImageLoader.getInstance();
        // The loader singleton is configured here, before any displayImage call; the adapters
        // below reach it through ImageLoader.getInstance().
        this.imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        products = new ArrayList<HashMap<String, String>>();
        QuoteData.items = products;
        // One set of options serves every load in this fragment: image1 is shown while loading,
        // for an empty URI and on failure, and results are cached in memory and on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.image1);
        builder.showImageOnFail(R.drawable.image1);
        builder.showImageOnLoading(R.drawable.image1);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
        // memory but drops transparency.
        this.displayOptions = builder.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Screen width in pixels is stored in QuoteData.selectedIndex and height in
        // QuoteData.pageCount.
        QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
        QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;
        this.gridView = (GridView) rootView.findViewById(R.id.gridview);
        // items, owner and inflater must be assigned before setAdapter, because the grid may call
        // getView as soon as it has an adapter.
        this.gridAdapter = new FreeGridAdapter();
        this.gridAdapter.items = products;
        this.gridAdapter.owner = this;
        this.gridAdapter.inflater = inflater;
        this.gridView.setAdapter(this.gridAdapter);
        this.bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);
        this.englishTab = (TextView) rootView.findViewById(R.id.english);
        this.hindiTab = (TextView) rootView.findViewById(R.id.hindi);
        this.gujratiTab = (TextView) rootView.findViewById(R.id.gujrati);

        this.englishTab.setOnClickListener(this);
        this.gujratiTab.setOnClickListener(this);
        this.hindiTab.setOnClickListener(this);
        this.wallpaperImage = (ImageView) rootView.findViewById(R.id.image);
        this.nextButton = (Button) rootView.findViewById(R.id.click);
        this.nextButton.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Three spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL, so tiles flow
        // down three columns.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, 1);
        recyclerView.setLayoutManager(mLayoutManager);

        boolean isPresent = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is why null is
        // checked before isConnected.
        isPresent = activeNetwork != null && activeNetwork.isConnected();
        if (isPresent) {

            // Fills products before the recycler adapter exists, so the first layout already sees
            // the free rows.
            filterFreeProducts();
            // The adapter keeps a reference to products, not a copy. A later filter call
            // changes its rows, and the adapter must then be notified.
            recyclerAdapter = new FreeRecyclerAdapter(getActivity(), QuoteData.items);
            recyclerView.setAdapter(recyclerAdapter);

        } else {
            // On this path products stays empty and the recycler gets no adapter, so both lists
            // show nothing behind the dialog.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                    getActivity());
            alertDialogBuilder.setMessage("Check Internet Connection...");
            alertDialogBuilder.setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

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
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }


    /**
     * Binds QuoteData.items as it was at construction time; each tile loads the row's "name" image
     * and a random height.
     */
    public final class FreeRecyclerAdapter extends RecyclerView.Adapter {
        ArrayList<HashMap<String, String>> items;
        private Context context;


        public FreeRecyclerAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, null);

            return new FreeViewHolder(view1);

        }

        @Override
        public final int getItemCount() {
            // Logs the row count each time the RecyclerView asks for it.
            AppLogger.log("JSON....url lenth = " + items.size());
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder recyclerView, final int position) {

            final FreeViewHolder holder = (FreeViewHolder) recyclerView;

            // Assumes the image view's context is an Activity. Each tile is a third of the display
            // width, for example 360 pixels on a 1080-pixel display.
            Display display = ((Activity) holder.image.getContext()).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // Random tile height between 200 and 600 for the staggered layout.
            int s = (int) (200.0 + Math.random() * 400.0);
            ViewGroup.LayoutParams params = holder.image.getLayoutParams();
            params.width = width / 3;
            params.height = s;
            holder.image.setLayoutParams(params);
            Resources imageResources = holder.image.getContext().getResources();

            int gridWidth = AppConstants.screenWidth;
            int gridHeight = AppConstants.screenWidth;
            // Each row must have a "name" entry; a missing one makes toString throw a
            // NullPointerException before loading starts.
            ImageLoader.getInstance().displayImage(IMAGE_BASE_URL + this.items.get(position).get("name").toString(), holder.image,
                    FreeProductsFragment.this.displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public final void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }

                        @Override
                        public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public final void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                        }
                    });


            // The palette source is the launcher icon decoded from resources on every bind, not
            // the downloaded image.
            Bitmap imageBitmap = BitmapFactory.decodeResource(imageResources, R.drawable.ic_launcher);

            // Asynchronous palette generation.
            Palette.from(imageBitmap)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public final void onGenerated(Palette p) {
                            Palette.Swatch vibrantSwatch = p.getSwatchForTarget(Target.VIBRANT);
                            Palette.Swatch darkVibrantSwatch = p.getSwatchForTarget(Target.DARK_VIBRANT);
                            Palette.Swatch lightVibrantSwatch = p.getSwatchForTarget(Target.LIGHT_VIBRANT);
                            Palette.Swatch mutedSwatch = p.getSwatchForTarget(Target.MUTED);
                            Palette.Swatch darkMutedSwatch = p.getSwatchForTarget(Target.DARK_MUTED);
                            Palette.Swatch lightMutedSwatch = p.getSwatchForTarget(Target.LIGHT_MUTED);

                            // The tile background is set only when the palette found a vibrant
                            // swatch; otherwise it is left unchanged.
                            if (vibrantSwatch != null) {
                                vibrantSwatch.getTitleTextColor();
                                vibrantSwatch.getBodyTextColor();
                                holder.image.setBackgroundColor(vibrantSwatch.getRgb());
                            }
                        }
                    });


        }
    }


    /**
     * Each row view is its own click target; the holder keeps only the image so onBindViewHolder
     * can size and load it.
     */
    public final class FreeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView image;

        public FreeViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            image = (ImageView) view.findViewById(R.id.image);
        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition returns -1 if the row is no longer bound, and that value would be
            // sent as the key.
            int index = getAdapterPosition();
            String key = "" + index;
            Intent intent = new Intent(FreeProductsFragment.this.getActivity(), ShowImage.class);
            intent.putExtra("Key", key);
            // Recycler taps pass "1" as Index while grid taps pass "0", so ShowImage receives
            // which list the key came from.
            intent.putExtra("Index", "1");
            FreeProductsFragment.this.startActivity(intent);
            FreeProductsFragment.this.getActivity().overridePendingTransition(0, R.anim.righttoleft);
        }
    }


    // Keeps the products whose uid is 0.
    private static void filterFreeProducts() {
        // The list is cleared in place instead of being replaced, so every holder of this
        // reference sees the refilled rows. For example, uids "0", "5", "0" keep the first and
        // third rows.
        products.clear();
        for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
            // A uid that is missing or not an integer makes parseInt throw NumberFormatException,
            // which ends the filter part way through.
            int value = Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid"));
            if (value == 0) {
                products.add(ScrollableTabsActivity.products.get(i));
            }
        }

    }

    @Override
    public void onClick(View v) {

        // The bounds check stops at the last row: with three products, clicks show index 1, then
        // 2, and later clicks do nothing.
        if (v == this.nextButton && this.imageIndex + 1 < products.size()) {
            // The index grows up to the last entry, and each click loads the image of products at
            // that index.
            this.imageIndex++;

            this.imageLoader.displayImage(IMAGE_BASE_URL + products.get(this.imageIndex).get("name").toString(), wallpaperImage);
        } else if (v == this.englishTab) {
            // All three tabs rerun the same uid filter; selectedTab only records which tab was
            // pressed.
            this.selectedTab = 0;
            filterFreeProducts();
            this.gridAdapter.notifyDataSetChanged();
        } else if (v == this.hindiTab) {

            this.selectedTab = 1;
            filterFreeProducts();
            this.gridAdapter.notifyDataSetChanged();
        } else if (v == this.gujratiTab) {

            this.selectedTab = 2;
            filterFreeProducts();
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getView uses the items, owner and inflater fields, which onCreateView assigns.
     */
    public final class FreeGridAdapter extends BaseAdapter {

        /**
         * The same list object as the static products, so the grid's count tracks each refill
         * after notifyDataSetChanged.
         */
        ArrayList<HashMap<String, String>> items;
        FreeProductsFragment owner;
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
            // Recycled views carry their holder in the tag, so lookups run only when a new row
            // view is inflated.
            final FreeGridViewHolder holder;
            View v = view;
            if (v == null) {
                // FreeGridViewHolder is an inner class, so it is created through the owning
                // fragment instance.
                holder = this.owner.new FreeGridViewHolder();
                v = this.inflater.inflate(R.layout.list_item, null);
                holder.image = (ImageView) v.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) v.findViewById(R.id.loading);
                holder.lockIcon = (ImageView) v.findViewById(R.id.image1);
                v.setTag(holder);
            } else {
                holder = (FreeGridViewHolder) v.getTag();
            }

            // Until everything is unlocked, only the first 30 images are available.
            try {
                boolean isDisableAd = PhotoEditorApplication.isUnlocked();


                if (!isDisableAd) {
                    // Position 29 is drawn fully opaque with no lock icon, and position 30 is
                    // dimmed to 10% opacity with the lock icon shown.
                    if (position < 30) {
                        holder.image.setAlpha(1f);
                        holder.lockIcon.setVisibility(View.GONE);
                    } else {
                        holder.image.setAlpha(0.1f);
                        holder.lockIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.image.setAlpha(1f);
                    holder.lockIcon.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The progress bar is shown when loading starts and hidden whether the load completes,
            // fails or is cancelled.
            ImageLoader.getInstance().displayImage(IMAGE_BASE_URL + this.items.get(position).get("name").toString(), holder.image,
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

            // The listener is reattached on every getView because a recycled view now stands for a
            // different position.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {

                    // The unlock state is read again at tap time, so a tap after unlocking opens
                    // the image even if the row still looks locked.
                    boolean isDisableAd = PhotoEditorApplication.isUnlocked();

                    if (!isDisableAd) {
                        if (position < 30) {
                            String key = "" + position;
                            Intent intent = new Intent(FreeGridAdapter.this.owner.getActivity(), ShowImage.class);
                            intent.putExtra("Key", key);
                            intent.putExtra("Index", "0");
                            FreeGridAdapter.this.owner.startActivity(intent);
                            FreeGridAdapter.this.owner.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                        } else {
                            final FreeProductsFragment c1 = FreeGridAdapter.this.owner;
                            // The builder's later setPositiveButton and setNegativeButton calls
                            // replace the earlier null-listener ones, so only the listeners below
                            // run.
                            AlertDialog.Builder builder = new AlertDialog.Builder(c1.getActivity()).setIcon(R.drawable.icons).setTitle("Unlock")
                                    .setMessage("Do you want to Unlcok All Images?").setPositiveButton("OK", null)
                                    .setNegativeButton("Cancel", null).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int which) {
                                            // After the ad is shown and everything is unlocked,
                                            // notifying the grid redraws every row without dimming
                                            // or lock icons.
                                            StartAppAd.showAd(c1.getContext());
                                            PhotoEditorApplication.unlockAll();
                                            c1.gridAdapter.notifyDataSetChanged();
                                        }
                                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public final void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            builder.show();
                        }
                    } else {
                        String key = "" + position;
                        Intent intent = new Intent(FreeGridAdapter.this.owner.getActivity(), ShowImage.class);
                        intent.putExtra("Key", key);
                        intent.putExtra("Index", "0");
                        FreeGridAdapter.this.owner.startActivity(intent);
                        FreeGridAdapter.this.owner.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    }
                }
            });
            return v;
        }
    }

    /**
     * Holds the row views that getView finds once per inflated view; lockIcon shows over rows that
     * are still locked.
     */
    public final class FreeGridViewHolder {
        ImageView image;
        ProgressBar progressBar;
        ImageView lockIcon;
    }
}
