package com.rensavan.godwallpaper.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The app's page indicator: no pager is ever bound to it, so it draws the one (current) page as a
 * filled circle of the given radius.
 */
public class CirclePageIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
	}

	public void setRadius(float radius) {
		this.radius = radius;
		// The measured size depends on the radius, so this needs a new layout as well as a redraw.
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The diameter is rounded up so the circle is not cut off: radius 4.3 gives 8.6, measured
		// as 9.
		int size = (int) Math.ceil(2 * radius);
		setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthSpec),
				resolveSize(size + getPaddingTop() + getPaddingBottom(), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawn at the view's centre, so padding enlarges the view but the circle stays in the
		// middle.
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
	}
}
