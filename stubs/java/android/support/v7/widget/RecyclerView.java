// Stand-in for the support RecyclerView (also a layout tag) over AndroidX's, with both the plain and the
// obfuscated nested names the app uses: ViewHolder (d() = getAdapterPosition) and u, raw Adapter over
// ViewHolder, and the generic a<VH> whose a(ViewGroup,int), a(VH,int) and a() are
// onCreateViewHolder, onBindViewHolder and getItemCount.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
	public RecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract static class ViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
		public ViewHolder(View itemView) {
			super(itemView);
		}

		/** getAdapterPosition */
		public final int d() {
			return getAdapterPosition();
		}
	}

	public abstract static class u extends ViewHolder {
		public u(View itemView) {
			super(itemView);
		}
	}

	public abstract static class Adapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ViewHolder> {
	}

	public abstract static class a<VH extends u> extends androidx.recyclerview.widget.RecyclerView.Adapter<VH> {
		public abstract VH a(ViewGroup parent, int viewType);

		public abstract void a(VH holder, int position);

		public abstract int a();

		@Override
		public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
			return a(parent, viewType);
		}

		@Override
		public final void onBindViewHolder(VH holder, int position) {
			a(holder, position);
		}

		@Override
		public final int getItemCount() {
			return a();
		}
	}
}
