// The app's sticker layer over the photo: an ImageView (its own content is the
// overlay image Glide loads into it) plus stickers, each a bitmap with its own matrix. One finger
// drags the touched sticker, two fingers scale and rotate it.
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

public class StickerBtn extends ImageView {
	public static final class Sticker {
		final Bitmap bitmap;
		final Matrix matrix = new Matrix();

		Sticker(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	public final List<Sticker> stickers = new ArrayList<>();
	public int selectedIndex = -1;
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix start = new Matrix();
	private float lastX, lastY, startDist, startAngle, startMidX, startMidY;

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
		Sticker s = new Sticker(bm.copy(Bitmap.Config.ARGB_8888, false));
		// Just made visible after being GONE, this view may not be laid out yet; it fills its parent.
		View area = getWidth() > 0 ? this : (View) getParent();
		s.matrix.setTranslate((area.getWidth() - bm.getWidth()) / 2f, (area.getHeight() - bm.getHeight()) / 2f);
		stickers.add(s);
		selectedIndex = stickers.size() - 1;
		invalidate();
	}

	/** A new mutable copy of base (the parent frame's drawing cache) with every sticker on it. */
	public Bitmap drawStickers(Bitmap base) {
		Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(out);
		canvas.translate(getLeft(), getTop());
		for (Sticker s : stickers)
			canvas.drawBitmap(s.bitmap, s.matrix, paint);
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
		for (Sticker s : stickers)
			canvas.drawBitmap(s.bitmap, s.matrix, paint);
		if (selectedIndex >= 0 && selectedIndex < stickers.size()) {
			Sticker s = stickers.get(selectedIndex);
			float w = s.bitmap.getWidth(), h = s.bitmap.getHeight();
			float[] p = {0, 0, w, 0, w, h, 0, h};
			s.matrix.mapPoints(p);
			for (int i = 0; i < 8; i += 2)
				canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], border);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			selectedIndex = hit(e.getX(), e.getY());
			invalidate();
			if (selectedIndex < 0)
				return false; // let the photo underneath get the gesture
			lastX = e.getX();
			lastY = e.getY();
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (e.getPointerCount() == 2 && selected() != null)
				startTwoFinger(e);
			return true;
		case MotionEvent.ACTION_POINTER_UP: {
			// Continue dragging with the finger that stays down.
			int keep = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(keep);
			lastY = e.getY(keep);
			return true;
		}
		case MotionEvent.ACTION_MOVE: {
			Sticker s = selected();
			if (s == null)
				return true;
			if (e.getPointerCount() >= 2) {
				float midX = (e.getX(0) + e.getX(1)) / 2, midY = (e.getY(0) + e.getY(1)) / 2;
				float scale = distance(e) / startDist;
				s.matrix.set(start);
				s.matrix.postTranslate(midX - startMidX, midY - startMidY);
				s.matrix.postScale(scale, scale, midX, midY);
				s.matrix.postRotate(angle(e) - startAngle, midX, midY);
			} else {
				s.matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
				lastX = e.getX();
				lastY = e.getY();
			}
			invalidate();
			return true;
		}
		default:
			return true;
		}
	}

	private Sticker selected() {
		return selectedIndex >= 0 && selectedIndex < stickers.size() ? stickers.get(selectedIndex) : null;
	}

	/** The topmost sticker under (x, y), or -1. */
	private int hit(float x, float y) {
		Matrix inverse = new Matrix();
		float[] p = new float[2];
		for (int i = stickers.size() - 1; i >= 0; i--) {
			Sticker s = stickers.get(i);
			p[0] = x;
			p[1] = y;
			s.matrix.invert(inverse);
			inverse.mapPoints(p);
			if (p[0] >= 0 && p[1] >= 0 && p[0] <= s.bitmap.getWidth() && p[1] <= s.bitmap.getHeight())
				return i;
		}
		return -1;
	}

	private void startTwoFinger(MotionEvent e) {
		start.set(selected().matrix);
		startDist = Math.max(1f, distance(e));
		startAngle = angle(e);
		startMidX = (e.getX(0) + e.getX(1)) / 2;
		startMidY = (e.getY(0) + e.getY(1)) / 2;
	}

	private static float distance(MotionEvent e) {
		return (float) Math.hypot(e.getX(1) - e.getX(0), e.getY(1) - e.getY(0));
	}

	private static float angle(MotionEvent e) {
		return (float) Math.toDegrees(Math.atan2(e.getY(1) - e.getY(0), e.getX(1) - e.getX(0)));
	}
}
