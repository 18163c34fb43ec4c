// Stand-in for the unserved Android-Image-Cropper view: shows a bitmap fitted in the view under a
// rectangular crop frame that the user moves (drag inside) or resizes (drag a corner); the frame is
// kept in bitmap pixels and covers the whole bitmap until touched.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain View that draws the bitmap itself, unlike the library's CropImageView, which is a
 * FrameLayout.
 */
public class CropImageView extends View {
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
	/** The frame, in bitmap pixels. */
	private final RectF crop = new RectF();
	/** Where the bitmap is drawn, in view pixels. */
	private final RectF shown = new RectF();
	private final float touchRadius;
	private Bitmap bitmap;
	private boolean moving, resizing, fromLeft, fromTop;
	private float lastX, lastY;

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchRadius = 24 * getResources().getDisplayMetrics().density;
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		if (bitmap != null) {
			crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		invalidate();
	}

	/** The app only ever passes false: the frame's width and height are resized freely. */
	public void setFixedAspectRatio(boolean fixed) {
	}

	/** A new bitmap of the region under the frame. */
	public Bitmap getCroppedImage() {
		int left = Math.round(crop.left), top = Math.round(crop.top);
		return Bitmap.createBitmap(bitmap, left, top, Math.max(1, Math.round(crop.right) - left),
				Math.max(1, Math.round(crop.bottom) - top));
	}

	/** Fits the bitmap in the view (centred), sets shown and returns view pixels per bitmap pixel. */
	private float fit() {
		float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
		shown.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		return scale;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float scale = fit();
		canvas.drawBitmap(bitmap, null, shown, paint);
		RectF frame = new RectF(shown.left + crop.left * scale, shown.top + crop.top * scale,
				shown.left + crop.right * scale, shown.top + crop.bottom * scale);
		canvas.save();
		canvas.clipRect(frame, Region.Op.DIFFERENCE);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0x99000000);
		canvas.drawRect(shown, paint);
		canvas.restore();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(touchRadius / 12);
		paint.setColor(Color.WHITE);
		canvas.drawRect(frame, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		float scale = fit();
		float x = (event.getX() - shown.left) / scale, y = (event.getY() - shown.top) / scale;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			float reach = touchRadius / scale;
			fromLeft = Math.abs(x - crop.left) < Math.abs(x - crop.right);
			fromTop = Math.abs(y - crop.top) < Math.abs(y - crop.bottom);
			resizing = Math.abs(x - (fromLeft ? crop.left : crop.right)) < reach
					&& Math.abs(y - (fromTop ? crop.top : crop.bottom)) < reach;
			moving = !resizing && crop.contains(x, y);
			lastX = x;
			lastY = y;
			return resizing || moving;
		case MotionEvent.ACTION_MOVE:
			if (moving) {
				crop.offset(clamp(x - lastX, -crop.left, bitmap.getWidth() - crop.right),
						clamp(y - lastY, -crop.top, bitmap.getHeight() - crop.bottom));
			} else if (resizing) {
				resize(x, y, 2 * touchRadius / scale);
			}
			lastX = x;
			lastY = y;
			invalidate();
			return true;
		default:
			moving = resizing = false;
			return true;
		}
	}

	/** Moves the dragged corner to (x, y), the opposite corner staying put. */
	private void resize(float x, float y, float minSize) {
		float anchorX = fromLeft ? crop.right : crop.left, anchorY = fromTop ? crop.bottom : crop.top;
		float maxW = fromLeft ? anchorX : bitmap.getWidth() - anchorX;
		float maxH = fromTop ? anchorY : bitmap.getHeight() - anchorY;
		float w = clamp(fromLeft ? anchorX - x : x - anchorX, minSize, maxW);
		float h = clamp(fromTop ? anchorY - y : y - anchorY, minSize, maxH);
		crop.set(fromLeft ? anchorX - w : anchorX, fromTop ? anchorY - h : anchorY,
				fromLeft ? anchorX : anchorX + w, fromTop ? anchorY : anchorY + h);
	}

	/** value kept within [low, high]; high wins if they cross. */
	private static float clamp(float value, float low, float high) {
		return Math.min(high, Math.max(low, value));
	}
}
