/*
 * Broadcast receiver that runs when a scheduled alarm fires. It posts the notification carried in
 * the intent when the bools flag is set. In both branches it then asks AlarmScheduler to schedule
 * the next match alarm, so each alarm sets up its successor.
 */
package era.soft.criclive.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import era.soft.criclive.adapter.AlarmScheduler;

public class AlarmReciever extends BroadcastReceiver {
    /**
     * These three extra keys are shared with whatever builds the alarm intent, so sender and
     * receiver must use the same strings.
     */
    public static String notificationIdKey = "notification_id";
    public static String notificationKey = "notification";
    public static String boolsKey = "bools";

    @Override
    public void onReceive(Context context, Intent intent) {
            // When the bools extra is absent it reads as false, so nothing is posted and only the
            // next alarm is scheduled.
            if (!intent.getBooleanExtra(boolsKey,false)) {
                new AlarmScheduler().scheduleMatchAlarm(context);
            } else {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                Notification notification = intent.getParcelableExtra(notificationKey);

                // A missing id falls back to 0, so all such notifications share one id and replace
                // each other.
                int notificationId = intent.getIntExtra(notificationIdKey, 0);

                notificationManager.notify(notificationId, notification);
                // Rescheduling comes after notify, so the next alarm is set only once this one has
                // been shown.
                new AlarmScheduler().scheduleMatchAlarm(context);
            }
    }
}
