// Stand-in for the obfuscated support NotificationCompat (android.support.v4.b.ad). ad.d is its Builder,
// over AndroidX's: fields b = title, c = text, d = content intent, g = large icon, F = the notification
// whose sound, stream, vibrate, when and flags the app writes; a() sets the small icon (the app's icon),
// static a(CharSequence) limits a text's length, b() builds.
package android.support.v4.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

public class ad {
	public static class d extends NotificationCompat.Builder {
		public CharSequence b;
		public CharSequence c;
		public PendingIntent d;
		public Bitmap g;
		public final Notification F = new Notification();

		public d(Context context) {
			super(context);
		}

		public d a() {
			setSmallIcon(mContext.getApplicationInfo().icon);
			return this;
		}

		public static CharSequence a(CharSequence text) {
			return limitCharSequenceLength(text);
		}

		public Notification b() {
			setContentTitle(b).setContentText(c).setContentIntent(d).setLargeIcon(g)
					.setWhen(F.when).setVibrate(F.vibrate);
			if (F.audioStreamType == Notification.STREAM_DEFAULT) {
				setSound(F.sound);
			} else {
				setSound(F.sound, F.audioStreamType);
			}
			Notification n = build();
			n.flags |= F.flags;
			return n;
		}
	}
}
