// Stand-in for the obfuscated support AlertDialog (android.support.v7.app.d) and its Builder (d.a),
// wrapping AndroidX's AlertDialog.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

public class d {
	public static class a {
		private final AlertDialog.Builder builder;

		public a(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		/** setTitle */
		public a a(CharSequence title) {
			builder.setTitle(title);
			return this;
		}

		/** setMessage */
		public a b(CharSequence message) {
			builder.setMessage(message);
			return this;
		}

		/** setPositiveButton */
		public a a(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, listener);
			return this;
		}

		/** setNegativeButton */
		public a b(CharSequence text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		/** show */
		public d b() {
			builder.show();
			return new d();
		}
	}
}
