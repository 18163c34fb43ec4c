// Stand-in for the obfuscated support ActivityCompat/ContextCompat (android.support.v4.b.a):
// a(Context,String) = checkSelfPermission, a(Activity,String) = shouldShowRequestPermissionRationale,
// a(Activity,String[],int) = requestPermissions.
package android.support.v4.b;

import android.app.Activity;
import android.content.Context;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class a {
	public static int a(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}

	public static boolean a(Activity activity, String permission) {
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	public static void a(Activity activity, String[] permissions, int requestCode) {
		ActivityCompat.requestPermissions(activity, permissions, requestCode);
	}
}
