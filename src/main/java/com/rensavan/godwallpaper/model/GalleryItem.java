package com.rensavan.godwallpaper.model;

/**
 * One picture of the device gallery.
 */
public class GalleryItem {

	/**
	 * The picture's file path, stored as given.
	 */
	public String path;

	public GalleryItem(String path) {
		this.path = path;
	}
}
