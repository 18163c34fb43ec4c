// Stand-in for the support CardView (also a layout tag): AndroidX's CardView under the old name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CardView extends androidx.cardview.widget.CardView {
	public CardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
