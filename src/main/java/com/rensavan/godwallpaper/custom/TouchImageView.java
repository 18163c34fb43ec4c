// The app's zoomable photo view: the image starts fitted and centred, then pinch
// zooms it between the min and max zoom (relative to the fitted size) and one finger pans it.
package com.rensavan.godwallpaper.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class TouchImageView extends ImageView {
	private float minZoom = 1f, maxZoom = 3f, zoom = 1f, lastX, lastY;
	private final ScaleGestureDetector scaler;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float target = Math.max(minZoom, Math.min(maxZoom, zoom * d.getScaleFactor()));
				Matrix m = new Matrix(getImageMatrix());
				m.postScale(target / zoom, target / zoom, d.getFocusX(), d.getFocusY());
				zoom = target;
				setImageMatrix(m);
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
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0)
			return;
		Matrix m = new Matrix();
		m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		zoom = 1f;
		setImageMatrix(m);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		scaler.onTouchEvent(e);
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1 && !scaler.isInProgress()) {
			Matrix m = new Matrix(getImageMatrix());
			m.postTranslate(e.getX() - lastX, e.getY() - lastY);
			setImageMatrix(m);
		}
		if (action == MotionEvent.ACTION_POINTER_UP) {
			int keep = e.getActionIndex() == 0 ? 1 : 0;
			lastX = e.getX(keep);
			lastY = e.getY(keep);
		} else {
			lastX = e.getX();
			lastY = e.getY();
		}
		return true;
	}
}
