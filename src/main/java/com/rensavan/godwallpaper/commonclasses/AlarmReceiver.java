/*
 * Posts a reminder notification when the alarm broadcast arrives, unless PhotoEditorApplication
 * reports the same day of the month as today. The notification carries a random message from a
 * fixed list and uses the app name as its title. It also plays the default notification sound,
 * vibrates in a fixed pattern and reopens SplashActivity when tapped.
 */
package com.rensavan.godwallpaper.commonclasses;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import androidx.core.app.NotificationCompat;

import com.LetterWallpaper.AtoZLetterImages.R;
import com.rensavan.godwallpaper.SplashActivity;
import com.rensavan.godwallpaper.app.PhotoEditorApplication;

import java.util.Calendar;
import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {

	/**
	 * Id passed to notify; it starts at 1 and is incremented after each post, so a later post from
	 * the same receiver instance adds a new notification instead of replacing the earlier one.
	 */
	int notificationId=1;
	@Override
	public void onReceive(Context context, Intent intent) {
		
		AppLogger.log(">>>>>>>....alarm received ");
		
		
		// Only the day of the month is compared, so a last open of the app on the same day
		// number of an earlier month suppresses today's.
		int today=Calendar.getInstance().get(Calendar.DATE);
		
		AppLogger.log(">>>>>>>....today ddate - = currentdate"+today);
		
		
		// Skip when the app was already opened today
		if(PhotoEditorApplication.getLastNotificationDay()==today)
		{
			AppLogger.log(">>>>  noti ny ave...");
		}
		else{
			AppLogger.log(">>>>  noti avse ...");
		
		String msgs[]={"Say Good Morning to your friends!","Make your day Happy with share good morning images!","Write Text On Good Morning Images!","Add New Good Morning Images!","Happy Good Morning Images!"};
		
		// nextInt(5) returns 0 to 4, one index for each of the five messages above.
		int number =new Random().nextInt(5);
		 long when = System.currentTimeMillis();
		
		 
		   NotificationManager notificationManager = (NotificationManager) context
		          .getSystemService(Context.NOTIFICATION_SERVICE);
		
		   Intent toLaunch = new Intent(context, SplashActivity.class);
		   // CLEAR_TOP closes activities above an existing SplashActivity instead of stacking
		   // another copy on top of them.
		   toLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 
		   // FLAG_UPDATE_CURRENT with request code 0 reuses a single PendingIntent and refreshes
		   // it on each alarm.
		   PendingIntent intentBack = PendingIntent.getActivity(context, 0,toLaunch, PendingIntent.FLAG_UPDATE_CURRENT);
		   
		   Uri BellUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		   
		   
		   
		   Bitmap remote_picture = BitmapFactory.decodeResource(context.getResources(),
		    		 R.drawable.icons);
		   
		   
		   Bitmap large_picture = BitmapFactory.decodeResource(context.getResources(),
				   R.drawable.icons);
		   
		  
		   AppLogger.log(">>>>>>>....alarm received 2222222");
		   		   
		   String contentTitle=context.getResources().getString(R.string.app_name);
		   
		   NotificationCompat.Builder builder = new NotificationCompat.Builder(
		             context).setSmallIcon(context.getApplicationInfo().icon);
		 
		   builder.setLargeIcon(remote_picture);
		   builder.setContentTitle(contentTitle);
		   builder.setContentText(""+msgs[number]);
		   builder.setSound(BellUri);
		   builder.setAutoCancel(true);
		   builder.setWhen(when);
		  
		   
		   builder.setContentIntent(intentBack); // pending intent here
		   // The pattern alternates off and on durations in milliseconds: wait 500, vibrate 200,
		   // wait 500, vibrate 200.
		   builder.setVibrate(new long[]{500,200,500,200});
		 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			 
			builder.setLargeIcon(remote_picture);
			builder.setSmallIcon(context.getApplicationInfo().icon);
								
			}
		
		   AppLogger.log(">>>>>>>....alarm received 3333 ");
		   
		   notificationManager.notify(notificationId, builder.build());
		   
		   notificationId++;
		   
	}
		   
		   
	}

}
