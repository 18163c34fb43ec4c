package com.rensavan.godwallpaper.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's sticker layer over the photo: an ImageView (its own content is the overlay image Glide
 * loads into it) plus stickers, each a bitmap with its own matrix. A touch selects the sticker under
 * it and drags it.
 */
public class StickerBtn extends ImageView {
	public static final class Sticker {
		final Bitmap bitmap;
		final Matrix matrix = new Matrix();

		Sticker(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	/**
	 * Drawing order: later entries are drawn on top and are hit-tested first.
	 */
	public final List<Sticker> stickers = new ArrayList<>();
	/**
	 * -1 means none selected; selected() treats any index outside stickers the same way.
	 */
	public int selectedIndex = -1;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;

	public StickerBtn(Context context, AttributeSet attrs) {
		super(context, attrs);
		border.setStyle(Paint.Style.STROKE);
		border.setColor(Color.WHITE);
		border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
	}

	public int getTotalSize() {
		return stickers.size();
	}

	/** Adds a copy of bm (the caller may recycle its drawing cache) centred, and selects it. */
	public void setWaterMark(Bitmap bm) {
		if (bm == null)
			return;
		Sticker sticker = new Sticker(bm.copy(Bitmap.Config.ARGB_8888, false));
		// Just made visible after being GONE, this view may not be laid out yet; it fills its parent.
		View area = getWidth() > 0 ? this : (View) getParent();
		// Centres the bitmap: a 1080x1920 area with a 200x100 bitmap gives an offset of (440,
		// 910).
		sticker.matrix.setTranslate((area.getWidth() - bm.getWidth()) / 2f, (area.getHeight() - bm.getHeight()) / 2f);
		stickers.add(sticker);
		// The new sticker becomes the selected one, so it gets the border.
		selectedIndex = stickers.size() - 1;
		invalidate();
	}

	/** A new mutable copy of base (the parent frame's drawing cache) with every sticker on it. */
	public Bitmap drawStickers(Bitmap base) {
		Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		// Sticker matrices use this view's coordinates; shifting by its position maps them onto
		// the parent's bitmap.
		canvas.translate(getLeft(), getTop());
		for (Sticker sticker : stickers)
			canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
		return out;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// While the parent frame builds its drawing cache for saving, only the overlay goes into
		// it: drawStickers adds the stickers afterwards, and the border must not be saved.
		if (!canvas.isHardwareAccelerated() && getParent() instanceof View
				&& ((View) getParent()).isDrawingCacheEnabled())
			return;
		for (Sticker sticker : stickers)
			canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
		Sticker selected = selected();
		if (selected != null) {
			float width = selected.bitmap.getWidth();
			float height = selected.bitmap.getHeight();
			float[] corners = {0, 0, width, 0, width, height, 0, height};
			// The bitmap corners are mapped through the matrix so the border follows the sticker's
			// translation.
			selected.matrix.mapPoints(corners);
			// (i + 2) % 8 wraps the last corner back to the first, which closes the outline.
			for (int i = 0; i < 8; i += 2)
				canvas.drawLine(corners[i], corners[i + 1], corners[(i + 2) % 8], corners[(i + 3) % 8], border);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Tapping empty space deselects and so removes the border.
			selectedIndex = hit(event.getX(), event.getY());
			invalidate();
			if (selectedIndex < 0)
				return false; // let the photo underneath get the gesture
			break;
		case MotionEvent.ACTION_MOVE:
			Sticker sticker = selected();
			if (sticker != null) {
				sticker.matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				invalidate();
			}
			break;
		}
		// Stored after every event, DOWN included, so the first MOVE measures from the touch
		// point.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	private Sticker selected() {
		return selectedIndex >= 0 && selectedIndex < stickers.size() ? stickers.get(selectedIndex) : null;
	}

	/** The topmost sticker under (x, y), or -1. */
	private int hit(float x, float y) {
		Matrix inverse = new Matrix();
		float[] point = new float[2];
		// Searches from the top down, so overlapping stickers resolve to the one drawn last.
		for (int i = stickers.size() - 1; i >= 0; i--) {
			Sticker sticker = stickers.get(i);
			point[0] = x;
			point[1] = y;
			// Maps the touch back into the bitmap's own coordinates, so the test is a plain bounds
			// check.
			sticker.matrix.invert(inverse);
			inverse.mapPoints(point);
			if (point[0] >= 0 && point[1] >= 0 && point[0] <= sticker.bitmap.getWidth()
					&& point[1] <= sticker.bitmap.getHeight())
				return i;
		}
		return -1;
	}
}
