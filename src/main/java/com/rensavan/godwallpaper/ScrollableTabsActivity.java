/*
 * Builds the main browsing screen: a navigation drawer, a tab strip over a ViewPager of seven
 * category fragments, a promoted-app banner, and a shuffled image grid filled from a remote
 * product list. onCreate wires the toolbar, drawer, pager and banner, then fires one Volley GET
 * when a network is connected. The response handler parses the JSON into the static products list,
 * shuffles it, attaches an ImageGridAdapter to the grid and rebuilds the pager. Drawer selections
 * move the pager, and Back first hides the interstitial frame. State is shared through static
 * fields and PhotoEditorApplication's open count, which each onCreate raises by one at its end.
 */
package com.rensavan.godwallpaper;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.view.GravityCompat;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScrollableTabsActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {
    public static boolean wallpaperLoaded = false;
    /**
     * The pager widget holding the category fragments.
     */
    ViewPager viewPager;

    TabLayout tabLayout;
    private Toolbar toolbar;
    FrameLayout interAdFrame;
    /**
     * Endpoint for the product list; the response must be a JSON object with an int "success" and,
     * when it is 1, a "products" array.
     */
    private static String productsUrl = "http://wallpaper-server.example/letterwallpaper/get_all_products.php";
    ProgressDialog progressDialog;
    AppData productLoader = new AppData();
    /**
     * Holds the last parsed "products" array; each successful response replaces it.
     */
    JSONArray productArray = null;
    /**
     * Static, so it is visible outside this activity; onCreate swaps in a fresh empty list, the
     * response fills and shuffles it, and the grid adapter keeps this same list reference.
     */
    public static ArrayList<HashMap<String, String>> products;
    ImageView interImage;

    GridView gridView;
    /**
     * Starts false and is only read in the response runnable, where true makes interImage visible
     * after products load.
     */
    boolean showInterAd = false;
    ImageGridAdapter gridAdapter;


    /**
     * Prefix joined to each product's "name" to build its grid image URL, e.g. name "a1.jpg" gives
     * imageBaseUrl followed by "a1.jpg".
     */
    public static String imageBaseUrl = "http://wallpaper-server.example/letterwallpaper/image/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_scrollable_tabs);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar first, so the drawer toggle built next can drive its
        // navigation icon.
        setSupportActionBar(toolbar);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        android.support.v7.app.ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar);
        // Sync the toggle indicator with the current drawer state
        if (drawerToggle.mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            // 1.0f puts the indicator in its drawer-open state and 0.0f in its closed state,
            // matching what the drawer shows now.
            drawerToggle.setPosition(1.0f);
        } else {
            drawerToggle.setPosition(0.0f);
        }
        // The slider and description are pushed only while the indicator is enabled; the
        // description is the close text if the drawer is open and the open text otherwise, so it
        // names what a tap will do.
        if (drawerToggle.mDrawerIndicatorEnabled) {
            Drawable toUse = drawerToggle.mSlider;
            int res = drawerToggle.mDrawerLayout.isDrawerOpen(GravityCompat.START) ? drawerToggle.mCloseDrawerContentDescRes : drawerToggle.mOpenDrawerContentDescRes;
            // The flag is set once, so this visibility check is not repeated by later updates of
            // the same toggle.
            if (!drawerToggle.mWarnedForDisplayHomeAsUp && !drawerToggle.mActivityImpl.isNavigationVisible()) {
                drawerToggle.mWarnedForDisplayHomeAsUp = true;
            }
            drawerToggle.mActivityImpl.setActionBarUpIndicator(toUse, res);
        }


        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer menu taps are routed to onNavigationItemSelected below.
        navigationView.setNavigationItemSelectedListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The pager needs its adapter before setupWithViewPager, since the tabs take their labels
        // from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        interAdFrame=(FrameLayout)findViewById(R.id.interAdFrame);
        interImage=(ImageView)findViewById(R.id.Interimage);
        // A new empty list per onCreate keeps a recreated activity from adding onto products left
        // from an earlier load.
        products = new ArrayList<HashMap<String, String>>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        gridView = (GridView) findViewById(R.id.gridview);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Any exception in this block, from a missing view to the lookups of entry 11 in
        // Activity_Home.mainItems, is caught at the end and printed, so the banner may be left
        // half set up while onCreate goes on.
        try {
            ImageView iView = (ImageView) findViewById(R.id.topadicon);
            LinearLayout tadlayout = (LinearLayout) findViewById(R.id.lineartopAd);
            tadlayout.setVisibility(View.VISIBLE);
            TextView tText = (TextView) findViewById(R.id.topadname);
            tText.setVisibility(View.VISIBLE);
            // Selection lets the name scroll when its layout uses marquee ellipsizing.
            tText.setSelected(true);
            TextView tDtn = (TextView) findViewById(R.id.topadsinstall);
            tDtn.setVisibility(View.VISIBLE);
            setAlphaAnimation(tDtn);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iView
                    .getLayoutParams();
            // Sizes follow screen width with integer division: at 1080 px the icon is 216x216, the
            // install button 270x135 and the name 540 wide.
            layoutParams.width = AppConstants.screenWidth / 5;
            layoutParams.height = AppConstants.screenWidth / 5;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tDtn
                    .getLayoutParams();
            params.width = AppConstants.screenWidth / 4;
            params.height = AppConstants.screenWidth / 8;

            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tText
                    .getLayoutParams();
            params2.width = AppConstants.screenWidth / 2;

            // Entry 11 of mainItems supplies the banner's image file ("name"), label ("appname")
            // and target ("url").
            String iName = Activity_Home.mainItems.get(11).get("name");

            try {
                // The listener overrides only call their superclass, so load results change
                // nothing else here.
                ImageLoader.getInstance().displayImage(Activity_Home.imageBaseUrl + iName,
                        iView, Activity_Home.imageOptions,
                        new SimpleImageLoadingListener() {
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                            }

                            public void onLoadingFailed(String imageUri, View view,
                                          FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                            }

                            public void onLoadingComplete(String imageUri, View view,
                                          Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }

                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            tText.setText(Activity_Home.mainItems.get(11).get("appname"));
            tadlayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    // The size check runs at click time, so a list with 11 or fewer entries makes
                    // the tap do nothing instead of throwing.
                    if (Activity_Home.mainItems.size() > 11) {
                        String appURL = Activity_Home.mainItems.get(11)
                                .get("url");
                        Uri uri = Uri.parse(appURL);
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                uri);
                        // NO_HISTORY keeps the opened page out of the history stack, and
                        // MULTIPLE_TASK with CLEAR_WHEN_TASK_RESET keeps it apart from this app's
                        // task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        try {
                            startActivity(intent);
                        }
                        catch (ActivityNotFoundException e) {
                            // If no activity accepts the flagged intent, this retries with a plain
                            // ACTION_VIEW intent for the same URL; when that fails too, the trace
                            // is printed.
                            try {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW, Uri
                                        .parse(appURL)));
                            } catch (ActivityNotFoundException notFound) {
                                notFound.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The product list is requested only when the active network is connected. Offline,
        // products stays empty and the grid never gets an adapter.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, so both checks are needed
        // before calling isConnected.
        if (connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isConnected()) {
            // The URL-only constructor makes this a GET; the error listener has an empty body.
            StringRequest request =
                    new StringRequest(productsUrl,new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The raw body is printed to standard output before parsing.
                            System.out.println("kkkkkkkkkkkkk>>>>>mmmmm---"+response);
                            JSONObject json = null;
                            try {
                                // If the body is not JSON or lacks "success", the outer catch
                                // skips everything below, including the progress dismissal and
                                // grid setup.
                                json = new JSONObject(response);
                                int success = json.getInt("success");
                                try {
                                    // Each product needs string "pid", "name" and "uid"; a missing
                                    // key throws into the inner catch, so with five products and
                                    // the third lacking "uid", products keeps two and the UI
                                    // update still runs.
                                    if (success == 1) {
                                        productArray = json
                                                .getJSONArray(
                                                        "products");

                                        // looping through all products
                                        for (int i = 0; i < productArray
                                                .length(); i++) {
                                            JSONObject c = productArray.getJSONObject(i);
                                            // Storing each json item in variable
                                            String id = c.getString("pid");
                                            String name = c.getString("name");
                                            String uid = c.getString("uid");


                                            // One map per product; the grid adapter reads only its
                                            // "name" key.
                                            HashMap<String, String> map = new HashMap<String, String>();

                                            map.put("pid", id);
                                            map.put("name", name);
                                            map.put("uid", uid);
                                            products.add(map);
                                        }
                                    }
                                    else {


                                        // Any success value other than 1 starts
                                        // FreeProductsFragment with CLEAR_TOP, then still falls
                                        // through to the UI update with an empty products list.
                                        Intent backIntent1= new Intent(getApplicationContext(), FreeProductsFragment.class);
                                        backIntent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(backIntent1);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The dialog is dismissed whether or not parsing succeeded, as
                                // long as the body was valid JSON with "success".
                                PhotoEditorApplication.dismissProgressDialog(progressDialog);
                                // onRepeatedOpen runs only once the open count is above 1.
                                if (PhotoEditorApplication.getOpenCount() > 1) {
                                    PhotoEditorApplication.onRepeatedOpen();
                                }


                                // Called from the main thread, runOnUiThread runs this at once
                                // rather than queuing it.
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        if (showInterAd) {
                                            interImage
                                                    .setVisibility(View.VISIBLE);
                                        }
                                        // The shuffle is in place on the shared static list, so
                                        // the grid order differs from the server order on each
                                        // load.
                                        Collections
                                                .shuffle(products);

                                        // The adapter wraps products itself, with no copy, so it
                                        // reflects the shuffled order.
                                        gridAdapter = new ImageGridAdapter(
                                                ScrollableTabsActivity.this,
                                                products);
                                        gridView.setAdapter(gridAdapter);

                                        // A new adapter with new fragment instances replaces the
                                        // one set in onCreate, and the tabs are relinked to it.
                                        setupViewPager(viewPager);
                                        tabLayout
                                                .setupWithViewPager(
                                                        viewPager);

                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() { public void onErrorResponse(VolleyError error) { }
                    }
            );
            // Each onCreate builds a new request queue for this single request.
            Volley.newRequestQueue(this)
                    .add(request);
        }

        // Assigned on every onCreate; case 0 has no body and the callback always returns false, so
        // each message falls through to the Handler's own handleMessage.
        uiHandler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:

                }
                return false;
            }
        });

        // Counted once per onCreate, so a recreated activity, as on rotation, counts as another
        // open.
        PhotoEditorApplication
                .setOpenCount((PhotoEditorApplication.getOpenCount() + 1));



    }

    @Override
    public void onBackPressed() {
        // While the interstitial frame is showing, Back only hides it; the next Back performs the
        // default action.
        if (interAdFrame.getVisibility() == View.VISIBLE) {
            interAdFrame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Takes a View so it can act as a click handler; it hides the frame and then shows a
     * StartAppAd ad.
     */
    public void closeinterad(View v) {
        interAdFrame.setVisibility(View.GONE);
        StartAppAd.showAd(ScrollableTabsActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag before showing the ad means each time it is set yields one ad on
        // resume.
        if (ShowImage.isActive) {
            ShowImage.isActive = false;
            StartAppAd.showAd(ScrollableTabsActivity.this);
        }
    }

    /**
     * Each call builds a new adapter with seven tabs, positions 0 to 6 in the order added.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new WallpaperFragment(), "TATTOO");
        adapter.addFragment(new WallpaperFragment2(), "GOLD");
        adapter.addFragment(new AllProductsFragment(), "FIRE");
        adapter.addFragment(new ProductsFragment(), "STYLISH");
        adapter.addFragment(new ProductsFragment2(), "FLAG");
        adapter.addFragment(new ProductsFragment3(), "WOODEN");
        adapter.addFragment(new ProductsFragment4(), "FLOWER");


        viewPager.setAdapter(adapter);
    }

    final class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * fragments and titles are index-aligned because addFragment appends to both together.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // position must be below getCount, or the list lookup throws.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Menu ids map to pager positions 0 through 11; ViewPager clamps positions past its last
        // page, so with seven tabs, items mapped to 6 through 11 all show position 6.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.nav_gallery) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.nav_slideshow) {

            viewPager.setCurrentItem(2);
        } else if (id == R.id.nav_manage) {
            viewPager.setCurrentItem(3);
        } else if (id == R.id.nav_managee) {

            viewPager.setCurrentItem(4);
        }
       else if (id == R.id.DURGA) {

            viewPager.setCurrentItem(5);
    }
    else if (id == R.id.Laxmi) {

            viewPager.setCurrentItem(6);
    }
    else if (id == R.id.JESUS) {

            viewPager.setCurrentItem(7);
    }
    else if (id == R.id.KALI) {

            viewPager.setCurrentItem(8);
    }
    else if (id == R.id.missyou) {

            viewPager.setCurrentItem(9);
    }
    else if (id == R.id.zingi) {

            viewPager.setCurrentItem(10);
    }
    else if (id == R.id.QUOTES) {

            viewPager.setCurrentItem(11);
    }
        // The drawer closes after any selection, matched or not, and returning true marks the item
        // as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Binds each product map to a grid cell; getItemId is just the position, and the item list is
     * shared with the caller.
     */
    public final class ImageGridAdapter extends BaseAdapter {
        private Context context;
        LayoutInflater inflater;
        ArrayList<HashMap<String, String>> items;

        public ImageGridAdapter(Context context, ArrayList<HashMap<String, String>> items) {
            this.context = context;
            this.items = items;
            this.inflater = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }

        public int getCount() {
            return this.items.size();
        }

        public Object getItem(int position) {
            return this.items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final GridViewHolder holder;
            String image;
            // A cell is inflated only when no recycled view is passed in; its holder rides in the
            // view's tag so recycled cells skip the findViewById calls.
            if (convertView == null) {
                holder = new GridViewHolder();
                convertView = this.inflater.inflate(R.layout.list_item, null);
                holder.imageView = ((ImageView) convertView.findViewById(R.id.image));
                holder.progressBar = ((ProgressBar) convertView
                        .findViewById(R.id.loading));
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }
            // The product's "name" is the image file name joined to imageBaseUrl.
            image = items.get(position).get("name").toString();

            // The spinner shows when a load starts and hides on completion, failure or
            // cancellation, and each listener uses the holder of this cell.
            ImageLoader.getInstance().displayImage(imageBaseUrl  + image,
                    holder.imageView, Activity_Home.imageOptions,
                    new SimpleImageLoadingListener() {
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.progressBar.setVisibility(View.GONE);
                        }

                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                    });
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }
    /**
     * Caches the image and progress views of one list_item cell for reuse.
     */
    public final class GridViewHolder {
        ImageView imageView;
        ProgressBar progressBar;

    }
    /**
     * Static, so it points at the handler built by the latest onCreate.
     */
    public static Handler uiHandler;

    public void setAlphaAnimation(View v) {
        // Alpha runs from 0.6 to 1.0 over 300 ms, then reverses forever, giving a 600 ms pulse
        // cycle.
        AlphaAnimation anim = new AlphaAnimation(0.6f, 1.0f);
        anim.setDuration(300);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        v.startAnimation(anim);
    }
}
