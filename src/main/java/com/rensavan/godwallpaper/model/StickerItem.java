package com.rensavan.godwallpaper.model;

/**
 * An overlay offered by the editor: its drawable and the number stored with it.
 */
public class StickerItem {

	public int imageResId;
	public int count;

	public StickerItem(int imageResId, int count) {
		this.imageResId = imageResId;
		this.count = count;
	}
}
