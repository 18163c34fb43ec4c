/*
 * Holds an input stream, a parsed JSON object and a text string as package-visible static fields.
 */
package com.rensavan.godwallpaper;

import java.io.InputStream;

import org.json.JSONObject;

public final class AppData {

	static InputStream inputStream = null;
	static JSONObject jsonData = null;
	static String dataText = "";

}
