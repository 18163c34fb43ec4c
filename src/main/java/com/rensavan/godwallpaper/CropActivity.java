/*
 * Full-screen editing screen that shows BitmapHolder.sourceBitmap in a free-aspect crop view and
 * lets the user rotate or mirror it before cropping. Every rotate and flip edits one shared Matrix
 * and rebuilds the shown bitmap from the untouched source, so each result reflects all steps so
 * far while always resampling the original. OK publishes the crop through
 * BitmapHolder.displayBitmap and MainActivity.imageSource and opens MainActivity; the back icon
 * just closes. sourceBitmap must be set before this screen starts, since onCreate and the rotate
 * handlers use it without a null check.
 */
package com.rensavan.godwallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public class CropActivity extends AppCompatActivity {

    CropImageView cropView;

    TextView okButton;

    /**
     * Source width, refreshed by each flip handler before building its bitmap.
     */
    int width;

    /**
     * Source height, refreshed alongside width by the flip handlers.
     */
    int height;

    ImageView rotateLeftButton;

    ImageView rotateRightButton;

    ImageView flipVerticalButton;

    ImageView flipHorizontalButton;

      /**
       * Latest transformed copy of the source shown in the crop view; replaced on each rotate or
       * flip.
       */
      Bitmap bitmap;
    /**
     * Accumulated rotation and mirroring; created empty in onCreate and never reset, so it
     * persists for this screen's lifetime.
     */
    Matrix matrix;

    ImageView backButton;

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        getWindow().setFlags(1024, 1024);
        setContentView(R.layout.activity_crop);


        this.rotateLeftButton = (ImageView) findViewById(R.id.iv_left);
        this.rotateRightButton = (ImageView) findViewById(R.id.iv_right);
        this.cropView = (CropImageView) findViewById(R.id.cropImageView);
        this.okButton = (TextView) findViewById(R.id.btn_ok);
        this.flipVerticalButton = (ImageView) findViewById(R.id.iv_flip_vertical);
        this.flipHorizontalButton = (ImageView) findViewById(R.id.iv_flip_horizontal);

        matrix = new Matrix();

        backButton = (ImageView) findViewById(R.id.ic_img_back);

        this.cropView.setImageBitmap(BitmapHolder.sourceBitmap);
        // Free aspect ratio lets the crop rectangle take any shape.
        this.cropView.setFixedAspectRatio(false);

        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        if (info != null) {
            if (info.isConnectedOrConnecting()) {
            }
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                CropActivity.this.finish();
            }
        });



        this.rotateLeftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // postRotate adds the turn after any mirroring already in the matrix; -90 turns
                // counterclockwise on screen, so four presses return to the start.
                matrix.postRotate(-90);
                // Rebuilt from the source, not the previous result, with filtering on; a quarter
                // turn swaps the sides, e.g. 400x300 becomes 300x400.
                bitmap = Bitmap.createBitmap(BitmapHolder.sourceBitmap, 0, 0, BitmapHolder.sourceBitmap.getWidth(), BitmapHolder.sourceBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(bitmap);
            }
        });
        this.rotateRightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // +90 turns clockwise; one left and one right press cancel out in the matrix.
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(BitmapHolder.sourceBitmap, 0, 0, BitmapHolder.sourceBitmap.getWidth(), BitmapHolder.sourceBitmap.getHeight(), matrix, true);
                cropView.setImageBitmap(bitmap);
            }
        });
        // Publishes the cropped result through shared static state, then flags MainActivity with
        // imageSource 1 before starting it and closing this screen.
        this.okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                MainActivity.imageSource = 1;
                // The crop is taken from whatever bitmap the view currently shows, so rotations
                // and flips carry into the result.
                BitmapHolder.displayBitmap = cropView.getCroppedImage();
                Intent newIntent = new Intent(CropActivity.this, MainActivity.class);
                startActivity(newIntent);
                CropActivity.this.finish();
            }
        });



        this.flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {


                // With no source there is nothing to mirror, so a toast asks for an image instead.
                if (BitmapHolder.sourceBitmap != null) {




                    width = BitmapHolder.sourceBitmap.getWidth();
                    height = BitmapHolder.sourceBitmap.getHeight();
                    // preScale applies the mirror before any rotation already in the matrix, so it
                    // acts in the source image's own axes; x scaled by -1 mirrors it left to right.
                    matrix.preScale(-1.0f, +1.0f);
                    try {
                        // Filtering is off here, unlike the rotate handlers and the vertical flip.
                        bitmap = Bitmap.createBitmap(BitmapHolder.sourceBitmap, 0, 0, width, height, matrix, false);


                        cropView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();

                }
            }
        });


        this.flipVerticalButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Same null guard as the horizontal flip.
                if (BitmapHolder.sourceBitmap != null) {
                    width = BitmapHolder.sourceBitmap.getWidth();
                    height = BitmapHolder.sourceBitmap.getHeight();
                    // y scaled by -1 turns it upside down, again before the accumulated rotation.
                    matrix.preScale(+1.0f, -1.0f);
                    try {
                        bitmap = Bitmap.createBitmap(BitmapHolder.sourceBitmap, 0, 0, width, height, matrix, true);


                        cropView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Select Image", Toast.LENGTH_SHORT).show();

                }

            }
        });

    }

    /**
     * Only defers to the default, which finishes this screen like the back icon does.
     */
    public void onBackPressed() {
        super.onBackPressed();
    }

}
