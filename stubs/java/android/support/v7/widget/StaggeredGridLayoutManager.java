// Stand-in for the support StaggeredGridLayoutManager: AndroidX's under the old name.
package android.support.v7.widget;

public class StaggeredGridLayoutManager extends androidx.recyclerview.widget.StaggeredGridLayoutManager {
	public StaggeredGridLayoutManager(int spanCount, int orientation) {
		super(spanCount, orientation);
	}
}
