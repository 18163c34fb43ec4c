package com.rensavan.godwallpaper.app;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.rensavan.godwallpaper.commonclasses.AppConstants;

/**
 * The application: keeps the state that outlives a screen in SharedPreferences (the open count,
 * the day the app was last opened, the unlock flag), and the text tool's colour and font, shared
 * by the editor and the watermark dialog.
 */
public class PhotoEditorApplication extends Application {

	private static final String OPEN_COUNT = "openCount";
	private static final String SAVED_DAY = "savedDay";
	private static final String UNLOCKED = "unlocked";

	/**
	 * Set in onCreate, so the static getters below work only once the Application has started.
	 */
	private static SharedPreferences preferences;

	/**
	 * Defaults used until the text tool changes them; they are not stored, so they reset when the
	 * process restarts.
	 */
	public static int textColor = Color.WHITE;
	public static int fontIndex = 0;

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("photoEditor", MODE_PRIVATE);
	}

	public static int getOpenCount() {
		// 0 until setOpenCount has run for the first time.
		return preferences.getInt(OPEN_COUNT, 0);
	}

	public static void setOpenCount(int count) {
		// apply writes to disk in the background, but the new value can be read from preferences
		// at once.
		preferences.edit().putInt(OPEN_COUNT, count).apply();
	}

	/** The day of the month the app was last opened on, or -1 before the first open. */
	public static int getSavedDay() {
		return preferences.getInt(SAVED_DAY, -1);
	}

	public static void saveDay(int day) {
		preferences.edit().putInt(SAVED_DAY, day).apply();
	}

	/** The reminder skips the day the app was already opened on, the day saveDay stores. */
	public static int getLastNotificationDay() {
		return getSavedDay();
	}

	public static boolean isUnlocked() {
		return preferences.getBoolean(UNLOCKED, false);
	}

	public static void unlockAll() {
		preferences.edit().putBoolean(UNLOCKED, true).apply();
	}

	public static void dismissProgressDialog(ProgressDialog dialog) {
		// Null or hidden dialogs are skipped, so repeated calls do nothing more.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** On a repeated open the editor's rate dialog is offered again. */
	public static void onRepeatedOpen() {
		AppConstants.rateVariable = 1;
	}
}
