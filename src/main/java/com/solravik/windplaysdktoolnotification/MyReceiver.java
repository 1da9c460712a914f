/*
 * Posts a notification when a broadcast arrives. The "type" extra is parsed as an index into
 * windplaynotification.pushnoti, and that entry's text before its first "@" becomes the
 * notification body. Tapping the notification opens the activity named by "classString", passing
 * "type" along as an extra.
 */
package com.solravik.windplaysdktoolnotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
	private NotificationManager manager;
	public void onReceive(Context context, Intent intent) {
		String msgStr = intent.getStringExtra("type");
		String className = intent.getStringExtra("classString");
		String packageName = intent.getStringExtra("packageName");
		Log.e("", "设置闹钟了显示" + msgStr);
		// type must be a decimal integer, or parseInt throws.
		int i = Integer.parseInt(msgStr);
		// An index past the end posts nothing: with three stored entries, type "2" shows entry 2,
		// while "3" is ignored.
		if(i < windplaynotification.pushnoti.size()){
			setAlarm(context, intent, "", windplaynotification.pushnoti.get(i).toString().split("\\@")[0] , className, packageName);
		}
	}
	
	public void setAlarm(Context context, Intent intent, String topic, String content, String className, String packageName){
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String msgStr = intent.getStringExtra("type");
		Log.e("","" + className + "--" + packageName);
		Intent mIntent = null;
		try {
			mIntent = new Intent(context, Class.forName(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		mIntent.putExtra("", msgStr);
		// Request code 1 plus FLAG_UPDATE_CURRENT means a single pending intent, whose "" extra is
		// overwritten by each post.
		PendingIntent contentIntent = PendingIntent.getActivity(context,1, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		int iconid = context.getResources().getIdentifier("app_icon","drawable",packageName);
		mBuilder.setContentTitle(topic)
				.setContentText(content)
				.setSmallIcon(iconid)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
        // Every post shares id 1, so a new notification replaces the one still showing.
        manager.notify(1, mBuilder.build());
	
	}
	
	
}
