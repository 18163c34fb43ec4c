// Stand-in for the support GridLayoutManager: AndroidX's under the old name.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
	public GridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}
}
