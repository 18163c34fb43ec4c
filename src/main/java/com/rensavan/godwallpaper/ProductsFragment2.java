/*
 * Shows one category of wallpapers in a GridView and a three-column staggered RecyclerView, with a
 * preview image stepped by a button. onCreateView initializes the shared ImageLoader, shows an ad
 * once per fragment instance, and creates the static products list. That list is published as
 * QuoteData.items and handed to both adapters. When a network is connected, filterProducts fills
 * that same list from ScrollableTabsActivity.products, and the language views later refill it and
 * refresh the grid. Tapping an item opens ShowImage with its position as "Key"; while
 * PhotoEditorApplication is locked, grid items from position 30 on are dimmed and ask to unlock
 * instead.
 */
package com.rensavan.godwallpaper;

import android.app.Activity;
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
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Class representing the Products fragment.
 */
public final class ProductsFragment2 extends Fragment implements View.OnClickListener {
    AppData state=new AppData();
    /**
     * Set to 0, 1 or 2 by the English, Hindi and Gujarati text views in onClick.
     */
    int languageIndex =0;
    private static String productsUrl="http://wallpaper-host.example/letterwallpaper/get_all_products.php";

    JSONArray productsJson = null;
    DisplayImageOptions displayOptions;
    /**
     * Each image URL is this prefix followed by the product's "name" value. It is used by the
     * preview and by both adapters.
     */
    public static String imageBaseUrl="http://wallpaper-host.example/letterwallpaper/image/";
    TextView englishText,gujaratiText,hindiText;
    ImageView previewImage;
    Button nextButton;
    /**
     * Position in products of the image last loaded into previewImage. It only grows, and the
     * check in onClick keeps it below products.size().
     */
    int imageIndex=0;

    FrameLayout bottomAdLayout;
    GridView gridView;
    ProductGridAdapter  gridAdapter;

    RecyclerView recyclerView;
    private ProductRecyclerAdapter recyclerAdapter;

    /**
     * Static and shared: the grid adapter, the recycler adapter and QuoteData.items all hold this
     * one instance. filterProducts clears and refills it in place.
     */
    public static ArrayList<java.util.HashMap<String,String>> products;
    /**
     * A new fragment instance starts with false, so the ad is shown at most once per instance even
     * if its view is created again.
     */
    boolean adShown =false;

    ImageLoader imageLoader;
    /**
     * The uid that filterProducts keeps. It is also sent as the "Index" extra when a RecyclerView
     * item is clicked.
     */
    int categoryUid=5;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.all_products, container, false);

        imageLoader = ImageLoader.getInstance();
        // init must run before any displayImage call here or in the adapters, which reach the same
        // singleton through ImageLoader.getInstance().
        imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        if(!adShown)
        {adShown=true;showAd();}

        // The list is replaced on every view creation and QuoteData.items is pointed at it, so
        // any earlier holder of the old list keeps the stale instance.
        products = new java.util.ArrayList<java.util.HashMap<String, String>>();
        com.rensavan.godwallpaper.QuoteData.items = products;


        // One placeholder serves for a missing URI, a failed load and a load in progress. Images
        // are cached both in memory and on disk.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.showImageForEmptyUri(R.drawable.image1);
        options.showImageOnFail(R.drawable.image1);
        options.showImageOnLoading(R.drawable.image1);
        options.cacheInMemory(true);
        options.cacheOnDisk(true);
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4. For example, a 1080x1920 image
        // takes about 4.1 MB instead of 8.3 MB.
        displayOptions = options.bitmapConfig(Bitmap.Config.RGB_565).build();

        // Both values come from the current display metrics, so they follow the orientation in
        // effect when the view is created.
        com.rensavan.godwallpaper.QuoteData.selectedIndex = getResources().getDisplayMetrics().widthPixels;
        com.rensavan.godwallpaper.QuoteData.pageCount = getResources().getDisplayMetrics().heightPixels;

        gridView = (GridView) view.findViewById(R.id.gridview);
        // The adapter gets its dependencies through fields rather than a constructor. All three
        // must be set before setAdapter, because getCount and getView dereference them.
        gridAdapter = new ProductGridAdapter();
        gridAdapter.fragment = this;
        gridAdapter.products = products;
        gridAdapter.inflater = inflater;
        gridView.setAdapter(gridAdapter);

        bottomAdLayout = (FrameLayout) view.findViewById(R.id.Bottom_add);

        englishText = (TextView) view.findViewById(R.id.english);
        hindiText = (TextView) view.findViewById(R.id.hindi);
        gujaratiText = (TextView) view.findViewById(R.id.gujrati);

        englishText.setOnClickListener(this);
        gujaratiText.setOnClickListener(this);
        hindiText.setOnClickListener(this);

        previewImage = (ImageView) view.findViewById(R.id.image);
        nextButton = (Button) view.findViewById(R.id.click);
        nextButton.setOnClickListener(this);



        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // 3 columns, 1 means vertical mode
