// Stand-in for the support LinearLayoutManager: AndroidX's under the old name.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
	public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
}
