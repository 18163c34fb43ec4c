package com.rensavan.godwallpaper;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.TypedValue;
import android.widget.TextView;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;
import com.rensavan.godwallpaper.commonclasses.AlarmReceiver;
import com.rensavan.godwallpaper.commonclasses.Setting;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Splash, home, exit screen and daily reminder, from the launcher entry, against the
 * content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	/**
	 * The Robolectric application, used for intents, permissions, system services and the package
	 * manager.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		AppRun.startServer();
	}

	@Test
	public void splashScalesItsTextAndOpensHomeAfterThreeSeconds() {
		// The title size is 80 px for a 720 px wide screen, scaled by screen width. At 480 px the
		// integer formula gives 80·480/720 = 53, and the 0.5 tolerance absorbs the rounding.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		int width = splash.get().getResources().getDisplayMetrics().widthPixels;
		TextView title = splash.get().findViewById(R.id.tvAppName1);
		assertEquals(80 * width / 720, title.getTextSize(), 0.5f);

		// Nothing has started at 2900 ms, and home has started by 3100 ms, so the delay lies in
		// that window. peek does not consume the intent, so the later get still finds it.
		AppRun.idleFor(2900);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		AppRun.idleFor(200);
		assertEquals(Activity_Home.class.getName(),
				shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void homeFillsItsGridFromTheFeedAndOpensTheTappedApp() throws Exception {
		InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as a tap on the launcher leaves it
		Activity_Home home = startHome();
		android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);

		// All feed items are bound, down to the last position, and the scroll container two levels
		// up stays at the top.
		assertEquals(Activity_Home.mainItems.size(), grid.getAdapter().getItemCount());
		assertNotNull(grid.findViewHolderForAdapterPosition(Activity_Home.mainItems.size() - 1));
		assertEquals(0, ((android.view.View) grid.getParent().getParent()).getScrollY());
		TextView firstName = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.appname_gridview_ads);
		assertEquals(Activity_Home.mainItems.get(0).get("appname"), firstName.getText().toString());
		// The top banner's name is expected to match the eleventh main item's uid.
		assertEquals("Promo App " + Activity_Home.mainItems.get(10).get("uid"),
				((TextView) home.findViewById(R.id.topadname)).getText().toString());

		// Tapping a row opens that item's url with ACTION_VIEW.
		grid.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Activity_Home.mainItems.get(1).get("url"), opened.getDataString());

		// Opening home schedules a repeating alarm for hour 7 with a daily interval of 86,400,000
		// ms, and saves today's day of the month.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(
				(AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(24 * 60 * 60 * 1000L, alarm.interval);
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), PhotoEditorApplication.getSavedDay());
	}

	@Test
	public void feedIsSortedIntoThreeListsWithTheFirstUidsFirstAndOwnOrInstalledAppsLeftOut() throws Exception {
		// app101 is installed, so its item is left out of every list.
		install("com.example.promo.app101");
		startHome();

		// The first three main items come uid 3, 2, 1, and the counts are 14 main items of
		// icontype 1, 8 banners of icontype 0 and 4 featured of icontype 2.
		assertEquals(Arrays.asList("3", "2", "1"), Arrays.asList(Activity_Home.mainItems.get(0).get("uid"),
				Activity_Home.mainItems.get(1).get("uid"), Activity_Home.mainItems.get(2).get("uid")));
		assertUids(Activity_Home.mainItems, "1", 14);
		assertUids(Activity_Home.bannerItems, "0", 8);
		assertUids(Activity_Home.featuredItems, "2", 4);
	}

	@Test
	public void anInstalledAppWhosePackageNameHoldsEnIsLeftOutToo() throws Exception {
		// With app3 installed, the first main item becomes uid 2.
		install("com.example.garden.app3");
		startHome();
		assertEquals("2", Activity_Home.mainItems.get(0).get("uid"));
	}

	private void install(String packageName) {
		// A PackageInfo with only a package name makes the shadow package manager report it as
		// installed.
		android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
		installed.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(installed);
	}

	private static void assertUids(List<HashMap<String, String>> items, String iconType, int count) {
		// Every item of a list must have that icon type. None may link to this app's own package
		// or to the installed app101.
		assertEquals(count, items.size());
		for (HashMap<String, String> item : items) {
			assertEquals(iconType, item.get("icontype"));
			assertFalse(item.get("url").contains("AtoZLetterImages"));
			assertFalse(item.get("url").endsWith("app101"));
		}
	}

	@Test
	public void homeButtonsOpenTheirScreens() throws Exception {
		Activity_Home home = startHome();
		assertEquals(Setting.class.getName(), clickAndGetStarted(home, R.id.RateUs).getComponent().getClassName());
		assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.developerName),
				clickAndGetStarted(home, R.id.More).getDataString());
		assertEquals(MyImageViewer.class.getName(),
				clickAndGetStarted(home, R.id.My_FAVOURITE).getComponent().getClassName());
		assertEquals(ScrollableTabsActivity1.class.getName(),
				clickAndGetStarted(home, R.id.Recommend).getComponent().getClassName());
		// Back on the home opens the exit screen.
		home.onBackPressed();
		assertEquals(Activity_Exit.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void goToImageAsksForStoragePermissionFirst() throws Exception {
		Activity_Home home = startHome();
		String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;

		// never asked: the request itself
		home.findViewById(R.id.go_to_image).performClick();
		// First tap, never asked: the permission request itself, with no dialog.
		assertEquals(storage, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
		assertNull(ShadowDialog.getLatestDialog());

		// asked before and refused for good: the dialog that leads to the app's settings
		home.findViewById(R.id.go_to_image).performClick();
		// Second tap, still not granted and with no rationale flagged: the settings dialog, whose
		// positive button opens the app-details screen.
		Dialog settingsDialog = ShadowDialog.getLatestDialog();
		assertTrue(settingsDialog.isShowing());
		((androidx.appcompat.app.AlertDialog) settingsDialog).getButton(Dialog.BUTTON_POSITIVE).performClick();
		AppRun.idleFor(0);
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				shadowOf(home).getNextStartedActivity().getAction());

		// refused once: the explanation, whose Grant asks again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
		home.findViewById(R.id.go_to_image).performClick();
		Dialog explanation = ShadowDialog.getLatestDialog();
		// With the rationale flagged, a different dialog, the explanation, shows.
		assertTrue(explanation != settingsDialog && explanation.isShowing());

		// granted: the wallpaper categories
		shadowOf(app).grantPermissions(storage);
		// Once granted, the tap opens the wallpaper categories.
		assertEquals(ScrollableTabsActivity.class.getName(),
				clickAndGetStarted(home, R.id.go_to_image).getComponent().getClassName());
	}

	@Test
	public void offlineHomeToastsAndItsNetworkButtonsRefuse() throws Exception {
		// The permission is granted so that go_to_image can fail only on the network check.
		// waitForNetwork gives the failed fetch time to report.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		AppRun.waitForNetwork(1000);

		assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
		// With no network, no feed items are listed and the grid gets no adapter.
		assertTrue(Activity_Home.mainItems.isEmpty());
		assertNull(((android.support.v7.widget.RecyclerView) home.findViewById(R.id.recyler_grid_ads)).getAdapter());
		ShadowToast.reset();
		// Each network button starts nothing and shows one toast, two in all since the reset.
		assertNull(clickAndGetStarted(home, R.id.go_to_image));
		assertNull(clickAndGetStarted(home, R.id.Recommend));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void exitScreenShowsTheHomeGridAndYesClosesBothScreens() throws Exception {
		ActivityController<Activity_Home> home = Robolectric.buildActivity(Activity_Home.class).setup();
		// The exit screen's grid is filled from home's mainItems, so the test waits until the feed
		// has arrived.
		assertTrue(AppRun.waitUntil(() -> Activity_Home.mainItems.size() > 0, 10000));
		Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class).setup().get();
		AppRun.idleFor(100);
		android.support.v7.widget.RecyclerView grid = exit.findViewById(R.id.recyler_grid_ads);
		assertEquals(Activity_Home.mainItems.size(), grid.getAdapter().getItemCount());

		exit.findViewById(R.id.More).performClick();
		// More on the exit screen opens this package's market page.
		assertEquals("market://details?id=" + exit.getPackageName(),
				shadowOf(exit).getNextStartedActivity().getDataString());

		// Yes finishes both the exit screen and, after posted work runs, the home.
		exit.findViewById(R.id.yes).performClick();
		AppRun.idleFor(0);
		assertTrue(home.get().isFinishing());
		assertTrue(exit.isFinishing());
	}

	@Test
	public void exitScreenNoClosesOnlyItselfAndBackNeedsTwoQuickPresses() throws Exception {
		Activity_Home home = startHome();
		Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class).setup().get();
		// No finishes only the exit screen.
		exit.findViewById(R.id.no).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(home.isFinishing());

		Activity_Exit second = Robolectric.buildActivity(Activity_Exit.class).setup().get();
		// The first back shows the toast. After 2.1 s the next back counts as a first press again,
		// and only a prompt second press closes the exit screen and the home.
		second.onBackPressed();
		assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
		AppRun.idleFor(2100);
		second.onBackPressed();
		assertFalse(second.isFinishing());
		second.onBackPressed();
		AppRun.idleFor(0);
		assertTrue(second.isFinishing());
		assertTrue(home.isFinishing());
	}

	@Test
	public void moreLinksThatNoAppOpensLeaveHomeAndTheExitScreenOpen() throws Exception {
		// With checkActivities(true), starting an unresolved intent fails. Both screens must stay
		// open anyway.
		shadowOf(app).checkActivities(true);
		Activity_Home home = startHome();
		home.findViewById(R.id.More).performClick();
		Activity_Exit exit = Robolectric.buildActivity(Activity_Exit.class).setup().get();
		exit.findViewById(R.id.More).performClick();
		assertFalse(home.isFinishing() || exit.isFinishing());
	}

	@Test
	public void reminderPostsOneOfFiveMessagesThatOpensTheSplash() {
		// Saved day -1 matches no day of the month, so the receiver does not skip the reminder.
		PhotoEditorApplication.saveDay(-1);
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		assertEquals(1, posted.size());
		// The one notification carries the app name as title, one of five texts, auto-cancel and a
		// content intent that opens the splash.
		Notification notification = posted.get(0);
		assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
		assertTrue(Arrays.asList("Say Good Morning to your friends!",
				"Make your day Happy with share good morning images!", "Write Text On Good Morning Images!",
				"Add New Good Morning Images!", "Happy Good Morning Images!")
				.contains(shadowOf(notification).getContentText().toString()));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void reminderIsSkippedOnADayTheAppWasOpened() {
		// Opening the home saves today's day, so the receiver posts nothing.
		Robolectric.buildActivity(Activity_Home.class).setup();
		new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
		assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().isEmpty());
	}

	/** Home, started as the splash starts it, once its feed has filled the grid. */
	private Activity_Home startHome() throws Exception {
		Activity_Home home = Robolectric.buildActivity(Activity_Home.class).setup().get();
		// Waits up to 10 s for an adapter and a bound row at position 1, which the tap tests use.
		assertTrue(AppRun.waitUntil(() -> {
			android.support.v7.widget.RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
			return grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null;
		}, 10000));
		return home;
	}

	private static Intent clickAndGetStarted(android.app.Activity activity, int buttonId) {
		// Returns the started intent, or null if the click started nothing.
		activity.findViewById(buttonId).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}
}