recyclerView.setHasFixedSize(true);
        // The span count of 3 matches onBindViewHolder, which sets each image to a third of the
        // display width.
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, 1); // orientation vertical

        recyclerView.setLayoutManager(gridLayoutManager);
        ConnectivityManager conMgr =  (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Products are filtered and the adapter attached only when the active network is
        // connected. Otherwise the RecyclerView stays without an adapter and only the dialog appears.
        if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected())
        {

            filterProducts();
            // The adapter keeps a reference to products itself. filterProducts clears and
            // refills that same list, so the adapter sees the new contents after a notify.
            recyclerAdapter = new ProductRecyclerAdapter(getActivity(),com.rensavan.godwallpaper.QuoteData.items);
            recyclerView.setAdapter(recyclerAdapter);
        }

        else{
            // The dialog's only button just dismisses it. Nothing retries the connection check.
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Check Internet Connection...");
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                }
            });
            builder.create().show();

        }




        return view;
    }
    @Override
    public void onAttach(final Activity activity) {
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
     * Rebuilds products in place from ScrollableTabsActivity.products, keeping only entries
     * whose "uid" equals categoryUid (5). The source list must already be filled. A missing or
     * non-numeric "uid" makes parseInt throw NumberFormatException.
     */
    private void filterProducts(){
        // Clearing first makes repeated calls idempotent. For example, with source uids 5, 3, 5
        // the list holds two entries after every call, not four after the second.
        products.clear();
        for(int i=0;i<ScrollableTabsActivity.products.size();i++)
        {
            if(Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid"))==categoryUid)
                products.add(ScrollableTabsActivity.products.get(i));
        }
    }

    @Override
    public void onClick(View v) {
        // With 3 products and imageIndex 2, the test 3 < 3 fails. The click then matches none of
        // the other branches, so nothing happens.
        if(v==nextButton && imageIndex + 1 < products.size())
        {
            imageIndex++;
            imageLoader.displayImage(imageBaseUrl+products.get(imageIndex).get("name").toString(), previewImage);
        }
        else if ( v == englishText)
        {
            // Each language view rebuilds the same uid filter and then tells the grid adapter to
            // redraw from the refilled list.
            languageIndex=0;
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        }
        else if( v == hindiText)
        {
            languageIndex=1;
            filterProducts();
            gridAdapter.notifyDataSetChanged();
        }
        else if (v == gujaratiText)
        {
            languageIndex=2;
            filterProducts();
            gridAdapter.notifyDataSetChanged();

        }


    }
    void showAd(){
        // StartAppAd.showAd needs a Context, so this must run while the fragment is attached.
        StartAppAd.showAd(getContext());
    }

    /**
     * Declared as an inner class so its click handler can reach the fragment's categoryUid,
     * startActivity and getActivity.
     */
    public final class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image;


        public ProductViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = (ImageView) itemView.findViewById(R.id.image);

        }


        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the item is being
            // removed, in which case key becomes "-1".
            String key = String.valueOf(this.getAdapterPosition());
            Intent showImageIntent = new Intent(ProductsFragment2.this.getActivity(), ShowImage.class);
            // Key is sent as the String form of the position. Index is sent as the int
            // categoryUid.
            showImageIntent.putExtra("Key",key);
            showImageIntent.putExtra("Index",categoryUid);
            ProductsFragment2.this.startActivity(showImageIntent);
            // Must follow startActivity immediately. The 0 gives the new activity no enter
            // animation, and righttoleft animates the current one out.
            ProductsFragment2.this.getActivity().overridePendingTransition( 0, R.anim.righttoleft);

        }
    }







    public final class ProductRecyclerAdapter extends RecyclerView.Adapter
    {
        /**
         * Holds the caller's list reference, not a copy, so it sees filterProducts' in-place
         * changes.
         */
        ArrayList<java.util.HashMap<String,String>> products;
        private Context context;
        public ProductRecyclerAdapter(Context context,ArrayList<java.util.HashMap<String,String>> products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the layout_ attributes of the item's root view.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.list_item, null);
            ProductViewHolder cnvh = new ProductViewHolder(v);
            return cnvh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ProductViewHolder mHolder = (ProductViewHolder) holder;
            // The cast requires the RecyclerView's context to be an Activity. On a 1080-pixel-wide
            // display, each image becomes 360 pixels wide.
            int displayWidth = ((Activity)mHolder.image.getContext()).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mHolder.image.getLayoutParams();
            params.width = displayWidth / 3;
            // Math.random() lies in [0, 1), so the height falls in 200 to 599 pixels. A new height
            // is chosen every time a position is bound again.
            params.height = (int) (200+Math.random()*400); // random height for the staggered layout
            mHolder.image.setLayoutParams(params);

            Resources r = mHolder.image.getContext().getResources();
            int px = com.rensavan.godwallpaper.commonclasses.AppConstants.screenWidth;

            int px2 = com.rensavan.godwallpaper.commonclasses.AppConstants.screenWidth;



            // The empty listener overrides no callback. Placeholders and caching come from the
            // fragment's displayOptions.
            ImageLoader.getInstance().displayImage(imageBaseUrl+products.get(position).get("name").toString(),mHolder.image , displayOptions
                    , new SimpleImageLoadingListener() {
                    })
            ;
            // The launcher icon is decoded on every bind. Palette.generate with a listener works
            // asynchronously and delivers the result to onGenerated.
            Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.ic_launcher);
            Palette.from(bitmap)
                    .generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            Palette.Swatch swatch = palette.getSwatchForTarget(Target.VIBRANT);
                            palette.getSwatchForTarget(Target.DARK_VIBRANT);
                            palette.getSwatchForTarget(Target.LIGHT_VIBRANT);
                            palette.getSwatchForTarget(Target.MUTED);
                            palette.getSwatchForTarget(Target.DARK_MUTED);
                            palette.getSwatchForTarget(Target.LIGHT_MUTED);

                            // Only the VIBRANT swatch is applied, as the image background. If the
                            // icon yields none, the background stays as it was.
                            if (swatch != null) {
                                int backgroundColor = swatch.getTitleTextColor();
                                int textColor = swatch.getBodyTextColor();
                                mHolder.image.setBackgroundColor(swatch.getRgb());
                            }

                        }
                    });


        }

        @Override
        public int getItemCount() {
            // Logs the size each time RecyclerView queries the count.
            com.rensavan.godwallpaper.commonclasses.AppLogger.log("JSON....url lenth = " + products.size());
            return products.size();
        }


    }



    /**
     * onCreateView assigns fragment, products and inflater before attaching this adapter. getView
     * needs fragment for displayOptions and for starting activities.
     */
    public final class ProductGridAdapter extends BaseAdapter {
        ProductsFragment2 fragment ;
        ArrayList<java.util.HashMap<String, String>> products;

        LayoutInflater inflater ;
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
            return position;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup parent) {
            final GridViewHolder holder;
            if (convertView == null) {
                // GridViewHolder is an inner class of the fragment, so it needs an enclosing
                // instance to be created.
                holder = fragment.new GridViewHolder();

                convertView = inflater.inflate(R.layout.list_item, null);

                holder.imageView = (ImageView) convertView.findViewById(R.id.image);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.image1);
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }


            // Both branches set alpha and visibility because views are recycled. Otherwise a view
            // dimmed at position 30 would stay dimmed when reused for position 5. While locked,
            // position 29 shows fully and position 30 is drawn at 10% alpha with the image1
            // overlay visible.
            if(!PhotoEditorApplication.isUnlocked() && i>=30)
            {
                holder.imageView.setAlpha(.10f);
                holder.thumbnail.setVisibility(View.VISIBLE);

            }
            else
            {
                holder.imageView.setAlpha(1f);
                holder.thumbnail.setVisibility(View.GONE);
            }

            // The progress bar is shown by onLoadingStarted and hidden by each of the other callbacks.
            // The captured holder may belong to a recycled view by the time a callback arrives.
            ImageLoader.getInstance().displayImage(imageBaseUrl +  products.get(i).get("name").toString(), holder.imageView,  fragment.displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }
            });


            // The listener is replaced on every getView, so a recycled view always captures its
            // current position i.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
               @Override
                public void onClick(View v) {
                   if(!PhotoEditorApplication.isUnlocked()) {
                       // The limit of 30 matches the dimming rule above, so only undimmed
                       // positions open directly while locked.
                       if (i < 30) {
                           String key = "" + i;
                           Intent showImageIntent = new Intent(fragment.getActivity(), ShowImage.class);
                           showImageIntent.putExtra("Key", key);
                           // The locked path sends Index "4" and the unlocked path sends "9". Both
                           // are Strings, unlike the recycler path.
                           showImageIntent.putExtra("Index", "4");
                           fragment.startActivity(showImageIntent);
                           fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                       } else {

                           // The later setPositiveButton and setNegativeButton calls replace the
                           // earlier null ones. OK runs the listener below, and Cancel only closes
                           // the dialog.
                           final ProductsFragment2 hostFragment = fragment;
                           new android.app.AlertDialog.Builder(hostFragment.getActivity())
                                   .setIcon(R.drawable.icons)
                                   .setTitle("Unlock")
                                   .setMessage("Do you want to Unlcok All Images?")
                                   .setPositiveButton("OK", null)
                                   .setNegativeButton("Cancel", null)
                                   .setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int which) {
                                           // After unlockAll, notifyDataSetChanged reruns getView,
                                           // which restores full alpha on positions 30 and up.
                                           // Later clicks then take the unlocked path.
                                           hostFragment.showAd();
                                           PhotoEditorApplication.unlockAll();
                                           hostFragment.gridAdapter.notifyDataSetChanged();

                                       }
                                   })
                                   .setNegativeButton("Cancel", new android.content.DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int which) {
                                           // Do nothing
                                       }
                                   }).show();

                       }

                   }
                   else {
                       String key = "" + i;
                       Intent showImageIntent = new Intent(fragment.getActivity(), ShowImage.class);
                       showImageIntent.putExtra("Key", key);
                       showImageIntent.putExtra("Index", "9");
                       fragment.startActivity(showImageIntent);
                       fragment.getActivity().overridePendingTransition(0, R.anim.righttoleft);
                   }
                    }
            });
            return convertView;
        }


    }

    /**
     * Holds one grid cell's views, looked up once and reused through the view tag. thumbnail is
     * the overlay shown on locked cells.
     */
    public final class  GridViewHolder {
        ImageView imageView;
        ImageView thumbnail;
        ProgressBar progressBar;
    }









}
