package com.rensavan.godwallpaper;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The watermark text laid over the wallpaper viewer. It sits in the captured container, so it is
 * part of the saved picture; it starts empty and centred, and its touch listener drags it.
 */
public class WatermarkTextView extends TextView {

	public WatermarkTextView(Context context) {
		super(context);
		// FrameLayout params with CENTER gravity centre the view only while its parent is a
		// FrameLayout.
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
	}
}
