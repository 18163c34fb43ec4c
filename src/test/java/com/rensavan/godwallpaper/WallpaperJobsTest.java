/*
 * Exercises the wallpaper path: home's Go to image button opens ScrollableTabsActivity, a tap in a
 * tab's grid opens ShowImage, and ShowImage's share and wallpaper buttons lead to
 * ShareActivitySingle. All of this runs under Robolectric against the server AppRun starts before
 * each test. openCategories grants storage, waits for the home feed and the first tab's grid, and
 * openViewer builds on it to reach one chosen wallpaper. Pictures are checked by colour:
 * standInColour gives the colour expected for a file name, and sameColour allows 8 per RGB
 * channel. The tests read the static lists ScrollableTabsActivity.products, QuoteData.items and
 * ShowImage.suggestedImages that the screens fill.
 */
package com.rensavan.godwallpaper;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.rensavan.godwallpaper.colorpicker.ColorPickerView;
import com.rensavan.godwallpaper.commonclasses.ShareActivitySingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static com.rensavan.godwallpaper.AppRun.standInColour;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Wallpaper categories, wallpaper viewer and share screen, reached from home's Go to image
 * with storage permission granted, against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

	/**
	 * Granted in openCategories and denied in the permission test.
	 */
	private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AppRun.startServer();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void categoriesShowEachUidsWallpapersInItsTabAndATapOpensTheViewer() throws Exception {
		ScrollableTabsActivity tabs = openCategories();
		// The toolbar title is the app name, and the top ad repeats home item 11's name.
		assertEquals(app.getString(R.string.app_name), ((android.support.v7.widget.Toolbar) tabs.findViewById(R.id.toolbar)).getTitle());
		assertEquals(Activity_Home.mainItems.get(11).get("appname"),
				((TextView) tabs.findViewById(R.id.topadname)).getText().toString());
		TabLayout tabLayout = tabs.findViewById(R.id.tabs);
		String[] titles = {"TATTOO", "GOLD", "FIRE", "STYLISH", "FLAG", "WOODEN", "FLOWER"};
		assertEquals(titles.length, tabLayout.getTabCount());
		for (int t = 0; t < titles.length; t++) {
			assertEquals(titles[t], tabLayout.getTabAt(t).getText().toString());
			tabLayout.getTabAt(t).select();
			int tab = t;
			// Tab t shows uid t + 1, i.e. uids 1 to 7 for the seven titles.
			assertTrue(titles[t], AppRun.waitUntil(() -> showsWallpapersOf(grid(tabs, tab), tab + 1), 10000));
			grid(tabs, t).findViewHolderForAdapterPosition(1).itemView.performClick();
			Intent viewer = shadowOf(tabs).getNextStartedActivity();
			assertEquals(ShowImage.class.getName(), viewer.getComponent().getClassName());
			// The viewer is told, through Key "1" and Index, which tab's uid it was opened from.
			assertEquals("1", viewer.getStringExtra("Key"));
			assertEquals(t + 1, viewer.getIntExtra("Index", -1));
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachCategoryKeepsToItsOwnWallpapersThroughTheViewerAndItsLanguageAndNextButtons() throws Exception {
		ScrollableTabsActivity tabs = openCategories();
		TabLayout tabLayout = tabs.findViewById(R.id.tabs);
		// the viewer, opened from the first tab and closed again, leaves the other tabs' lists alone
		assertTrue(AppRun.waitUntil(() -> showsWallpapersOf(grid(tabs, 0), 1), 10000));
		grid(tabs, 0).findViewHolderForAdapterPosition(1).itemView.performClick();
		// Opens the first tab's viewer and closes it at once. The loop below then checks that
		// every tab's list is still its own.
		Robolectric.buildActivity(ShowImage.class, shadowOf(tabs).getNextStartedActivity()).setup().get().finish();
		for (int t = 0; t < tabLayout.getTabCount(); t++) {
			tabLayout.getTabAt(t).select();
			int tab = t;
			assertTrue(AppRun.waitUntil(() -> showsWallpapersOf(grid(tabs, tab), tab + 1), 10000));
			View page = (View) grid(tabs, t).getParent();
			for (int id : new int[] {R.id.english, R.id.hindi, R.id.gujrati}) {
				page.findViewById(id).performClick();
			}
			// Four presses on three wallpapers must end on the third, index 2, so paging stops at
			// the last one.
			for (int i = 0; i < 4; i++) {
				page.findViewById(R.id.click).performClick();
			}
			ImageView preview = page.findViewById(R.id.image);
			int last = standInColour(namesOfUid(t + 1).get(2));
			assertTrue(AppRun.waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable
					&& sameColour(last, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(2, 2)), 10000));
			// every page the pager holds, bound again as a scroll would, still shows its own wallpapers
			for (int n = 0; n < tabLayout.getTabCount(); n++) {
				int other = n;
				// The pager keeps only some pages, and the ones it dropped have no view, so they
				// are skipped.
				if (grid(tabs, n) != null) {
					// Rebinding every cell, as a scroll would, must still give each page its own
					// uid's pictures.
					grid(tabs, n).getAdapter().notifyDataSetChanged();
					assertTrue(AppRun.waitUntil(() -> showsWallpapersOf(grid(tabs, other), other + 1), 10000));
				}
			}
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void viewerPagesTheCategoryAndSharesThePageWithItsDraggedWatermark() throws Exception {
		// Tab 3 holds uid 4. Position 1 opens the middle of its three wallpapers.
		ShowImage viewer = openViewer(3, 1);
		ViewPager pager = viewer.findViewById(R.id.myfivepanelpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Opening the viewer loads the category's names into QuoteData.items, in feed order.
		assertEquals(namesOfUid(4), names(QuoteData.items));
		// The two top ads use home items 12 and 13, which is why openCategories waits for more
		// than 13 items.
		assertEquals(Activity_Home.mainItems.get(12).get("appname"),
				((TextView) viewer.findViewById(R.id.topadname)).getText().toString());
		assertEquals(Activity_Home.mainItems.get(13).get("appname"),
				((TextView) viewer.findViewById(R.id.topadname1)).getText().toString());
		viewer.findViewById(R.id.next).performClick();
		assertEquals(2, pager.getCurrentItem());
		viewer.findViewById(R.id.prives).performClick();
		assertEquals(1, pager.getCurrentItem());

		// the watermark: text, font, colour from the picker
		viewer.findViewById(R.id.More).performClick();
		Dialog textDialog = ShadowDialog.getLatestDialog();
		((EditText) textDialog.findViewById(R.id.et_view)).setText("Hi");
		((Spinner) textDialog.findViewById(R.id.spinner_text_style)).setSelection(3);
		textDialog.findViewById(R.id.ibtn_color_text).performClick();
		Dialog colourDialog = ShadowDialog.getLatestDialog();
		// Lets the picker lay out, so getWidth is known before the touch.
		AppRun.idleFor(100);
		ColorPickerView picker = find(colourDialog.getWindow().getDecorView(), ColorPickerView.class);
		float dp = picker.getResources().getDisplayMetrics().density;
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 44 * dp, 8 * dp); // top right of the square
		((android.app.AlertDialog) colourDialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Runs the posted work from the positive button before OK is pressed.
		AppRun.idleFor(0);
		textDialog.findViewById(R.id.btn_ok).performClick();
		AppRun.idleFor(100);
		assertFalse(textDialog.isShowing());
		TextView watermark = find(viewer.findViewById(R.id.mainlayout_viewpager), WatermarkTextView.class);
		assertEquals("Hi", watermark.getText().toString());
		// The touch at the picker's top right corner gives pure red.
		assertEquals(Color.RED, watermark.getCurrentTextColor());
		assertEquals(android.graphics.Typeface.createFromAsset(viewer.getAssets(), "font4.ttf"), watermark.getTypeface());

		// dragged to the top left corner
		float x = watermark.getX(), y = watermark.getY();
		// Presses 5 px inside the watermark, then moves to (5, 5). If x was 100, the press at 105
		// and the move to 5 shift it 100 px left, so X should become 0.
		touch(watermark, MotionEvent.ACTION_DOWN, x + 5, y + 5);
		touch(watermark, MotionEvent.ACTION_MOVE, 5, 5);
		touch(watermark, MotionEvent.ACTION_UP, 5, 5);
		AppRun.idleFor(100);
		assertEquals(0, watermark.getX(), 0.5f);

		viewer.findViewById(R.id.share).performClick();
		Intent share = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ShareActivitySingle.class.getName(), share.getComponent().getClassName());
		File saved = new File(share.getStringExtra("SELECTED_PHOTO"));
		// The shared picture is saved as a PNG in the app-named folder.
		assertEquals(savedFolder(), saved.getParentFile());
		assertTrue(saved.getName().endsWith(".png"));
		Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
		View container = viewer.findViewById(R.id.mainlayout_viewpager);
		// The saved picture is the page container drawn at its own width.
		assertEquals(container.getWidth(), picture.getWidth());
		// The bottom right corner lies away from the watermark, so it must show the page's own
		// wallpaper colour.
		assertColour(standInColour(QuoteData.items.get(1).get("name")), picture.getPixel(picture.getWidth() - 3, picture.getHeight() - 3));
		int red = 0;
		// Every pure red pixel must lie inside the watermark's box at the top left. At least 51
		// must exist, so the dragged text was drawn into the saved file.
		for (int px = 0; px < picture.getWidth(); px++) {
			for (int py = 0; py < picture.getHeight(); py++) {
				if (picture.getPixel(px, py) == Color.RED) {
					assertTrue(px < watermark.getWidth() && py < watermark.getHeight());
					red++;
				}
			}
		}
		assertTrue(red > 50);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shareScreenShowsTheSavedPageSharesItAndSetsItAsWallpaper() throws Exception {
		ShowImage viewer = openViewer(0, 2);
		// The wallpaper button leads to the same share screen, carrying the saved page.
		viewer.findViewById(R.id.wallpape).performClick();
		ShareActivitySingle share = Robolectric.buildActivity(ShareActivitySingle.class,
				shadowOf(viewer).getNextStartedActivity()).setup().get();
		int colour = standInColour(QuoteData.items.get(2).get("name"));
		Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.shareImage)).getDrawable()).getBitmap();
		assertColour(colour, shown.getPixel(1, 1));

		share.findViewById(R.id.shareButton).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Reads the shared image back through the content resolver to prove the stream URI points
		// at that picture.
		try (java.io.InputStream in = app.getContentResolver().openInputStream(stream)) {
			assertColour(colour, BitmapFactory.decodeStream(in).getPixel(1, 1));
		}

		share.findViewById(R.id.wallpaperButton).performClick();
		// Robolectric's WallpaperManager shadow keeps the system wallpaper bitmap, so its size and
		// colour can be checked.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(viewer.findViewById(R.id.mainlayout_viewpager).getWidth(), wallpaper.getWidth());
		assertColour(colour, wallpaper.getPixel(1, 1));
		assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawerItemsPickTheirTabAndCloseTheDrawer() throws Exception {
		ScrollableTabsActivity tabs = openCategories();
		android.support.v4.widget.DrawerLayout drawer = tabs.findViewById(R.id.drawer_layout);
		android.support.design.widget.NavigationView navigation = tabs.findViewById(R.id.nav_view);
		ViewPager pager = tabs.findViewById(R.id.viewpager);
		int[] items = {R.id.nav_camera, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_manage, R.id.nav_managee,
				R.id.DURGA, R.id.Laxmi};
		// Goes from the last item to the first. Starting on page 0, each pick then moves the
		// pager, and the first pick is index 6.
		for (int t = items.length - 1; t >= 0; t--) {
			// The toolbar's ImageButton is the drawer toggle.
			find(tabs.findViewById(R.id.toolbar), android.widget.ImageButton.class).performClick();
			slide(drawer);
			assertTrue(drawer.isDrawerOpen(GravityCompat.START));
			navigation.getMenu().performIdentifierAction(items[t], 0);
			slide(drawer);
			assertEquals(t, pager.getCurrentItem());
			assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		}
	}

	@Test
	public void viewerRefusesEmptyTextAndBackClosesTheInterstitialFirst() throws Exception {
		ShowImage viewer = openViewer(1, 0);
		viewer.findViewById(R.id.More).performClick();
		Dialog textDialog = ShadowDialog.getLatestDialog();
		((EditText) textDialog.findViewById(R.id.et_view)).setText("  ");
		textDialog.findViewById(R.id.btn_ok).performClick();
		assertEquals("Add Some Text...", ShadowToast.getTextOfLatestToast());
		assertTrue(textDialog.isShowing());
		// The refused text never reaches the watermark.
		assertEquals("", find(viewer.findViewById(R.id.mainlayout_viewpager), WatermarkTextView.class).getText().toString());
		textDialog.findViewById(R.id.btn_cancel).performClick();
		assertFalse(textDialog.isShowing());

		View interstitial = viewer.findViewById(R.id.interAdFrame);
		interstitial.setVisibility(View.VISIBLE);
		// The first back press hides a showing interstitial without leaving, and the second closes
		// the viewer.
		viewer.onBackPressed();
		assertEquals(View.GONE, interstitial.getVisibility());
		assertFalse(viewer.isFinishing());
		viewer.onBackPressed();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void viewerShowsTheInHouseAdOnTheFourthPageChangeAndAdTapsWithNoStoreLeaveItOpen() throws Exception {
		ShowImage viewer = openViewer(1, 0);
		ImageView ad = viewer.findViewById(R.id.Interimage);
		// The in-house ad shows the first suggested image's colour.
		int colour = standInColour(ShowImage.suggestedImages.get(0).get("name"));
		assertTrue(AppRun.waitUntil(() -> ad.getDrawable() instanceof BitmapDrawable
				&& sameColour(colour, ((BitmapDrawable) ad.getDrawable()).getBitmap().getPixel(2, 2)), 10000));
		View interstitial = viewer.findViewById(R.id.interAdFrame);
		// The first three page changes keep the interstitial hidden, and the fourth shows it.
		for (int button : new int[] { R.id.next, R.id.prives, R.id.next }) {
			viewer.findViewById(button).performClick();
			assertEquals(View.GONE, interstitial.getVisibility());
		}
		viewer.findViewById(R.id.prives).performClick();
		assertEquals(View.VISIBLE, interstitial.getVisibility());

		// No activity resolves the store links from here on, so the ad taps must close the
		// interstitial and leave the viewer open.
		shadowOf(app).checkActivities(true);
		interstitial.performClick();
		assertEquals(View.GONE, interstitial.getVisibility());
		viewer.findViewById(R.id.banner1).performClick();
		viewer.findViewById(R.id.banner2).performClick();
		assertFalse(viewer.isFinishing());
	}

	@Test
	public void viewerOpenedWithoutAnImageListCloses() {
		java.util.HashMap<String, String> wallpaper = new java.util.HashMap<>();
		wallpaper.put("name", "wall1_1.png");
		wallpaper.put("uid", "1");
		// One wallpaper is available, but QuoteData.items is null, so the viewer has no image list
		// and must finish.
		ScrollableTabsActivity.products = new ArrayList<>(java.util.Arrays.asList(wallpaper));
		QuoteData.items = null;
		ShowImage viewer = Robolectric.buildActivity(ShowImage.class, new Intent(app, ShowImage.class)
				.putExtra("Key", "0").putExtra("Index", 1)).setup().get();
		// Reset after setup so the static is not left null for later tests.
		QuoteData.items = new ArrayList<>();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void withoutStoragePermissionShareAndWallpaperRunThePermissionFlowAndSaveNothing() throws Exception {
		ShowImage viewer = openViewer(2, 0);
		// Denied after the viewer opens, so only the share and wallpaper buttons meet the refusal.
		shadowOf(app).denyPermissions(STORAGE);

		// never asked: the request itself
		viewer.findViewById(R.id.share).performClick();
		// A first request shows no dialog, only the system permission request.
		assertEquals(STORAGE, shadowOf(viewer).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(ShadowDialog.getLatestDialog());

		// asked before: the dialog that leads to the app's settings
		viewer.findViewById(R.id.wallpape).performClick();
		// A second refusal shows the dialog whose positive button opens the app's settings page.
		Dialog settings = ShadowDialog.getLatestDialog();
		((androidx.appcompat.app.AlertDialog) settings).getButton(Dialog.BUTTON_POSITIVE).performClick();
		// Runs the work the button posted, so the settings intent is started before it is read.
		AppRun.idleFor(0);
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(viewer).getNextStartedActivity().getAction());

		// refused once: the explanation, whose Grant asks again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
		Object asked = shadowOf(viewer).getLastRequestedPermission();
		viewer.findViewById(R.id.share).performClick();
		Dialog explanation = ShadowDialog.getLatestDialog();
		assertTrue(explanation != settings && explanation.isShowing());
		assertTrue(asked == shadowOf(viewer).getLastRequestedPermission());
		((androidx.appcompat.app.AlertDialog) explanation).getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppRun.idleFor(0);
		assertTrue(asked != shadowOf(viewer).getLastRequestedPermission());
		// No path through the refusals may save a picture.
		assertEquals(0, savedPictures().length);
	}

	/** Where the viewer saves its pictures: a folder named after the app on external storage. */
	private File savedFolder() {
		return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
	}

	private File[] savedPictures() {
		File[] files = savedFolder().listFiles();
		// listFiles returns null for a missing folder, which counts as no pictures.
		return files == null ? new File[0] : files;
	}

	/** Robolectric draws no frames, so the drawer's slide is stepped here. */
	private static void slide(android.support.v4.widget.DrawerLayout drawer) {
		// 40 steps of 16 ms, about 640 ms of simulated time, lets the drawer finish opening or
		// closing.
		for (int i = 0; i < 40; i++) {
			drawer.computeScroll();
			AppRun.idleFor(16);
		}
	}

	/** Home, its feed, Go to image with storage granted, and the categories once the wallpaper feed filled them. */
	private ScrollableTabsActivity openCategories() throws Exception {
		shadowOf(app).grantPermissions(STORAGE);
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		// Waits for more than 13 home items because the category and viewer screens read items 11
		// to 13.
		assertTrue(AppRun.waitUntil(() -> Activity_Home.mainItems.size() > 13, 10000));
		home.findViewById(R.id.go_to_image).performClick();
		ScrollableTabsActivity tabs = Robolectric.buildActivity(ScrollableTabsActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		// The categories screen is ready once the first tab's grid has items.
		assertTrue(AppRun.waitUntil(() -> grid(tabs, 0) != null && grid(tabs, 0).getAdapter().getItemCount() > 0, 10000));
		return tabs;
	}

	/** The viewer as a tap on the wallpaper at the position in the tab opens it. */
	private ShowImage openViewer(int tab, int position) throws Exception {
		ScrollableTabsActivity tabs = openCategories();
		((ViewPager) tabs.findViewById(R.id.viewpager)).setCurrentItem(tab);
		assertTrue(AppRun.waitUntil(() -> grid(tabs, tab) != null
				&& grid(tabs, tab).findViewHolderForAdapterPosition(position) != null, 10000));
		grid(tabs, tab).findViewHolderForAdapterPosition(position).itemView.performClick();
		ShowImage viewer = Robolectric.buildActivity(ShowImage.class, shadowOf(tabs).getNextStartedActivity()).setup().get();
		ViewPager pager = viewer.findViewById(R.id.myfivepanelpager);
		// Ready once the pager holds more than one page and every page's ImageView has a drawable.
		assertTrue(AppRun.waitUntil(() -> {
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
					return false;
				}
			}
			return pager.getChildCount() > 1;
		}, 10000));
		return viewer;
	}

	/** Whether the grid shows the stand-in's three pictures of the uid, in the feed's order. */
	private static boolean showsWallpapersOf(RecyclerView grid, int uid) {
		List<String> names = namesOfUid(uid);
		if (grid == null || grid.getAdapter().getItemCount() != 3) {
			return false;
		}
		for (int k = 0; k < 3; k++) {
			// A holder not yet bound, or an image not yet loaded, makes the check fail so
			// waitUntil keeps polling.
			RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(k);
			android.graphics.drawable.Drawable image = holder == null ? null
					: ((ImageView) holder.itemView.findViewById(R.id.image)).getDrawable();
			if (!(image instanceof BitmapDrawable)
					|| !sameColour(standInColour(names.get(k)), ((BitmapDrawable) image).getBitmap().getPixel(2, 2))) {
				return false;
			}
		}
		return true;
	}

	private static RecyclerView grid(ScrollableTabsActivity tabs, int tab) {
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so a
		// tab's fragment is found without its instance.
		androidx.fragment.app.Fragment fragment = tabs.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab);
		// Null when the pager has not created or has destroyed the page.
		return fragment == null || fragment.getView() == null ? null : fragment.getView().findViewById(R.id.recyclerView);
	}

	/** The wallpaper feed's names of one uid, in the order of the (shuffled) feed. */
	private static List<String> namesOfUid(int uid) {
		List<String> names = new ArrayList<>();
		// Feed order matters, since the grids and the viewer follow the order of the shuffled
		// list.
		for (java.util.HashMap<String, String> item : ScrollableTabsActivity.products) {
			if (item.get("uid").equals(String.valueOf(uid))) {
				names.add(item.get("name"));
			}
		}
		return names;
	}

	private static List<String> names(List<java.util.HashMap<String, String>> items) {
		List<String> names = new ArrayList<>();
		for (java.util.HashMap<String, String> item : items) {
			names.add(item.get("name"));
		}
		return names;
	}

	private static boolean sameColour(int expected, int actual) {
		// Compares blue, green and red (shifts 0, 8, 16) and ignores alpha. For example,
		// 0xFFFF0000 and 0xFFF80404 differ by 7, 4 and 4, so they count as the same.
		for (int shift = 0; shift < 24; shift += 8) {
			if (Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) > 8) {
				return false;
			}
		}
		return true;
	}

	private static void assertColour(int expected, int actual) {
		// Prints both colours in hex when the check fails.
		assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), sameColour(expected, actual));
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// One event whose down time and event time are now, dispatched through the view's normal
		// touch handling.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// Returns the event to the MotionEvent pool once it has been dispatched.
		event.recycle();
	}

	private static <T extends View> T find(View root, Class<T> type) {
		// Depth-first search that returns the first view of the type, including the root, or null
		// when there is none.
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
