// Stand-in for the unserved DottedProgressBar library view: a row of dots in which one highlighted dot
// steps along while the progress runs (between startProgress() and stopProgress()).
package com.trncic.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DottedProgressBar extends View {
	private static final int DOTS = 6;
	private static final long STEP_MS = 250;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float dotSize;
	private int active = -1;
	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			active = (active + 1) % DOTS;
			invalidate();
			postDelayed(this, STEP_MS);
		}
	};

	public DottedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotSize = 12 * getResources().getDisplayMetrics().density;
	}

	public void startProgress() {
		removeCallbacks(step);
		active = -1;
		step.run();
	}

	public void stopProgress() {
		removeCallbacks(step);
		active = -1;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(resolveSize((int) (dotSize * (2 * DOTS - 1)), widthSpec),
				resolveSize((int) dotSize, heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = getWidth() / (float) DOTS;
		float radius = Math.min(cell / 2, getHeight() / 2f) * 0.8f;
		for (int i = 0; i < DOTS; i++) {
			paint.setColor(i == active ? 0xFFFF5722 : Color.LTGRAY);
			canvas.drawCircle(cell * (i + 0.5f), getHeight() / 2f, i == active ? radius : radius * 0.7f, paint);
		}
	}
}
