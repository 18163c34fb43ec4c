package com.rensavan.godwallpaper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The image list of the category on show, shared by the grid fragments and the image viewer, and
 * the screen width and height the fragments store beside it.
 */
public class QuoteData {

	/**
	 * One shared list, so a change here shows in every grid and in the viewer.
	 */
	public static ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
	public static int selectedIndex;
	public static int pageCount;
}
