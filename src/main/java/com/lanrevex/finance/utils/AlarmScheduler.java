/*
 * Schedules a one-shot broadcast alarm that delivers the given intent at triggerTime, after
 * logging the request code and the time.
 */
package com.lanrevex.finance.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 公用提醒工具
 */
public class AlarmScheduler {

	public static void scheduleAlarm(Context context, long triggerTime, int requestCode, Intent intent) {
		LogUtil.debugWithTag("设置提醒 " + requestCode, triggerTime + "|||||" + DateFormatUtil.formatDateSeconds(triggerTime));
		
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// requestCode is part of the PendingIntent's identity, so distinct codes keep separate
		// alarms. FLAG_ONE_SHOT lets the PendingIntent fire only once.
		PendingIntent pendIntent = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
		// From KitKat on, set() may be deferred by the system, so setExact is used to hold the
		// trigger time. triggerTime is read against the elapsed-since-boot clock.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendIntent);
		} else {
			am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTime, pendIntent);
		}
		
	}
	
}
