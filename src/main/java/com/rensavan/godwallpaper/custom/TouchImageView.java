/*
 * Drives an ImageView in MATRIX scale type by editing its image matrix. fit() resets the matrix to
 * centre the drawable inside the view and sets zoom to 1. A ScaleGestureDetector scales the matrix
 * by the pinch ratio around the focus point, kept within minZoom..maxZoom. One-finger moves
 * translate it by the distance since the last event. A new drawable or a size change always
 * returns the image to the fitted state.
 */
package com.rensavan.godwallpaper.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The app's zoomable photo view: the image starts fitted and centred, then pinch zooms it between
 * the min and max zoom (relative to the fitted size) and one finger pans it.
 */
public class TouchImageView extends ImageView {
	private float minZoom = 1f;
	private float maxZoom = 3f;
	/**
	 * Scale relative to the fitted matrix; 1 means fitted.
	 */
	private float zoom = 1f;
	private float lastX;
	private float lastY;
	private final ScaleGestureDetector scaler;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// For example, zoom 2.5 and factor 1.5 give 3.75, clamped to 3, so the matrix is
				// post-scaled by 3 / 2.5 = 1.2.
				float target = Math.max(minZoom, Math.min(maxZoom, zoom * detector.getScaleFactor()));
				// The copy is edited and then applied with setImageMatrix, rather than changing
				// the view's own matrix in place.
				Matrix matrix = new Matrix(getImageMatrix());
				matrix.postScale(target / zoom, target / zoom, detector.getFocusX(), detector.getFocusY());
				zoom = target;
				setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setMinZoom(float min) {
		minZoom = min;
	}

	public void setMaxZoom(float max) {
		maxZoom = max;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		Drawable drawable = getDrawable();
		// Before layout the width is 0; onSizeChanged calls fit again once the size is known.
		if (drawable == null || getWidth() == 0)
			return;
		Matrix matrix = new Matrix();
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaler.onTouchEvent(event);
		int action = event.getActionMasked();
		// Panning is skipped during a pinch and with two fingers down, so scaling and dragging do
		// not fight.
		if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaler.isInProgress()) {
			Matrix matrix = new Matrix(getImageMatrix());
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		if (action == MotionEvent.ACTION_POINTER_UP) {
			// When a finger lifts, getX() without an index may still report the leaving finger.
			// Taking the remaining one as the reference stops the next move from jumping; if
			// finger 0 lifts, finger 1 is used.
			int keep = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(keep);
			lastY = event.getY(keep);
		} else {
			lastX = event.getX();
			lastY = event.getY();
		}
		// Returning true for every event, the down included, keeps the later moves and pinches
		// coming to this view.
		return true;
	}
}
