/*
 * Shows the wallpaper thumbnails of one category in a grid and in a three-column staggered list,
 * and opens ShowImage when a cell is tapped. onCreateView sets up the shared image loader and
 * display options and binds the views, then checks connectivity. When online, it fills productList
 * from ScrollableTabsActivity.products through filterProducts and attaches a ProductAdapter; when
 * offline, it shows an alert and the lists stay empty. Both adapters and QuoteData.items hold the
 * same productList reference, so the lists change by refiltering that list in place and notifying
 * an adapter. In the grid, cells from position 30 on ask the user to unlock everything before they
 * open.
 */
package com.rensavan.godwallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * The fragment is its own click listener for the three tab labels and the next button, so onClick
 * tells them apart by comparing view references.
 */
public final class ProductsFragment extends Fragment implements View.OnClickListener {
    /**
     * Static, so every instance shares it; onCreateView replaces it with a new empty list each
     * time a view is created, and filterProducts fills it. Each entry is a map read by key: "uid"
     * holds the category number and "name" holds the image file name appended to imageBaseUrl.
     */
    public static ArrayList<HashMap<String, String>> productList = null;
    private static String allProductsUrl = "http://wallpapers.example/letterwallpaper/get_all_products.php";
    /**
     * Prefix for every image request; each product's "name" value is concatenated directly after
     * it, and the trailing slash makes that name the last path segment.
     */
    public static String imageBaseUrl = "http://wallpapers.example/letterwallpaper/image/";
    TextView englishTab;
    TextView gujaratiTab;
    TextView hindiTab;
    ImageView previewImage;
    ImageLoader imageLoader;
    DisplayImageOptions displayOptions;
    RecyclerView recyclerView;
    private ProductAdapter recyclerAdapter;
    AppData productOptions = new AppData();
    FrameLayout bottomAdLayout;
    /**
     * Set to 0, 1 or 2 by the English, Hindi and Gujarati tab clicks.
     */
    int selectedTab = 0;

    JSONArray jsonArray = null;
    /**
     * Index into productList of the entry that the next button last loaded into previewImage; it
     * starts at 0 and only grows.
     */
    int imageIndex = 0;

    Button nextButton;
    GridView gridView;
    GridAdapter gridAdapter;
    boolean loaded = false;

