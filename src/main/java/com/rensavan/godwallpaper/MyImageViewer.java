/*
 * Gallery screen that lays out a three-column grid of image thumbnails from ImageListProvider and
 * opens FullScreenViewActivity with the tapped position. It shows a StartApp ad on creation and
 * loads a banner only when a network is connected or connecting, hiding the banner otherwise. Grid
 * setup runs inside one try block, so any failure there is only printed and can leave the grid
 * partly set up.
 */
package com.rensavan.godwallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.rensavan.godwallpaper.mywork.FullScreenViewActivity;
import com.rensavan.godwallpaper.mywork.GridImageAdapter;
import com.rensavan.godwallpaper.mywork.ImageListProvider;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;

public class MyImageViewer extends AppCompatActivity {


    private AdView adView;


    /**
     * Replaced by the provider's list in onCreate and handed to the adapter, whose order gives the
     * positions sent on click.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private GridView gridView;
    private GridImageAdapter adapter;
    private ImageListProvider imageProvider;


    // To store the width of grid view column
    private int columnWidth;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_imageview);

        adView = (AdView) findViewById(R.id.ad_view);

        StartAppAd.showAd(this);
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        boolean connect = false;
        // A null NetworkInfo means no active network, so the banner stays hidden.
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
                connect = true;
            }
        }
        if (connect) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);

        } else {
            adView.setVisibility(View.GONE);
        }

        try {


            gridView = (GridView) findViewById(R.id.grid_view);
            imageProvider = new ImageListProvider(this);


            // 8 dp converted to pixels for the current screen density; e.g. 16 px at density 2.
            float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8, getResources().getDisplayMetrics());
            // Four gaps, two padding edges plus two between columns, are shared out over three
            // columns; e.g. 1080 px wide with 16 px spacing gives (1080 - 64) / 3 = 338 px.
            columnWidth = (int) ((imageProvider.getScreenWidth() - (4 * spacing)) / 3);
            gridView.setNumColumns(3);
            gridView.setColumnWidth(columnWidth);
            // NO_STRETCH keeps the computed width exact instead of letting columns absorb leftover
            // pixels.
            gridView.setStretchMode(GridView.NO_STRETCH);
            gridView.setPadding((int) spacing, (int) spacing, (int) spacing,
                    (int) spacing);
            gridView.setHorizontalSpacing((int) spacing);
            gridView.setVerticalSpacing((int) spacing);


            imagePaths = imageProvider.getFilePaths();

            adapter = new GridImageAdapter(MyImageViewer.this, imagePaths,
                    columnWidth);

            // setting the adapter to grid view
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent(MyImageViewer.this, FullScreenViewActivity.class);
                    // Only the grid index travels in the intent, under the key position.
                    i.putExtra("position", position);
                    Log.e(">>>...logger = ", "my....porio = " + position);
                    startActivity(i);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
