/*
 * Drives the home screen's My images, settings (with About) and recommended-apps buttons under
 * Robolectric, and checks what each reached screen shows and which intents it starts. Before each
 * test AppRun brings up the content server. startHome then waits for Activity_Home.mainItems to
 * fill, and the settings and tab checks compare against that list. Screens are chained by start
 * and clickAndGetStarted: click a button, take the next started intent off the shadow activity,
 * and build the named activity from that intent. tabGrid finds a recommended tab's RecyclerView
 * through the support fragment manager, and tabUids reads the uids off the app names it shows.
 */
package com.rensavan.godwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.rensavan.godwallpaper.commonclasses.About;
import com.rensavan.godwallpaper.commonclasses.Setting;
import com.rensavan.godwallpaper.mywork.FullScreenViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My images, settings with About, recommended apps, each reached from the home screen,
 * against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	/**
	 * External-storage folder that MyImageViewer lists. The second test expects it not to exist
	 * until mkdirs is called, so only the tests themselves create it.
	 */
	private final File folder = new File(Environment.getExternalStorageDirectory(), "God Wallpaper");

	@Before
	public void startServer() throws Exception {
		AppRun.startServer();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void myImagesShowsTheSavedImagesAsSquareThumbnailsAndOpensTheTappedOne() throws Exception {
		folder.mkdirs();
		// Solid 40x30 files. The blue one is JPEG, so the thumbnail check below allows for
		// compression drift instead of demanding an exact colour.
		save("image100.png", Color.RED, Bitmap.CompressFormat.PNG);
		save("IMG_200.jpg", Color.BLUE, Bitmap.CompressFormat.JPEG);
		save("image300.png", Color.GREEN, Bitmap.CompressFormat.PNG);

		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		MyImageViewer viewer = start(home, R.id.My_FAVOURITE, MyImageViewer.class);
		GridView grid = viewer.findViewById(R.id.grid_view);
		assertEquals(3, grid.getNumColumns());
		assertEquals(3, grid.getChildCount());
		// Three columns with 8 dp spacing on both edges and between columns give four gaps. For
		// example, 320 px wide at density 1 gives (320 - 32) / 3 = 96 px per square cell.
		float spacing = 8 * viewer.getResources().getDisplayMetrics().density;
		int column = (int) ((viewer.getResources().getDisplayMetrics().widthPixels - 4 * spacing) / 3);
		for (int i = 0; i < 3; i++) {
			assertEquals(column, grid.getChildAt(i).getWidth());
			assertEquals(column, grid.getChildAt(i).getHeight());
		}
		// name order: IMG_200.jpg (the editor's JPEG), image100.png, image300.png
		int jpeg = pixel((ImageView) grid.getChildAt(0));
		// IMG_200.jpg sorts first, so child 0 must be nearly pure blue. The loose bounds absorb
		// JPEG error.
		assertTrue(Color.blue(jpeg) > 240 && Color.red(jpeg) < 15 && Color.green(jpeg) < 15);

		// Position 2 in name order is image300.png, the green file.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent opened = shadowOf(viewer).getNextStartedActivity();
		assertEquals(FullScreenViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(2, opened.getIntExtra("position", -1));
		FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, opened).setup().get();
		// PNG is lossless, so the full-screen image must match green exactly.
		assertEquals(Color.GREEN, pixel((ImageView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0)));
	}

	@Test
	public void savedImagesAreOnlyImageFilesInNameOrderAndAMissingOrEmptyFolderGivesAnEmptyGrid() throws Exception {
		// The folder does not exist yet, and the grid must come up empty rather than fail.
		assertEquals(0, startMyImages().getCount());

		folder.mkdirs();
		assertEquals(0, startMyImages().getCount());

		// The .txt and .gif files must be filtered out, leaving three of the five.
		for (String name : new String[] { "image20.png", "notes.txt", "IMG_10.jpg", "temp.gif", "image3.png" }) {
			new File(folder, name).createNewFile();
		}
		GridView grid = startMyImages();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < grid.getCount(); i++) {
			shown.add(new File((String) grid.getItemAtPosition(i)).getName());
		}
		assertEquals(Arrays.asList("IMG_10.jpg", "image20.png", "image3.png"), shown);
	}

	@Test
	public void settingsButtonsOpenTheirTargetsAndTheGridListsTheHomeItems() throws Exception {
		Activity_Home home = startHome();
		Setting setting = start(home, R.id.RateUs, Setting.class);
		// The info line shows the external-storage save path.
		assertEquals("/storage/emulated/0/God Wallpaper/", ((TextView) setting.findViewById(R.id.info)).getText().toString());

		android.support.v7.widget.RecyclerView grid = setting.findViewById(R.id.recyler_grid_ads);
		// The ads grid is filled after the feed arrives, so the test waits until the second cell
		// is bound before reading it.
		assertTrue(AppRun.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 10000));
		assertEquals(Activity_Home.mainItems.size(), grid.getAdapter().getItemCount());
		assertEquals(Activity_Home.mainItems.get(1).get("appname"), ((TextView) grid
				.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.appname_gridview_ads)).getText().toString());
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		// Tapping a cell opens that home item's url.
		assertEquals(Activity_Home.mainItems.get(1).get("url"), shadowOf(setting).getNextStartedActivity().getDataString());

		Intent email = clickAndGetStarted(setting, R.id.email);
		assertEquals(Intent.ACTION_VIEW, email.getAction());
		assertEquals("mailto:" + setting.getString(R.string.EmailofAuthor), email.getDataString());
		assertEquals("God Wallpaper Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent chooser = clickAndGetStarted(setting, R.id.share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The shared text carries the store link built from the running package name.
		assertEquals("Hey,I'm using this God Wallpaper app and it is awesome.Just Install this app from PlayStore : "
				+ "https://play.google.com/store/apps/details?id=" + setting.getPackageName(),
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("https://play.google.com/store/apps/developer?id=" + setting.getString(R.string.developerName),
				clickAndGetStarted(setting, R.id.more).getDataString());
		assertEquals(setting.getString(R.string.Privacylink), clickAndGetStarted(setting, R.id.privacy).getDataString());

		About about = start(setting, R.id.about, About.class);
		// About's content root holds the title first and the body text second.
		ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("God Wallpaper", ((TextView) page.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.about_text), ((TextView) page.getChildAt(1)).getText().toString());
	}

	@Test
	public void settingsLinksThatNoAppOpensLeaveTheScreenOpen() throws Exception {
		Setting setting = start(startHome(), R.id.RateUs, Setting.class);
		android.support.v7.widget.RecyclerView grid = setting.findViewById(R.id.recyler_grid_ads);
		assertTrue(AppRun.waitUntil(() -> grid.findViewHolderForAdapterPosition(1) != null, 10000));
		// With checkActivities on, Robolectric throws when no activity resolves an intent. The
		// clicks below therefore take the no-app path, and the screen must survive it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		for (int link : new int[] { R.id.email, R.id.more, R.id.privacy }) {
			setting.findViewById(link).performClick();
		}
		assertFalse(setting.isFinishing());
	}

	@Test
	public void offlineMyImagesStillListsTheFolderAndSettingsLeavesItsGridEmpty() throws Exception {
		// A null active network makes the app see the device as offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		folder.mkdirs();
		new File(folder, "image1.png").createNewFile();
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();

		MyImageViewer viewer = start(home, R.id.My_FAVOURITE, MyImageViewer.class);
		assertEquals(1, ((GridView) viewer.findViewById(R.id.grid_view)).getCount());
		// The ad view is hidden when there is no network.
		assertEquals(View.GONE, viewer.findViewById(R.id.ad_view).getVisibility());

		Setting setting = start(home, R.id.RateUs, Setting.class);
		// Gives any network work time to settle, so the null adapter below means the grid was
		// never filled.
		AppRun.waitForNetwork(1500);
		assertNull(((android.support.v7.widget.RecyclerView) setting.findViewById(R.id.recyler_grid_ads)).getAdapter());
		// About does not depend on the network and still opens.
		assertEquals(About.class.getName(), clickAndGetStarted(setting, R.id.about).getComponent().getClassName());
	}

	@Test
	public void recommendedAppsShowsFourTabsAndOpensTheTappedApp() throws Exception {
		ScrollableTabsActivity1 tabs = startRecommended();
		assertEquals("PAID", tabLayout(tabs).getTabAt(0).getText().toString());
		android.support.v7.widget.RecyclerView grid = tabGrid(tabs, PaidProductsFragment.class);
		// Six apps in the PAID tab; the test below lists them as uids 200 to 205.
		assertEquals(6, grid.getAdapter().getItemCount());
		View cell = grid.findViewHolderForAdapterPosition(2).itemView;
		assertEquals("Promo App 202", ((TextView) cell.findViewById(R.id.appname_gridview_ads)).getText().toString());
		ImageView icon = cell.findViewById(R.id.android_gridview_image_ads);
		// Passes once the icon's bitmap is one that Universal Image Loader cached for imageBaseUrl
		// + "app202.png", showing the icon came through the loader from the server.
		assertTrue(AppRun.waitUntil(() -> MemoryCacheUtils.findCachedBitmapsForImageUri(Activity_Home.imageBaseUrl
				+ "app202.png", ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) icon.getDrawable()).getBitmap()), 10000));

		cell.performClick();
		assertEquals("https://play.google.com/store/apps/details?id=com.example.promo.app202",
				shadowOf(tabs).getNextStartedActivity().getDataString());
	}

	@Test
	public void eachRecommendedTabListsItsUidRange() throws Exception {
		ScrollableTabsActivity1 tabs = startRecommended();
		assertEquals(Arrays.asList(200, 201, 202, 203, 204, 205), tabUids(tabs, 0, PaidProductsFragment.class));
		assertEquals(Arrays.asList(400, 401, 402, 403, 404, 405), tabUids(tabs, 1, AdsProductsFragment.class));
		// The test expects this tab to carry uid 200 after 100 to 105, seven apps in all.
		assertEquals(Arrays.asList(100, 101, 102, 103, 104, 105, 200), tabUids(tabs, 2, UidRange100Fragment.class));
		assertEquals(Arrays.asList(300, 301, 302, 303, 304, 305), tabUids(tabs, 3, UidRange300Fragment.class));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void eachRecommendedTabsLanguageAndNextButtonsKeepToItsOwnApps() throws Exception {
		ScrollableTabsActivity1 tabs = startRecommended();
		Class<?>[] fragments = { PaidProductsFragment.class, AdsProductsFragment.class, UidRange100Fragment.class,
				UidRange300Fragment.class };
		for (int t = 0; t < fragments.length; t++) {
			List<Integer> uids = tabUids(tabs, t, fragments[t]);
			View page = (View) tabGrid(tabs, fragments[t]).getParent();
			// The language buttons are pressed before paging, to show they do not change which
			// apps the tab pages through.
			for (int id : new int[] { R.id.english, R.id.hindi, R.id.gujrati }) {
				page.findViewById(id).performClick();
			}
			// Two presses more than the tab has apps. For six apps that is 8 presses, and the
			// preview must still end on the last app, so paging neither runs past it nor wraps.
			for (int i = 0; i < uids.size() + 2; i++) {
				page.findViewById(R.id.click).performClick();
			}
			ImageView preview = page.findViewById(R.id.image);
			int last = AppRun.standInColour("app" + uids.get(uids.size() - 1) + ".png");
			assertTrue(AppRun.waitUntil(() -> preview.getDrawable() instanceof BitmapDrawable && pixel(preview) == last, 10000));
			// Paging must leave the tab's own list unchanged.
			assertEquals(uids, tabUids(tabs, t, fragments[t]));

			// a link no app on the device opens
			shadowOf(tabs.getApplication()).checkActivities(true);
			tabGrid(tabs, fragments[t]).findViewHolderForAdapterPosition(0).itemView.performClick();
			shadowOf(tabs.getApplication()).checkActivities(false);
			assertFalse(tabs.isFinishing());
		}
	}

	/** Selects the tab as the user does and reads the uid off each app name it shows. */
	private static List<Integer> tabUids(ScrollableTabsActivity1 tabs, int tab, Class<?> fragment) {
		// Every adapter position must have a bound holder after the 500 ms idle, or
		// findViewHolderForAdapterPosition returns null and the read below throws.
		tabLayout(tabs).getTabAt(tab).select();
		AppRun.idleFor(500);
		android.support.v7.widget.RecyclerView grid = tabGrid(tabs, fragment);
		List<Integer> uids = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
			String name = ((TextView) grid.findViewHolderForAdapterPosition(i).itemView
					.findViewById(R.id.appname_gridview_ads)).getText().toString();
			// "Promo App 202" yields 202.
			uids.add(Integer.valueOf(name.substring("Promo App ".length())));
		}
		return uids;
	}

	private static ScrollableTabsActivity1 startRecommended() throws Exception {
		ScrollableTabsActivity1 tabs = start(startHome(), R.id.Recommend, ScrollableTabsActivity1.class);
		// The four tabs appear only after the feed loads, so the test waits for them before any
		// tab is used.
		assertTrue(AppRun.waitUntil(() -> tabLayout(tabs).getTabCount() == 4, 10000));
		AppRun.waitForNetwork(1000);
		return tabs;
	}

	private static android.support.design.widget.TabLayout tabLayout(Activity tabs) {
		return tabs.findViewById(R.id.tabs);
	}

	/**
	 * Returns the grid of the first attached fragment of the class. If the pager has not created
	 * that tab, the test fails with an AssertionError.
	 */
	private static android.support.v7.widget.RecyclerView tabGrid(ScrollableTabsActivity1 tabs, Class<?> fragment) {
		for (androidx.fragment.app.Fragment shown : tabs.getSupportFragmentManager().getFragments()) {
			if (fragment.isInstance(shown)) {
				return shown.getView().findViewById(R.id.recyler_grid_ads);
			}
		}
		throw new AssertionError(fragment + " not shown");
	}

	private GridView startMyImages() {
		// Builds a new viewer on each call, so the folder is listed again in its current state.
		return Robolectric.buildActivity(MyImageViewer.class).setup().get().findViewById(R.id.grid_view);
	}

	private void save(String name, int color, Bitmap.CompressFormat format) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			bitmap.compress(format, 100, out);
		}
	}

	private static int pixel(ImageView view) {
		// Samples (5, 5), which lies inside the 40x30 images that save writes.
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5);
	}

	/** Home, started as the splash starts it, once its feed has come in. */
	private static Activity_Home startHome() throws Exception {
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		// Waits for the home feed, because the settings and recommended screens read
		// Activity_Home.mainItems.
		assertTrue(AppRun.waitUntil(() -> !Activity_Home.mainItems.isEmpty(), 10000));
		return home;
	}

	/** Clicks the button and starts the screen it opens, with the intent it sent. */
	private static <T extends Activity> T start(Activity from, int buttonId, Class<T> screen) {
		Intent intent = clickAndGetStarted(from, buttonId);
		// Fails unless the click started exactly the expected activity class.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent clickAndGetStarted(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		// A click that starts nothing fails the test here instead of with a null intent later.
		assertNotNull(started);
		return started;
	}
}