    /**
     * Category number that filterProducts matches against each product's "uid", and that the
     * staggered list sends as the int extra "Index".
     */
    int categoryId = 4;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.all_products, container, false);
        // The loader is a process-wide singleton, and it is initialised here with default settings
        // from the activity before any displayImage call in this fragment.
        this.imageLoader = ImageLoader.getInstance();
        this.imageLoader.init(ImageLoaderConfiguration.createDefault((Context) getActivity()));

        if (!this.loaded) {
            this.loaded = true;
        }

        // A fresh list is made on each view creation, and QuoteData.items is pointed at it so that
        // code reading QuoteData.items sees the same entries this fragment shows.
        this.productList = new ArrayList<HashMap<String, String>>();
        QuoteData.items = this.productList;

        // The placeholder image1 shows while an image loads, when it fails, and when the address
        // is empty; memory and disk caching let rebinding reuse images instead of downloading them
        // again.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageForEmptyUri(R.drawable.image1);
        options.showImageOnFail(R.drawable.image1);
        options.showImageOnLoading(R.drawable.image1);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);

        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory but drops
        // alpha and some colour depth.
        this.displayOptions = options.bitmapConfig(Bitmap.Config.RGB_565).build();

        QuoteData.selectedIndex = this.getResources().getDisplayMetrics().widthPixels;
        QuoteData.pageCount = this.getResources().getDisplayMetrics().heightPixels;

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        gridAdapter = new GridAdapter();
        // The adapter's fields are assigned directly rather than through a constructor; products
        // must be set before setAdapter, because getCount dereferences it.
        gridAdapter.products = this.productList;
        gridAdapter.inflater = inflater;
        gridAdapter.fragment = this;
        gridView.setAdapter(gridAdapter);
        bottomAdLayout = (FrameLayout) rootView.findViewById(R.id.Bottom_add);

        englishTab = (TextView) rootView.findViewById(R.id.english);
        hindiTab = (TextView) rootView.findViewById(R.id.hindi);
        gujaratiTab = (TextView) rootView.findViewById(R.id.gujrati);
        englishTab.setOnClickListener(this);
        gujaratiTab.setOnClickListener(this);
        hindiTab.setOnClickListener(this);

        previewImage = (ImageView) rootView.findViewById(R.id.image);

        nextButton = (Button) rootView.findViewById(R.id.click);
        nextButton.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Three spans, and orientation 1 is StaggeredGridLayoutManager.VERTICAL, so items flow
        // down three columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager =
                new StaggeredGridLayoutManager(3, 1);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is reported but not yet connected takes the offline path.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if(isConnected)
        {
            // Runs only when online. Offline, productList stays empty, so both the grid and the
            // staggered list show nothing.
            filterProducts();
            // The adapter receives the productList reference itself, not a copy, so later
            // calls to filterProducts change what this adapter shows.
            recyclerAdapter = new ProductAdapter(getActivity(), QuoteData.items);
            recyclerView.setAdapter(recyclerAdapter);

        }else
        {


            // The alert only informs the user; its button just dismisses it, and nothing retries
            // the load.
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Check Internet Connection...");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog= builder.create();

            dialog.show();
        }

        return rootView;
    }


    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }




    public final void onDetach() {
        super.onDetach();
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Keeps only the products of this fragment's category
    private void filterProducts()
    {
        // Clearing the shared list in place, rather than replacing it, keeps the references held
        // by both adapters and by QuoteData.items pointing at the current entries.
        this.productList.clear();
        for(int i=0; i< ScrollableTabsActivity.products.size();i++ )
        {
            // Example: with categoryId 4, entries whose uid is "4" are kept in source order and
            // all others are dropped. A missing or non-numeric uid makes Integer.parseInt throw
            // NumberFormatException.
            if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == categoryId)
            {
                this.productList.add(ScrollableTabsActivity.products.get(i));
            }
        }


    }


    @Override
    public final void onClick(View view) {
        // Example: with three filtered entries, the clicks show entries 1 and 2. Later clicks fail
        // the size check and fall through to the tab checks, which do not match, so nothing
        // happens. This displayImage overload uses the loader's default options, not
        // displayOptions.
        if (view == this.nextButton && imageIndex + 1 < this.productList.size()) {
            // The index advances before the lookup, so the first click requests entry 1, not entry
            // 0. It stops at the last entry of productList, which filterProducts fills.
            imageIndex++;

            // Start loading the image
            this.imageLoader.displayImage(ProductsFragment.imageBaseUrl + this.productList.get(imageIndex).get("name").toString(),
                    previewImage);

        }
        else if (view == this.englishTab) {
            this.selectedTab = 0;
            filterProducts();
            // Only the grid adapter is notified here; the staggered list shares the same list but
            // gets no change notification from the tabs.
            gridAdapter.notifyDataSetChanged();
        }
        else if (view == this.hindiTab) {
            this.selectedTab = 1;
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        }
        else if (view == this.gujaratiTab) {
            this.selectedTab = 2;
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        }
        return;
    }

    /**
     * Holder for the staggered list; as an inner class it reaches the fragment's getActivity,
     * startActivity and categoryId directly.
     */
    public final class ProductViewHolder extends RecyclerView.ViewHolder

            implements View.OnClickListener {

        ImageView imageView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item is tapped while
            // it is being removed, and that value is still sent as the "Key" string. "Index" here
            // is put as an int, while the grid puts it as a String.
            String k = String.valueOf(getAdapterPosition());
            Intent intent = new Intent(getActivity(), ShowImage.class);
            intent.putExtra("Key", k);
            intent.putExtra("Index", categoryId);
            startActivity(intent);
            // An enter animation of 0 means the incoming activity appears without animation, while
            // the outgoing one plays righttoleft.
            getActivity().overridePendingTransition( 0, R.anim.righttoleft);

        }
    }


    /**
     * A raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to the
     * ProductViewHolder that onCreateViewHolder made.
     */
    public final class ProductAdapter extends RecyclerView.Adapter {

        private Context context;
        ArrayList<HashMap<String, String>> products;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // With a null parent, the root layout_width and layout_height in list_item are not
            // applied, and the RecyclerView supplies its default params.
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item, null);

            return new ProductViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            final ProductViewHolder holder = (ProductViewHolder) viewHolder;

            // The cast requires the item view's context to be an Activity, which holds because the
            // views are inflated from the RecyclerView's own context.
            Display display = ((Activity) holder.imageView.getContext()).getWindowManager().getDefaultDisplay();
            int width = display.getWidth();

            // Three columns with a random height for the staggered look
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = width/3;



            // Example: on a 1080-pixel-wide display each image is 360 wide and 200 to 599 high.
            // The height is drawn again on every bind, so a rebound item can change height.
            params.height = (int) (200 + Math.random() * 400);
            holder.imageView.setLayoutParams(params);
            android.content.res.Resources res = holder.imageView.getContext().getResources();
            int counterStyle = AppConstants.screenWidth;
            int counterStyleCopy = AppConstants.screenWidth;


            // The fragment's displayOptions supply the placeholder and caching; the listener
            // overrides only call super and do not change behaviour.
            ImageLoader.getInstance().displayImage(imageBaseUrl+products.get(position).get("name").toString(),
                    holder.imageView, displayOptions, new SimpleImageLoadingListener() {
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


            // The palette is built from the ic_launcher resource and is generated asynchronously.
            // When it finishes, the vibrant swatch colour, if one is found, becomes the image
            // view's background.
            Bitmap bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
            Palette.from(bitmap).generate(new Palette.PaletteAsyncListener
                    () {
                public void onGenerated(Palette palette) {

                    Palette.Swatch swatch = palette.getSwatchForTarget(Target.VIBRANT);
                    palette.getSwatchForTarget(Target.DARK_VIBRANT);
                    palette.getSwatchForTarget(Target.LIGHT_VIBRANT);

                    palette.getSwatchForTarget(Target.MUTED);
                    palette.getSwatchForTarget(Target.DARK_MUTED);
                    palette.getSwatchForTarget(Target.LIGHT_MUTED);
                    // When no vibrant swatch exists, the background keeps whatever colour the view
                    // already had, including one set on a recycled view.
                    if (swatch == null) {

                    } else {
                        swatch.getTitleTextColor();
                        swatch.getBodyTextColor();
                        holder.imageView.setBackgroundColor(swatch.getRgb());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Logs on every call, and RecyclerView calls this often during layout and scrolling.
            AppLogger.log("JSON....url lenth = " + this.products.size());
            return this.products.size();
        }

        public ProductAdapter(Context context, ArrayList<HashMap<String, String>> products) {
            this.context = context;
            this.products = products;
        }
    }


    /**
     * Backs the GridView. Its products, inflater and fragment fields are assigned by onCreateView
     * after construction.
     */
    public final class GridAdapter extends BaseAdapter {

        ArrayList<HashMap<String, String>> products;
        LayoutInflater inflater;
        ProductsFragment fragment;

        @Override
        public final int getCount() {
            return this.products.size();
        }

        @Override
        public final Object getItem(int position) {
            return this.products.get(position);
        }

        @Override
        public final long getItemId(int position) {
            // The position is used as the id, so ids are not stable across refilters.
            return (long) position;
        }


        @Override
        public final View getView(final int position, View view, ViewGroup parent) {
            GridViewHolder holder;

            // convertView reuse: a row is inflated and its child views are cached in a tag holder
            // only when no recycled view is offered.
            if (view == null) {
                // GridViewHolder is an inner class of ProductsFragment, so creating it needs an
                // enclosing fragment instance.
                holder = fragment.new GridViewHolder();
                view = this.inflater.inflate(R.layout.list_item, null);

                holder.image = (ImageView) view.findViewById(R.id.image);
                holder.loading = (ProgressBar) view.findViewById(R.id.loading);
                holder.lockIcon = (ImageView) view.findViewById(R.id.image1);
                view.setTag(holder);

            } else {
                holder = (GridViewHolder) view.getTag();
            }

            // Items from position 30 on stay locked until all images are unlocked
            if(PhotoEditorApplication.isUnlocked() == true){

                holder.image.setAlpha(1.0f);
                holder.lockIcon.setVisibility(View.GONE);

            }else {
                if (position < 30) {
                    holder.image.setAlpha(1.0f);
                    holder.lockIcon.setVisibility(View.GONE);

                } else {
                    // Example: while locked, position 29 shows at full opacity, and position 30
                    // shows at 10% opacity with the lock icon visible.
                    holder.image.setAlpha(0.1f);
                    holder.lockIcon.setVisibility(View.VISIBLE);
                }
            }


            // A final copy lets the anonymous listener capture the holder and toggle its progress
            // bar.
            final GridViewHolder finalHolder = holder;

            // Start loading the image

            ImageLoader.getInstance().displayImage( imageBaseUrl+this.products.get(position).get("name").toString(),
                    holder.image, fragment.displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            finalHolder.loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            finalHolder.loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            finalHolder.loading.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            // The progress bar is shown when loading starts and hidden again on
                            // complete, fail or cancel, so every path ends with it hidden.
                            finalHolder.loading.setVisibility(View.VISIBLE);
                        }
                    });


            // A new listener is set on every getView and replaces the previous one, so a recycled
            // row always captures its current position.
            holder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    if(PhotoEditorApplication.isUnlocked() == false){
                    if (position < 30) {
                        String k = "" + position;
                        Intent intent = new Intent(fragment.getActivity(), ShowImage.class);
                        intent.putExtra("Key", k);
                        // The locked path sends "Index" as the String "4", and the unlocked path
                        // below sends "9".
                        intent.putExtra("Index", "4");
                        fragment.startActivity(intent);
                        fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                    } else {
                        final ProductsFragment c1 = fragment;
                        // The second setPositiveButton and setNegativeButton calls replace the
                        // first ones, so OK unlocks the images and Cancel does nothing.
                        new AlertDialog.Builder(c1.getActivity())
                                .setIcon(R.drawable.icons)
                                .setTitle("Unlock")
                                .setMessage("Do you want to Unlcok All Images?")
                                .setPositiveButton("OK", null)
                                .setNegativeButton("Cancel", null)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // notifyDataSetChanged reruns getView, which now takes the
                                        // unlocked branch, so every row drops its lock icon and
                                        // dimming.
                                        PhotoEditorApplication.unlockAll();
                                        c1.gridAdapter.notifyDataSetChanged();
                                    }
                                })
                                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                    }
                }
                    else
                    {
                        String k = "" + position;
                            Intent intent = new Intent(fragment.getActivity(), ShowImage.class);
                            intent.putExtra("Key", k);
                            intent.putExtra("Index", "9");
                            fragment.startActivity(intent);
                            fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                        }
                }
            });
            return view;
        }

    }

    /**
     * Plain holder that caches a grid row's child views in the row's tag, so getView avoids
     * repeated findViewById calls.
     */
    public final class GridViewHolder {
        ImageView image;
        ProgressBar loading;
        ImageView lockIcon;

    }
}
