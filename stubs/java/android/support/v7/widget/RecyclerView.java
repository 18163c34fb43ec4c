// Stand-in for the support RecyclerView (also a layout tag): AndroidX's RecyclerView under the old name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
