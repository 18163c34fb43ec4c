package com.rensavan.godwallpaper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.commonclasses.AdScreen;
import com.rensavan.godwallpaper.commonclasses.AppConstants;
import com.rensavan.godwallpaper.commonclasses.Setting;
import com.rensavan.godwallpaper.commonclasses.ShareActivitySingle;
import com.rensavan.godwallpaper.custom.StickerBtn;
import com.rensavan.godwallpaper.frame.ChooseFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Crop, photo editor, frame chooser, editor home and exit ad screen, each from the
 * screen that starts it, against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorJobsTest {

	/**
	 * The Robolectric application, used to build intents, grant permissions and reach system
	 * services and the package manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AppRun.startServer();
		// the editor's shared state as a fresh process has it, with the rate dialog already offered
		MainActivity.backgroundResId = 0;
		MainActivity.imageSource = 0;
		AppConstants.rateVariable = 0;
		Activity_Home.permissionPrefs = null;
	}

	/** The gallery's media provider: answers the _data query of a picked uri with this file, and opens it. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, because Robolectric creates the provider instance itself. Tests set it before
		 * registering the provider and before the app queries it, and each test that uses it
		 * overwrites the previous value.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * The uri, projection, selection and sort order are all ignored. Every query returns one
		 * row whose single DATA column holds path, so any uri under this authority resolves to the
		 * same file.
		 */
		@Override public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}
		/**
		 * Opens path read-only whatever uri or mode is asked for. This throws
		 * FileNotFoundException if the file is not there.
		 */
		@Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		/**
		 * The remaining provider operations do nothing: they return null or zero rows.
		 */
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	@Test
	public void cropFromTheViewerTurnsThePictureAndTheEditorShowsTheResult() {
		HashMap<String, String> wallpaper = new HashMap<>();
		wallpaper.put("name", "wall1_1.png");
		wallpaper.put("uid", "1");
		ScrollableTabsActivity.products = new ArrayList<>(Arrays.asList(wallpaper));
		ShowImage viewer = Robolectric.buildActivity(ShowImage.class, new Intent(app, ShowImage.class)
				.putExtra("Key", "0").putExtra("Index", 1)).setup().get();
		// The viewer's rate view is what leads to CropActivity here, as next() asserts on the
		// started intent.
		viewer.findViewById(R.id.rate).performClick();
		CropActivity crop = next(viewer, CropActivity.class);
		// The source must not be square, or a quarter turn could not be told apart by its swapped
		// width and height.
		int width = BitmapHolder.sourceBitmap.getWidth(), height = BitmapHolder.sourceBitmap.getHeight();
		assertTrue(width != height);

		// Turns accumulate. Left gives height×width, right brings it back to width×height, and a
		// second right gives height×width again, which OK then stores in
		// BitmapHolder.displayBitmap.
		crop.findViewById(R.id.iv_left).performClick();
		assertSize(height, width, cropped(crop));
		crop.findViewById(R.id.iv_right).performClick();
		assertSize(width, height, cropped(crop));
		crop.findViewById(R.id.iv_right).performClick();
		crop.findViewById(R.id.btn_ok).performClick();
		assertSize(height, width, BitmapHolder.displayBitmap);
		assertTrue(crop.isFinishing());

		// The editor must show the very bitmap instance the crop stored, not a copy or a rescale.
		MainActivity editor = next(crop, MainActivity.class);
		ImageView photo = editor.findViewById(R.id.iv_1);
		assertEquals(BitmapHolder.displayBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
		// A drag from (10,10) to (30,40) should move the image matrix by the difference, 20 across
		// and 30 down. Both events share the down time t, as one gesture's events do.
		long t = SystemClock.uptimeMillis();
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 30, 40, 0));
		float[] values = new float[9];
		photo.getImageMatrix().getValues(values);
		assertEquals(20, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(30, values[Matrix.MTRANS_Y], 0.01f);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void galleryPickOpensTheCropWhoseFlipsMirrorThePicture() throws Exception {
		// A 300×200 PNG, red over [0,150)×[0,100). Registering under the authority "media" routes
		// MediaStore's EXTERNAL_CONTENT_URI queries to Gallery.
		Gallery.path = picture("pick.png", 300, 200, Bitmap.CompressFormat.PNG).getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The first tap on the photo starts an activity for a result with request code 0. Popping
		// it here leaves the gallery pick as the next result request.
		editor.findViewById(R.id.iv_1).performClick();
		assertEquals(0, shadowOf(editor).getNextStartedActivityForResult().requestCode);
		editor.findViewById(R.id.imgGallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(0, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		// The picked uri ends in id 7, but Gallery resolves any id to the same file.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		CropActivity crop = next(editor, CropActivity.class);
		// The crop receives the picture at its full size, unsampled.
		assertSize(300, 200, BitmapHolder.sourceBitmap);
		// The flips compose. Horizontal moves red from top left to top right, so (10,10) turns
		// white and (290,10) red. Vertical then moves it to bottom right, so (290,10) turns white
		// and (290,190) red.
		crop.findViewById(R.id.iv_flip_horizontal).performClick();
		assertEquals(Color.WHITE, cropped(crop).getPixel(10, 10));
		assertEquals(Color.RED, cropped(crop).getPixel(290, 10));
		crop.findViewById(R.id.iv_flip_vertical).performClick();
		assertEquals(Color.WHITE, cropped(crop).getPixel(290, 10));
		assertEquals(Color.RED, cropped(crop).getPixel(290, 190));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editorShowsTheGivenPhotoSampledAndTurnedOverABlurredCopy() throws Exception {
		// larger than the screen (470 px): sampled by the larger side ratio, round(1880 / 470) = 4
		MainActivity editor = editorWith(picture("tall.png", 470, 1880, Bitmap.CompressFormat.PNG));
		// imgSize holds the sharp photo and bgImage the blurred background. Both are sampled by 4:
		// 470 / 4 = 117 with integer truncation, and 1880 / 4 = 470.
		Bitmap sharp = shown(editor, R.id.imgSize), blurred = shown(editor, R.id.bgImage);
		assertSize(117, 470, sharp);
		assertSize(117, 470, blurred);
		// After sampling, the red quarter covers about x < 58 and y < 235. (20,232) is red in the
		// sharp copy. In the blurred copy, white from just below the edge at 235 mixes in and
		// raises the green.
		assertEquals(Color.RED, sharp.getPixel(20, 232));
		assertTrue(Color.green(blurred.getPixel(20, 232)) > 60);

		// A 400×200 JPEG tagged rotate-90 must be shown upright at 200×400. The red block x < 200,
		// y < 100 maps to new x in (100,199], y < 200, so (190,10) is red. JPEG loss is why only
		// the red channel is bounded.
		File turned = picture("turned.jpg", 400, 200, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(turned.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Bitmap upright = shown(editorWith(turned), R.id.imgSize);
		assertSize(200, 400, upright);
		assertTrue(Color.red(upright.getPixel(190, 10)) > 200);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void editorTurnsAPhotoGivenAsAContentUri() throws Exception {
		// The same turned JPEG, this time reached through a content uri passed as a Uri extra with
		// realPath false. Gallery resolves it, and the EXIF turn must still apply.
		File turned = picture("turned.jpg", 400, 200, Bitmap.CompressFormat.JPEG);
		ExifInterface exif = new ExifInterface(turned.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		Gallery.path = turned.getPath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		MainActivity editor = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
				.putExtra("uri", Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"))
				.putExtra("realPath", false)).setup().get();
		assertSize(200, 400, shown(editor, R.id.imgSize));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void saveWritesThePhotoWithItsStickersAndOpensTheShareScreen() throws Exception {
		// With the storage permission already granted, save skips the permission flow entirely.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// A solid red 300×300 display bitmap with imageSource 1 is the photo whose colour is
		// checked near the frame's bottom in the saved file.
		BitmapHolder.displayBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		BitmapHolder.displayBitmap.eraseColor(Color.RED);
		MainActivity.imageSource = 1;
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		View frame = editor.findViewById(R.id.frame);
		editor.findViewById(R.id.imgSticker).performClick();
		// Lets the sticker grid lay out before its sixth cell, index 5, is clicked.
		AppRun.idleFor(100);
		// the sticker lands centred on the frame as it is while the grid shows
		int stickerX = frame.getWidth() / 2 + 12, stickerY = frame.getHeight() / 2;
		((GridView) editor.findViewById(R.id.gridView)).getChildAt(5).performClick();
		AppRun.idleFor(100);

		// The success message is searched for in the window's views by shows(), not among toasts.
		// The share screen then receives the saved file's path as SELECTED_PHOTO.
		editor.findViewById(R.id.imgSave).performClick();
		AppRun.idleFor(100);
		assertTrue(shows(editor.getWindow().getDecorView(), "Image Saved Successfully"));
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getStringExtra("SELECTED_PHOTO"));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "God Wallpaper"), saved.getParentFile());
		// The file name must be IMG_, eight digits, an underscore, six digits and .jpg.
		assertTrue(saved.getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
		Bitmap jpeg;
		try (FileInputStream in = new FileInputStream(saved)) {
			jpeg = BitmapFactory.decodeStream(in);
		}
		// The JPEG has the frame view's size, not the 300×300 bitmap's, so it is a render of the
		// frame with its sticker drawn on top.
		assertSize(frame.getWidth(), frame.getHeight(), jpeg);
		int sticker = jpeg.getPixel(stickerX, stickerY), photo = jpeg.getPixel(frame.getWidth() / 2, frame.getHeight() - 20);
		// JPEG compression shifts colours, so the checks use thresholds rather than exact values:
		// a green sticker pixel at its placed centre and a red photo pixel near the bottom.
		assertTrue(Color.green(sticker) > 180 && Color.blue(sticker) < 120);
		assertTrue(Color.red(photo) > 230 && Color.green(photo) < 30);
	}

	@Test
	public void saveAndShareWithoutPermissionRunThePermissionFlow() throws Exception {
		// Reaches the editor through the real path, from editor home through the frame chooser's
		// first frame, with no permission granted.
		HomeMenuActivity home = startEditorHome();
		home.findViewById(R.id.imgGallery).performClick();
		ChooseFrameActivity chooser = next(home, ChooseFrameActivity.class);
		GridView frames = (GridView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		frames.performItemClick(null, 0, 0);
		MainActivity editor = next(chooser, MainActivity.class);
		String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		// never asked: the request
		editor.findViewById(R.id.imgShare).performClick();
		// The first share tap with the permission never asked for requests it directly and shows
		// no dialog of its own.
		ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
		assertEquals(storage, asked.requestedPermissions[0]);
		assertNull(ShadowDialog.getLatestDialog());
		// asked before: the way to the app's settings
		editor.findViewById(R.id.imgSave).performClick();
		// The positive button of the settings dialog starts the app-details settings screen.
		clickPositive(ShadowDialog.getLatestDialog());
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(editor).getNextStartedActivity().getAction());
		// refused once: the explanation, whose Grant asks again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
		editor.findViewById(R.id.imgShare).performClick();
		clickPositive(ShadowDialog.getLatestDialog());
		// A different request object than the first one shows that the explanation's Grant
		// requested the permission again.
		assertNotSame(asked, shadowOf(editor).getLastRequestedPermission());

		// Once the permission is granted, share goes straight to the share screen, and the photo
		// file it names exists.
		shadowOf(app).grantPermissions(storage);
		editor.findViewById(R.id.imgShare).performClick();
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		assertTrue(new File(share.getStringExtra("SELECTED_PHOTO")).isFile());
	}

	@Test
	public void textBecomesAStickerInItsFontAndColourAfterASecondAndEmptyTextIsRefused() {
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		FrameLayout textLayer = editor.findViewById(R.id.mainFrame);
		editor.findViewById(R.id.imgText).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// OK with empty text shows the warning and adds neither a view to the text layer nor a
		// sticker. The 1100 ms idle runs past any delayed step.
		dialog.findViewById(R.id.btn_ok).performClick();
		AppRun.idleFor(1100);
		assertTrue(shows(editor.getWindow().getDecorView(), "Please Enter Text"));
		assertEquals(0, textLayer.getChildCount());
		assertEquals(0, MainActivity.stickerView.getTotalSize());

		((EditText) dialog.findViewById(R.id.et_view)).setText("Hello");
		((Spinner) dialog.findViewById(R.id.spinner_text_style)).setSelection(3);
		// The colour dialog reads editor.colorPicker, so the test sets red on it directly before
		// pressing that dialog's OK.
		dialog.findViewById(R.id.ibtn_color_text).performClick();
		editor.colorPicker.setColor(Color.RED);
		ShadowDialog.getLatestDialog().findViewById(R.id.color_ok).performClick();
		AppRun.idleFor(100);
		// The sticker does not exist yet at 900 ms but does by 1100 ms, so it is added after a
		// delay in that window. The dialog is closed by then too.
		dialog.findViewById(R.id.btn_ok).performClick();
		AppRun.idleFor(900);
		assertEquals(0, MainActivity.stickerView.getTotalSize());
		AppRun.idleFor(200);
		assertEquals(1, MainActivity.stickerView.getTotalSize());
		assertFalse(dialog.isShowing());
		TextView text = (TextView) textLayer.getChildAt(0);
		// The text gains a space on each side, and spinner position 3 gives the font file
		// font4.ttf.
		assertEquals(" Hello ", text.getText().toString());
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals("font4.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
	}

	@Test
	public void stickerGridPlacesAssetStickersOverlaysFadeAndCloseClearsThem() throws Exception {
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		StickerBtn stickers = editor.findViewById(R.id.sticker_view);
		GridView grid = editor.findViewById(R.id.gridView);
		editor.findViewById(R.id.imgSticker).performClick();
		AppRun.idleFor(100);
		// The sticker grid lists 123 stickers. Its thumbnails load asynchronously, so the test
		// waits for cell 5's drawable before tapping it.
		assertEquals(123, grid.getAdapter().getCount());
		ImageView thumbnail = grid.getChildAt(5).findViewById(R.id.imgSticker);
		assertTrue(AppRun.waitUntil(() -> thumbnail.getDrawable() != null, 5000));
		grid.getChildAt(5).performClick();
		grid.getChildAt(0).performClick();
		// Each pick adds one sticker and hides the grid.
		assertEquals(2, stickers.getTotalSize());
		assertEquals(View.GONE, grid.getVisibility());

		editor.findViewById(R.id.imgOverlay).performClick();
		RecyclerView overlays = editor.findViewById(R.id.recyclerOverlay);
		AppRun.idleFor(100);
		// The overlay list has 30 entries. Picking position 2 loads the overlay into the sticker
		// view off the main thread, hence the wait.
		assertEquals(30, overlays.getAdapter().getItemCount());
		overlays.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgSticker).performClick();
		assertTrue(AppRun.waitUntil(() -> stickers.getDrawable() != null, 5000));
		// An overlay starts at alpha 127, about half of 255. The seek bar's progress becomes the
		// alpha directly, so progress 40 gives alpha 40.
		assertEquals(127, stickers.getImageAlpha());
		((SeekBar) editor.findViewById(R.id.seekOverlay)).setProgress(40);
		assertEquals(40, stickers.getImageAlpha());

		// The close menu item removes every sticker and hides the sticker view.
		shadowOf(editor).clickMenuItem(R.id.action_close);
		assertEquals(0, stickers.getTotalSize());
		assertEquals(View.GONE, stickers.getVisibility());
	}

	@Test
	public void editorRateDialogShowsOnceOnAnEvenOpenCountUpToTwentyAndLeadsToTheStore() {
		// open count, rate flag, dialogs shown
		int[][] cases = { { 4, 1, 1 }, { 5, 1, 0 }, { 22, 1, 0 }, { 4, 0, 0 } };
		// Reading the cases: an even count of 4 with the flag set gives one dialog; odd 5 gives
		// none; 22, over twenty, gives none; a cleared flag gives none.
		for (int[] c : cases)
			assertEquals(Arrays.toString(c), c[2], rateDialogs(MainActivity.class, c[0], c[1]));
		// With the flag set and the open count left from the last case, the dialog shows once more
		// for the store test.
		AppConstants.rateVariable = 1;
		MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog rate = ShadowDialog.getLatestDialog();
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
		rate.findViewById(R.id.button).performClick();
		// Rating 4 and submitting opens this package's market page and dismisses the dialog.
		assertEquals("market://details?id=" + editor.getPackageName(), shadowOf(editor).getNextStartedActivity().getDataString());
		assertFalse(rate.isShowing());
	}

	@Test
	public void frameChooserPickClosesTheOpenEditorAndTheNewOneShowsTheFrame() {
		// A first editor is opened so the test can check that a frame pick finishes it.
		MainActivity open = Robolectric.buildActivity(MainActivity.class).setup().get();
		open.findViewById(R.id.imgFrame).performClick();
		ChooseFrameActivity chooser = next(open, ChooseFrameActivity.class);
		GridView frames = (GridView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
		AppRun.idleFor(100);
		// The chooser's grid shows four frames once laid out.
		assertEquals(4, frames.getChildCount());
		// idleFor(0) runs the finishing work posted by the item click. Position 1 is shown as the
		// drawable frame2.
		frames.performItemClick(frames.getChildAt(1), 1, 1);
		AppRun.idleFor(0);
		assertTrue(open.isFinishing());
		assertTrue(chooser.isFinishing());

		MainActivity editor = next(chooser, MainActivity.class);
		// The new editor shows the chosen frame as the background of main_img and hides imgSize.
		assertEquals(R.drawable.frame2, shadowOf(editor.findViewById(R.id.main_img).getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, editor.findViewById(R.id.imgSize).getVisibility());
	}

	@Test
	public void editorHomeFillsItsGridWithTheSlot21AppsNotInstalledAndATapOpensTheStore() throws Exception {
		// app2 is installed, so it is left out, and the grid shows app1 and app3 only.
		install("com.example.ad21.app2");
		HomeMenuActivity home = startEditorHome();
		RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
		assertEquals(Arrays.asList("Ad App 21-1", "Ad App 21-3"), names(grid));
		ImageView icon = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.android_gridview_image_ads);
		assertTrue(AppRun.waitUntil(() -> icon.getDrawable() != null, 5000));
		// Position 1 is now app3, because app2's removal shifted it up.
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		assertEquals("market://details?id=com.example.ad21.app3", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void editorHomeButtonsOpenTheirScreensAndBackDependsOnTheNetwork() throws Exception {
		HomeMenuActivity home = startEditorHome();
		// Share opens a chooser wrapping text that ends with this package's store id.
		Intent chooser = clickAndGetStarted(home, R.id.imgShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("details?id=" + home.getPackageName()));
		assertEquals(Setting.class.getName(), clickAndGetStarted(home, R.id.imgRate).getComponent().getClassName());
		assertEquals(MyImageViewer.class.getName(), clickAndGetStarted(home, R.id.imgmywork).getComponent().getClassName());
		assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.developerName),
				clickAndGetStarted(home, R.id.imgMore).getDataString());
		assertEquals(ChooseFrameActivity.class.getName(), clickAndGetStarted(home, R.id.imgGallery).getComponent().getClassName());
		// Back with the network up opens AdScreen.
		home.onBackPressed();
		assertEquals(AdScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// With no active network, back starts nothing and shows the sure_exit alert instead.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		home.onBackPressed();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.sure_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void editorHomeMoreAppsThatNoAppOpensLeavesItOpen() {
		// checkActivities(true) makes startActivity fail when no activity resolves the intent. The
		// test passes only if that failure leaves the home open.
		shadowOf(app).checkActivities(true);
		HomeMenuActivity home = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
		home.findViewById(R.id.imgMore).performClick();
		assertFalse(home.isFinishing());
	}

	@Test
	public void editorHomeRateDialogFollowsTheOpenCount() {
		// open count before the open, rate flag (1: not yet offered in this process), dialogs shown
		int[][] cases = { { 1, 0, 1 }, { 7, 0, 0 }, { 9, 0, 1 }, { 10, 0, 0 }, { 0, 1, 1 }, { 20, 1, 0 } };
		// Each case runs rateDialogs with an open count and flag, and compares the dialogs shown
		// over resume, pause and resume.
		for (int[] c : cases)
			assertEquals(Arrays.toString(c), c[2], rateDialogs(HomeMenuActivity.class, c[0], c[1]));
	}

	@Test
	public void adScreenShowsTheSlot20AppsNotInstalledAndYesClosesTheEditorHome() throws Exception {
		// app1 is installed, so the slot 20 grid on the ad screen shows app2 and app3, and
		// position 0 is app2.
		install("com.example.ad20.app1");
		HomeMenuActivity home = startEditorHome();
		home.onBackPressed();
		AdScreen ads = next(home, AdScreen.class);
		RecyclerView grid = filled(ads.findViewById(R.id.recyler_grid_ads));
		assertEquals(Arrays.asList("Ad App 20-2", "Ad App 20-3"), names(grid));
		grid.findViewHolderForAdapterPosition(0).itemView.performClick();
		assertEquals("market://details?id=com.example.ad20.app2", shadowOf(ads).getNextStartedActivity().getDataString());

		// Yes finishes the ad screen and, after posted work runs, the editor home behind it.
		ads.findViewById(R.id.yes).performClick();
		AppRun.idleFor(0);
		assertTrue(ads.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void adScreenNoClosesOnlyItselfAndTwoBacksWithinTwoSecondsDoAsYes() throws Exception {
		HomeMenuActivity home = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
		AdScreen ads = Robolectric.buildActivity(AdScreen.class).setup().get();
		// No finishes only the ad screen. A home built separately stays open.
		ads.findViewById(R.id.no).performClick();
		AppRun.idleFor(0);
		assertTrue(ads.isFinishing());
		assertFalse(home.isFinishing());

		ads = Robolectric.buildActivity(AdScreen.class).setup().get();
		// A first back, then a wait of 2.1 s, lets the window expire. The next back counts as a
		// first press again, and only a second back within the window finishes both screens.
		ads.onBackPressed();
		AppRun.idleFor(2100);
		ads.onBackPressed();
		AppRun.idleFor(0);
		assertFalse(ads.isFinishing());
		ads.onBackPressed();
		AppRun.idleFor(0);
		assertTrue(ads.isFinishing());
		assertTrue(home.isFinishing());
	}

	private void install(String packageName) {
		// A PackageInfo carrying only a package name is enough for the shadow package manager to
		// report the app as installed.
		PackageInfo installed = new PackageInfo();
		installed.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
	}

	/** The dialogs opening the screen shows over a resume, a pause and a second resume. */
	private static int rateDialogs(Class<? extends Activity> screen, int openCount, int rateVariable) {
		PhotoEditorApplication.setOpenCount(openCount);
		AppConstants.rateVariable = rateVariable;
		// Clears the dialog record, so the count covers only this screen. setup() covers create,
		// start and resume, which are followed here by one pause and one resume.
		ShadowDialog.reset();
		Robolectric.buildActivity(screen).setup().pause().resume();
		return ShadowDialog.getShownDialogs().size();
	}

	/** The editor home from its launcher entry, once the ads feed has filled its grid. */
	private HomeMenuActivity startEditorHome() throws Exception {
		HomeMenuActivity home = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
		// Returns only after the ads feed has reached the grid.
		filled(home.findViewById(R.id.recyler_grid_ads));
		return home;
	}

	private static RecyclerView filled(RecyclerView grid) throws Exception {
		// Waits up to 10 s for an adapter and a bound first row, then fails the test if the feed
		// never filled the grid.
		assertTrue(AppRun.waitUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(0) != null, 10000));
		return grid;
	}

	private static List<String> names(RecyclerView grid) {
		List<String> names = new ArrayList<>();
		// findViewHolderForAdapterPosition returns null for rows not laid out, so this works only
		// while every row is on screen.
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
			names.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.appname_gridview_ads)).getText().toString());
		return names;
	}

	/** Builds the activity that from started last, as the system would. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity pops the oldest started intent, so the activity is built with
		// that intent's extras. The class assert catches a different screen having started first.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent clickAndGetStarted(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The editor given a picture file, as the editor home's gallery result hands it on. */
	private MainActivity editorWith(File picture) {
		// The path goes as a String extra with realPath true, unlike a content uri, which goes as
		// a Uri with realPath false.
		return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
				.putExtra("uri", picture.getPath()).putExtra("realPath", true)).setup().get();
	}

	private static void clickPositive(Dialog dialog) {
		assertTrue(dialog.isShowing());
		((androidx.appcompat.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppRun.idleFor(0);
	}

	private static Bitmap cropped(CropActivity crop) {
		// The crop view's current crop, reflecting every turn and flip so far.
		return ((com.theartofdev.edmodo.cropper.CropImageView) crop.findViewById(R.id.cropImageView)).getCroppedImage();
	}

	private static Bitmap shown(Activity activity, int id) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
	}

	private static void assertSize(int width, int height, Bitmap bitmap) {
		// Comparing "W x H" strings puts both sizes in a failure message.
		assertEquals(width + "x" + height, bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	/** A white picture with its top left quarter red. */
	private static File picture(String name, int width, int height, Bitmap.CompressFormat format) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		Canvas canvas = new Canvas(bitmap);
		// Clipping to the top left quarter makes drawColor paint only there. Integer halves give
		// 300×200 a red area of [0,150)×[0,100). A file of the same name is overwritten.
		canvas.clipRect(0, 0, width / 2, height / 2);
		canvas.drawColor(Color.RED);
		File file = new File(Environment.getExternalStorageDirectory(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(format, 100, out);
		}
		return file;
	}

	/**
	 * Depth-first search of the view tree. A matching TextView counts only if isShown(); otherwise
	 * the search carries on with its siblings.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view.isShown();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (shows(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}
}
