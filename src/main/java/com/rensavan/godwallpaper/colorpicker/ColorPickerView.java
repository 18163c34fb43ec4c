/*
 * Holds the colour as one HSV array and derives both drawing and getColor from it. The square
 * shows saturation rising left to right and value falling top to bottom for the current hue. The
 * bar shows hue from 0 at the top to 360 at the bottom. A gesture that starts nearer the bar edits
 * hue for its whole length; any other gesture sets saturation and value. HSVToColor gives full
 * alpha, so the picked colour is always opaque.
 */
package com.rensavan.godwallpaper.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * The app's colour picker: a saturation/value square for the current hue and a hue bar beside it;
 * touching either picks the colour, shown in the square's marker.
 */
public class ColorPickerView extends View {
	private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
			Color.MAGENTA, Color.RED};
	/**
	 * Starts as white: hue 0, saturation 0, value 1.
	 */
	private final float[] hsv = {0f, 0f, 1f};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF square = new RectF();
	private final RectF bar = new RectF();
	private final float density;
	/**
	 * Set only on ACTION_DOWN, so a drag that crosses into the other control keeps editing the one
	 * it began on.
	 */
	private boolean onBar;

	public ColorPickerView(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
	}

	public void setColor(int color) {
		Color.colorToHSV(color, hsv);
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(hsv);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Asks for 260 by 216 dp; resolveSize lets an exact or smaller limit from the parent win.
		setMeasuredDimension(resolveSize((int) (260 * density), widthSpec), resolveSize((int) (216 * density), heightSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		float margin = 8 * density;
		// The square ends 44 dp from the right edge and the bar starts 36 dp from it, leaving an 8
		// dp gap. Both keep 8 dp margins at the top and bottom.
		square.set(margin, margin, w - 44 * density, h - margin);
		bar.set(w - 36 * density, margin, w - margin, h - margin);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setStyle(Paint.Style.FILL);
		int pure = Color.HSVToColor(new float[] {hsv[0], 1f, 1f});
		paint.setShader(new LinearGradient(square.left, 0, square.right, 0, Color.WHITE, pure, Shader.TileMode.CLAMP));
		canvas.drawRect(square, paint);
		// The second pass goes from transparent at the top to black at the bottom over the
		// white-to-hue layer, so darkness grows downward, matching value = 1 - y fraction.
		paint.setShader(new LinearGradient(0, square.top, 0, square.bottom, 0, Color.BLACK, Shader.TileMode.CLAMP));
		canvas.drawRect(square, paint);
		paint.setShader(new LinearGradient(0, bar.top, 0, bar.bottom, HUES, null, Shader.TileMode.CLAMP));
		canvas.drawRect(bar, paint);
		paint.setShader(null);

		// This reverses onTouchEvent's mapping. For example, saturation 0.5 and value 0.25 on a
		// 200 px square put the marker 100 px in and 150 px down.
		float x = square.left + hsv[1] * square.width();
		float y = square.top + (1f - hsv[2]) * square.height();
		paint.setColor(getColor());
		canvas.drawCircle(x, y, 7 * density, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);
		paint.setColor(Color.GRAY);
		canvas.drawCircle(x, y, 7 * density, paint);
		float hueY = bar.top + hsv[0] / 360f * bar.height();
		canvas.drawRect(bar.left - 2 * density, hueY - 2 * density, bar.right + 2 * density, hueY + 2 * density, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			onBar = event.getX() > (square.right + bar.left) / 2;
		if (onBar) {
			// A touch halfway down gives hue 180. A touch at or below the bottom gives 360, which
			// is capped to 359.9 so hue stays below 360.
			hsv[0] = Math.min(359.9f, clamp((event.getY() - bar.top) / bar.height()) * 360f);
		} else {
			hsv[1] = clamp((event.getX() - square.left) / square.width());
			hsv[2] = 1f - clamp((event.getY() - square.top) / square.height());
		}
		invalidate();
		return true;
	}

	private static float clamp(float value) {
		// Touches outside a control are pinned to its nearest edge, so dragging past it still
		// gives 0 or 1.
		return Math.max(0f, Math.min(1f, value));
	}
}
