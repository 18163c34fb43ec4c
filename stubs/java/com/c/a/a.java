// Stand-in for the unserved touch helper com.c.a.a: a touch listener that drags the view it is set on
// (the text watermark inside its FrameLayout) by the finger's movement.
package com.c.a;

import android.view.MotionEvent;
import android.view.View;

public class a implements View.OnTouchListener {
	private float dx, dy;

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dx = view.getX() - event.getRawX();
			dy = view.getY() - event.getRawY();
			return true;
		case MotionEvent.ACTION_MOVE:
			view.setX(event.getRawX() + dx);
			view.setY(event.getRawY() + dy);
			return true;
		default:
			return false;
		}
	}
}
