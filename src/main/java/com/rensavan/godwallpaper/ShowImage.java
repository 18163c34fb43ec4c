/*
 * Shows a swipeable pager of images picked by a uid from the intent. The user can lay styled
 * watermark text over the images, and the composed view is saved as a PNG for sharing or cropping.
 * onCreate filters the shared static product list into QuoteData.items and builds the pager on it.
 * When a network is present, it also fills two promoted-app rows and an overlay ad from static
 * lists held by Activity_Home. Page changes drive a counter that reveals the overlay or a StartApp
 * ad. One click handler routes the buttons and banners, and share and wallpaper wait for the
 * storage permission before saveImageToSdCard runs.
 */
package com.rensavan.godwallpaper;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.colorpicker.ColorPickerDialog;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.ShareActivitySingle;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Implementing OnClickListener lets one onClick serve every registered view, dispatching by
 * comparing the clicked view against the stored button and banner references.
 */
public class ShowImage extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    Button wallpaperButton;
    Spinner fontSpinner;
    ImageButton colorButton;
    EditText textInput;
    Button shareButton;
    Button nextButton;
    Button previousButton;
    Button rateButton;
    Button moreButton;
    ImageLoader imageLoader;
    ImageView mainImage;
    String imageKey;
    ViewPager imagePager;
    FrameLayout pagerContainer;
    FrameLayout interstitialAdLayout;
    ImageView interstitialImage;
    ImageView bannerOne;
    ImageView bannerTwo;
    FrameLayout viewPagerContainer;
    /**
     * Built once in onCreate and shared by loadImage and the overlay ad load, so neither may run
     * before onCreate has built it.
     */
    DisplayImageOptions displayOptions;
    public static boolean isActive = false;
    /**
     * Static so other classes can read them; onCreate replaces both with fresh empty lists each
     * time the activity is created.
     */
    public static ArrayList<HashMap<String, String>> suggestedImages;
    public static ArrayList<HashMap<String, String>> imageList;
    PhotoEditorApplication app;
    WatermarkTextView watermarkView;
    int screenWidth;
    int screenHeight;
    /**
     * Counts page selections between ads: it climbs from 0 to 5 and resets after the StartApp ad,
     * so one cycle spans six selections.
     */
    int adCounter = 0;
    /**
     * Cycles 0 through 5 on each next or previous tap, wrapping from 5 back to 0.
     */
    int styleIndex = 0;
    AppData helper = new AppData();
    ImagePagerAdapter pagerAdapter;
    /**
     * Asset file names indexed both by spinner position and by app.fontIndex, so the spinner rows
     * and the typeface lookup in the OK handler agree on which file a position means.
     */
    String fontNames[] = {
            "font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf",
            "font6.ttf", "font7.ttf", "font8.ttf"
    };
    /**
     * Holds the "Index" extra; filterImagesByUid keeps only products whose uid equals it.
     */
    int imageIndex;
    JSONArray jsonList = null;
    /**
     * Set true only when the overlay ad image finishes loading, and cleared when the overlay is
     * revealed, so page changes reveal each loaded image at most once.
     */
    boolean adShown = false;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showimage);
        isActive = true;
        mainImage = (ImageView) findViewById(R.id.image);
        imageList = new ArrayList<HashMap<String, String>>();
        app = (PhotoEditorApplication) getApplicationContext();
        watermarkView = new WatermarkTextView(getApplicationContext());
        viewPagerContainer = (FrameLayout) findViewById(R.id.mainlayout_viewpager);
        // Added as the last child of the FrameLayout, the watermark draws above the pager and is
        // captured when the container is rendered to a bitmap.
        viewPagerContainer.addView(watermarkView);
        suggestedImages = new ArrayList<HashMap<String, String>>();
        // Every load through these options shows the icons drawable while loading, for an empty
        // URI and on failure, and caches results in memory and on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageForEmptyUri(R.drawable.icons);
        builder.showImageOnFail(R.drawable.icons);
        builder.showImageOnLoading(R.drawable.icons);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        displayOptions = builder.build();
        wallpaperButton = (Button) findViewById(R.id.wallpape);
        rateButton = (Button) findViewById(R.id.rate);
        moreButton = (Button) findViewById(R.id.More);
        shareButton = (Button) findViewById(R.id.share);
        nextButton = (Button) findViewById(R.id.next);
        previousButton = (Button) findViewById(R.id.prives);
        // Get screen size
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        bannerOne = (ImageView) findViewById(R.id.banner1);
        interstitialAdLayout = (FrameLayout) findViewById(R.id.interAdFrame);
        interstitialImage = (ImageView) findViewById(R.id.Interimage);
        bannerTwo = (ImageView) findViewById(R.id.banner2);
        bannerOne.setOnClickListener(this);
        bannerTwo.setOnClickListener(this);
        // Same id as viewPagerContainer, so a bitmap drawn from this container includes the
        // watermark text added above.
        pagerContainer = (FrameLayout) findViewById(R.id.mainlayout_viewpager);
        // Add control listeners
        wallpaperButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        // Create global configuration and initialize ImageLoader with this configuration
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Get intent data
        Bundle extras = getIntent().getExtras();
        // Selected image id
        if (extras != null) {
            // The "Key" string must hold a decimal page number, since it is parsed with
            // Integer.parseInt to choose the starting page.
            imageKey = extras.getString("Key");
            imageIndex = extras.getInt("Index");

            // QuoteData.items is replaced by a new list filled from ScrollableTabsActivity.products
            // before the pager adapter is built, so the adapter only ever sees entries whose "uid"
            // equals the "Index" extra, and the category grids keep their own lists.
            filterImagesByUid();
            System.out.println("kkkkkkkkkk>>>>----" + (QuoteData.items == null ? null : QuoteData.items.size()));
            // The list is null here only if it was already null before filtering, because
            // filterImagesByUid replaces only a non-null list; the activity then closes.
            if (QuoteData.items == null) {
                finish();
            } else {

                imagePager = (ViewPager) findViewById(R.id.myfivepanelpager);
                pagerAdapter = new ImagePagerAdapter(this, QuoteData.items);
                imagePager.setAdapter(pagerAdapter);
                // Scrolls smoothly to the start page; ViewPager clamps a position past the
                // filtered list to its last page.
                imagePager.setCurrentItem(Integer.parseInt(imageKey), true);

                imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {


                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {


                    }

                    @Override
                    public void onPageSelected(int position) {


                        // Every few page changes show the in-house ad or a StartApp ad
                        if (adCounter == 3 && adShown) {
                            adShown = false;
                            interstitialAdLayout.setVisibility(View.VISIBLE);
                            interstitialImage.setVisibility(View.VISIBLE);

                        }
                        if (adCounter == 5) {
                            StartAppAd.showAd(getApplicationContext());
                            adCounter = 0;
                        } else {
                            adCounter++;
                        }
                    }
                });
                boolean isNetworkAvailable = isNetworkAvailable();
                // Both promoted rows and the overlay are built only when there is a network and a
                // banner list. Each row has its own try, so a failure in one leaves the other
                // intact.
                if (isNetworkAvailable && Activity_Home.bannerItems != null) {
                    try {
                        ImageView image = (ImageView) findViewById(R.id.topadicon);
                        LinearLayout linear = (LinearLayout) findViewById(R.id.lineartopAd);
                        linear.setVisibility(View.VISIBLE);
                        TextView txt = (TextView) findViewById(R.id.topadname);
                        txt.setVisibility(View.VISIBLE);
                        txt.setSelected(true);
                        TextView btntxt = (TextView) findViewById(R.id.topadsinstall);
                        btntxt.setVisibility(View.VISIBLE);
                        setAlphaAnimation(btntxt);
                        LinearLayout.LayoutParams image_param = (LinearLayout.LayoutParams) image.getLayoutParams();
                        // Sizes come from AppConstants.screenWidth, not the local screenWidth: at
                        // 1080 the icon is 216 square, the button 270 by 135 and the name 540
                        // wide.
                        image_param.width = AppConstants.screenWidth / 5;
                        image_param.height = AppConstants.screenWidth / 5;

                        LinearLayout.LayoutParams btn_param = (LinearLayout.LayoutParams) btntxt.getLayoutParams();
                        btn_param.width = AppConstants.screenWidth / 4;
                        btn_param.height = AppConstants.screenWidth / 8;
                        LinearLayout.LayoutParams txt_param = (LinearLayout.LayoutParams) txt.getLayoutParams();
                        txt_param.width = AppConstants.screenWidth / 2;
                        // Uses the entries at positions 12 and 13 of Activity_Home.mainItems. A
                        // missing entry throws into the surrounding catch after the row was
                        // already made visible, leaving it unfilled.
                        loadImage(Activity_Home.mainItems.get(12).get("name"), image);
                        txt.setText(Activity_Home.mainItems.get(12).get("appname"));
                        linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The URL is read again at click time, so it reflects the list
                                // contents at that moment, not when the row was built.
                                try {
                                    Intent intent = new Intent("android.intent.action.VIEW",
                                            Uri.parse(Activity_Home.mainItems.get(12).get("url")));

                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ImageView image = (ImageView) findViewById(R.id.topadicon1);
                        LinearLayout linear = (LinearLayout) findViewById(R.id.lineartopAd1);
                        linear.setVisibility(View.VISIBLE);
                        TextView txt = (TextView) findViewById(R.id.topadname1);
                        txt.setVisibility(View.VISIBLE);
                        txt.setSelected(true);
                        TextView btntxt = (TextView) findViewById(R.id.topadsinstall1);
                        btntxt.setVisibility(View.VISIBLE);
                        setAlphaAnimation(btntxt);
                        LinearLayout.LayoutParams image_param = (LinearLayout.LayoutParams) image.getLayoutParams();
                        image_param.width = AppConstants.screenWidth / 5;
                        image_param.height = AppConstants.screenWidth / 5;

                        LinearLayout.LayoutParams btn_param = (LinearLayout.LayoutParams) btntxt.getLayoutParams();
                        btn_param.width = AppConstants.screenWidth / 4;
                        btn_param.height = AppConstants.screenWidth / 8;
                        LinearLayout.LayoutParams txt_param = (LinearLayout.LayoutParams) txt.getLayoutParams();
                        txt_param.width = AppConstants.screenWidth / 2;
                        loadImage(Activity_Home.mainItems.get(13).get("name"), image);
                        txt.setText(Activity_Home.mainItems.get(13).get("appname"));
                        linear.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try {


                                    Intent intent = new Intent("android.intent.action.VIEW",
                                            Uri.parse(Activity_Home.mainItems.get(13).get("url")));

                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refreshSuggestions();
                }
            }
        }
    }

    /**
     * Rebuilds the overlay ad. It keeps featured apps whose package is not installed, shuffles
     * them, loads the first one's image into the overlay and points the overlay click at that
     * app's link. It runs again after each overlay click or close, so a new random pick replaces
     * the last.
     */
    private void refreshSuggestions() {
        boolean isNetworkAvailable = isNetworkAvailable();
        if (isNetworkAvailable && Activity_Home.featuredItems.size() > 0) {
            // The list is cleared first, so apps installed since the last call drop out.
            suggestedImages.clear();
            for (int i = 0; i < Activity_Home.featuredItems.size(); i++) {
                String url = Activity_Home.featuredItems.get(i).get("url");
                // Extract the package name from the store link
                String[] first_split = url.split("=");
                String url2 = first_split[1].split("&")[0];
                Log.e(">>>...logger = ", ">>>url2 = " + url2 + " url =  " + url);
                if (!isPackageInstalled(url2)) {
                    suggestedImages.add(Activity_Home.featuredItems.get(i));
                }
            }

            // Shuffling makes index 0 a random uninstalled app; both the overlay image and its
            // click target use index 0.
            Collections.shuffle(suggestedImages);
            // With no uninstalled apps, the overlay image is left as it was and adShown is not
            // set.
            if (suggestedImages.size() > 0) {
                String ref = suggestedImages.get(0).get("name");
                ImageView ownerImage = interstitialImage;
                String url = Activity_Home.imageBaseUrl + ref;
                try {
                    ImageLoader.getInstance().displayImage(url, ownerImage, displayOptions, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            // Only a completed load arms the overlay; a failed or cancelled load
                            // leaves adShown unchanged.
                            adShown = true;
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            System.out.println("lll---" + suggestedImages.toString());
            interstitialAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = "" + suggestedImages.get(0).get("url");
                    Uri webaddress = Uri.parse(url);
                    Intent gotoMarket = new Intent(Intent.ACTION_VIEW, webaddress);
                    // The flagged intent opens the link in a separate task without history; if no
                    // activity accepts it, the same URL is retried without flags.
                    gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(gotoMarket);
                    } catch (ActivityNotFoundException e) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Picks and loads a new suggestion before hiding, so the next reveal shows a
                    // fresh app.
                    refreshSuggestions();
                    interstitialAdLayout.setVisibility(View.GONE);
                }
            });


        }


    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible overlay; only a second press leaves the activity.
        if (interstitialAdLayout.getVisibility() == View.VISIBLE) {
            interstitialAdLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Rebuilds QuoteData.items from ScrollableTabsActivity.products, keeping the entries whose
     * "uid" parses to imageIndex.
     */
    private void filterImagesByUid() {


        try {

            // Replaces a non-null list with an empty one; a null list stays null, which makes
            // onCreate finish.
            if (QuoteData.items != null) {
                QuoteData.items = new ArrayList<HashMap<String, String>>();
            }
            if (QuoteData.items != null && ScrollableTabsActivity.products != null) {
                for (int i = 0; i < ScrollableTabsActivity.products.size(); i++) {
                    // String.valueOf followed by parseInt returns imageIndex unchanged. A
                    // non-numeric uid throws NumberFormatException, which ends the loop at that
                    // entry and keeps only the matches found before it.
                    if (Integer.parseInt(ScrollableTabsActivity.products.get(i).get("uid")) == Integer.parseInt(String.valueOf(imageIndex))) {
                        QuoteData.items.add(ScrollableTabsActivity.products.get(i));
                    }

                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }


    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Reports only whether an active network exists, not whether it is connected.
        return activeNetworkInfo != null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false leaves the event unconsumed, so other handling still receives it.
        return false;
    }

    /**
     * Renders the pager container, watermark included, into an ARGB_8888 bitmap of the container's
     * size and publishes it through BitmapHolder.sourceBitmap. It then writes the bitmap as a PNG
     * into a folder named after the app at the external storage root. The container must already
     * be laid out, since createBitmap rejects a zero width or height.
     */
    private File saveImageToSdCard() {
        File folder;
        File image = null;
        Calendar c = Calendar.getInstance();
        Bitmap bitmap = Bitmap.createBitmap(pagerContainer.getWidth(), pagerContainer
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        pagerContainer.draw(canvas);
        // The bitmap is published before the file write, so it stays non-null even when writing
        // fails and the exception is only logged.
        BitmapHolder.sourceBitmap = null;
        BitmapHolder.sourceBitmap = bitmap;
        String appName = getResources().getString(R.string.app_name);
        String rootPath = Environment.getExternalStorageDirectory().toString();
        folder = new File(rootPath + "/" + appName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // A millisecond timestamp gives each save its own file name.
        String fileName = "image" + c.getTimeInMillis() + ".png";
        image = new File(folder, fileName);
        try (OutputStream fout = new FileOutputStream(image)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
            fout.flush();
            // scan the image so show up in album
            MediaScannerConnection.scanFile(ShowImage.this, new String[]{
                    image.getPath()
            }, null, new MediaScannerConnection.OnScanCompletedListener() {

                @Override
                public void onScanCompleted(String path, Uri uri) {


                }
            });
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(ShowImage.this, "Image Saved to SD Card", 0).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even when writing failed, so callers get a path that may not exist
        // on disk.
        return image;
    }

    /**
     * Closing the overlay also reruns refreshSuggestions so the next reveal has a newly loaded
     * image; the public View-parameter signature matches what a layout onClick attribute calls.
     */
    public void closeinterad(View v) {
        refreshSuggestions();
        interstitialAdLayout.setVisibility(View.GONE);
    }

    private boolean isPackageInstalled(String packagename) {
        boolean installed = false;
        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for a package not on the device, which
            // maps to false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    @Override
    public void onClick(View v) {
        // styleIndex advances here exactly as for next; at the first page the pager stays at
        // position 0, since ViewPager clamps the target.
        if (v == previousButton) {
            if (styleIndex == 5) {
                styleIndex = 0;
            } else {
                styleIndex = styleIndex + 1;
            }
            imagePager.setCurrentItem(imagePager.getCurrentItem() - 1);
        }

        else if (v == bannerOne) {
            // The size check guards index 4; bannerTwo below needs at least six entries for index
            // 5.
            if (Activity_Home.bannerItems != null && Activity_Home.bannerItems.size() > 4) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(Activity_Home.bannerItems.get(4).get("url").toString()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }


        } else if (v == bannerTwo) {
            if (Activity_Home.bannerItems != null && Activity_Home.bannerItems.size() > 5) {
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(Activity_Home.bannerItems.get(5).get("url").toString()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }


        } else if (v == moreButton) {


            // Opens the watermark editor. Font and color choices are written to app as soon as
            // they are made, so Cancel does not undo them; they take effect on the next OK.
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.text_custom_dialog);
            dialog.setCancelable(false);
            textInput = (EditText) dialog.findViewById(R.id.et_view);
            // Prefills the field with the current watermark so OK can keep or edit it.
            textInput.setText(watermarkView.getText().toString().trim() + "");
            dialog.setTitle("Text Appearance");
            dialog.show();
            fontSpinner = (Spinner) dialog.findViewById(R.id.spinner_text_style);
            colorButton = (ImageButton) dialog.findViewById(R.id.ibtn_color_text);
            FontSpinnerAdapter adapter = new FontSpinnerAdapter(this, fontNames);
            fontSpinner.setAdapter(adapter);
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int pos, long arg3) {

                    // The position indexes fontNames, matching the adapter built from the same
                    // array.
                    app.fontIndex = pos;
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });

            colorButton.setBackgroundColor(app.textColor);
            colorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int initialColor = app.textColor;
                    ColorPickerDialog dialog = new ColorPickerDialog(ShowImage.this, initialColor, new ColorPickerDialog
                            .OnColorSelectedListener() {

                        @Override
                        public void onOk(ColorPickerDialog dialog, int color) {

                            // Only OK in the picker updates the color; cancelling the picker keeps
                            // the old one.
                            app.textColor = color;
                        }

                        @Override
                        public void onCancel(ColorPickerDialog dialog) {

                        }
                    });

                    dialog.show();
                }
            });


            Button cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });

            Button okButton = (Button) dialog.findViewById(R.id.btn_ok);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A StartApp ad is shown on every OK press, including presses rejected for
                    // empty text.
                    StartAppAd.showAd(getApplication());


                    // Color and typeface are applied before the empty-text check, so they change
                    // even when the dialog stays open.
                    watermarkView.setTextColor(app.textColor);

                    Typeface tf = Typeface.createFromAsset(getAssets(), fontNames[app.fontIndex]);
                    watermarkView.setTypeface(tf);
                    String textString = textInput.getText().toString().trim();
                    // Empty or whitespace-only text keeps the old watermark and leaves the dialog
                    // open.
                    if (textString.length() > 0) {
                        watermarkView.setText(textString);

                        dialog.dismiss();
                    } else {
                        Toast.makeText(ShowImage.this, "Add Some Text...", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // The size of 58 scaled pixels is applied each time the dialog opens, not only on OK.
            watermarkView.setTextSize(58);
            watermarkView.setOnTouchListener(new com.c.a.a());
        } else if (v == rateButton) {


            // The cropper opens whenever the bitmap was rendered, reading it from BitmapHolder;
            // that holder is set even if the file write failed, so cropping does not depend on the
            // saved file.
            saveImageToSdCard();
            if (BitmapHolder.sourceBitmap != null) {
                Intent intent = new Intent(ShowImage.this, CropActivity.class);

                startActivity(intent);
            }
        } else if (v == nextButton) {
            if (styleIndex == 5) {
                styleIndex = 0;
            } else {
                styleIndex = styleIndex + 1;
            }
            // At the last page the pager stays put, since ViewPager clamps the target to the last
            // index.
            imagePager.setCurrentItem(imagePager.getCurrentItem() + 1, true);
        } else if (v == shareButton) {
            // shouldShowRequestPermissionRationale is true after an earlier denial, so the first
            // branch asks again. When it is false but the stored flag says the app asked before,
            // further prompts are blocked and only app settings can grant the permission.
            // Otherwise this is the first request.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Need Storage Permission");
                    alertDialog.setMessage("This app needs storage permission.");
                    alertDialog.setPositiveButton("Grant", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(ShowImage.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    100);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                } else if (Activity_Home.permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Need Storage Permission");
                    alertDialog.setMessage("This app needs storage permission.");
                    alertDialog.setPositiveButton("Grant", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // The shared flag is set before settings open, and the launch uses
                            // request code 101 for the result.
                            Activity_Home.awaitingSettingsReturn = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", ShowImage.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();


                } else {
                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                }
                // Recorded after every ungranted path, so the next ungranted tap without a
                // rationale is treated as blocked and routed to settings. This tap writes no
                // image; saving happens on a later tap once permission is held.
                SharedPreferences.Editor replacer = Activity_Home.permissionPrefs.edit();
                replacer.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                replacer.commit();
            } else {
                // Writes the current view to storage and hands its absolute path to
                // ShareActivitySingle under SELECTED_PHOTO.
                File imagePath = saveImageToSdCard();
                Bundle bundle = new Bundle();
                bundle.putString("SELECTED_PHOTO", imagePath.getAbsolutePath());
                Intent intent = new Intent(this, ShareActivitySingle.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (v == wallpaperButton) {
            // Follows the same permission flow and outcome as share: it saves the image and opens
            // ShareActivitySingle with its path.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Need Storage Permission");
                    alertDialog.setMessage("This app needs storage permission.");
                    alertDialog.setPositiveButton("Grant", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(ShowImage.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    100);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();
                } else if (Activity_Home.permissionPrefs.getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false)) {

                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    alertDialog.setTitle("Need Storage Permission");
                    alertDialog.setMessage("This app needs storage permission.");
                    alertDialog.setPositiveButton("Grant", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            Activity_Home.awaitingSettingsReturn = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", ShowImage.this.getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, 101);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

                    alertDialog.show();


                } else {
                    // No explanation needed, we can request the permission.

                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                }
                SharedPreferences.Editor replacer = Activity_Home.permissionPrefs.edit();
                replacer.putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                replacer.commit();
            } else {
                File imagePath = saveImageToSdCard();
                Bundle bundle = new Bundle();
                bundle.putString("SELECTED_PHOTO", imagePath.getAbsolutePath());
                Intent intent = new Intent(this, ShareActivitySingle.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        }
    }

    /**
     * Loads the base URL plus ref into the view with the shared placeholders and caches; the
     * listener only forwards to the default callbacks, and a thrown exception is logged.
     */
    private void loadImage(String ref, ImageView ownerImage) {
        try {


            String url = Activity_Home.imageBaseUrl + ref;


            ImageLoader.getInstance().displayImage(url, ownerImage, displayOptions, new SimpleImageLoadingListener() {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAlphaAnimation(View v) {

        // Pulses the view between 60% and full opacity. Each 300 ms pass reverses direction and
        // repeats forever, so one full pulse takes 600 ms.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        v.startAnimation(alphaAnimation);
    }

    /**
     * Each row previews its font by drawing the fixed word "WaterMark" in that font instead of
     * listing file names.
     */
    public final class FontSpinnerAdapter extends ArrayAdapter<String> {
        public FontSpinnerAdapter(Context context, String[] fonts) {
            super(context, R.layout.spinner_row, fonts);
        }

        /**
         * Both the closed spinner and its drop-down build a fresh row; convertView is not reused,
         * so each call inflates a layout and loads a typeface from assets.
         */
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View row = createRowView(position, parent);
            return row;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = createRowView(position, parent);
            return row;
        }

        private View createRowView(int position, ViewGroup parent) {
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.spinner_row, parent, false);

            TextView tv = (TextView) row.findViewById(R.id.textView1);
            tv.setText("WaterMark");
            // The position indexes fontNames, the same array the adapter was built from, so it
            // stays in range.
            tv.setTypeface(Typeface.createFromAsset(getAssets(), fontNames[position]));
            return row;
        }
    }
}
