package com.rensavan.godwallpaper.model;

/**
 * An overlay offered by the editor: its drawable.
 */
public class StickerItem {

	/**
	 * Drawable resource id of the overlay image.
	 */
	public int imageResId;

	public StickerItem(int imageResId, int count) {
		this.imageResId = imageResId;
	}
}
