/*
 * Tests the match alarm flow against stored matches whose start strings are written in GMT.
 * scheduleMatchAlarm must queue an RTC_WAKEUP alarm two minutes before the earliest upcoming
 * start. When that alarm fires, AlarmReciever must post a notification for the match and queue the
 * alarm for the next one. A second test repeats the scheduling under a French device locale.
 * start() rebuilds the expected instant from the same stored strings.
 */
package era.soft.criclive.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import era.soft.criclive.SplashActivity;
import era.soft.criclive.TestSupport;
import era.soft.criclive.model.Match;
import era.soft.criclive.util.AlarmReciever;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    @Test
    public void alarmBeforeNextMatchPostsNotificationAndQueuesTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first match starts 60 minutes from now and the second 180 minutes from now.
        Match first = TestSupport.storeMatch("1", "Mumbai vs Chennai, 1st Match", 60);
        Match second = TestSupport.storeMatch("2", "Delhi vs Punjab, 2nd Match", 180);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        new AlarmScheduler().scheduleMatchAlarm(app);
        TestSupport.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        // getNextScheduledAlarm removes the alarm from the shadow queue, so the later peek sees
        // only an alarm queued by the receiver.
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // Two minutes is 120000 ms before the minute-precision start.
        assertEquals(start(first) - 2 * 60000L, alarm.getTriggerAtMs());

        // The first match has begun by the time the alarm fires: the receiver queues the second.
        TestSupport.storeMatch("1", "Mumbai vs Chennai, 1st Match", -30);
        // The receiver is called directly with the intent the alarm's pending intent would have
        // sent.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new AlarmReciever().onReceive(app, fired);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Exactly one notification is expected, for the match the alarm was set for.
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Mumbai vs Chennai, 1st Match",
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Match will be started soon",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens SplashActivity and passes the match id "1" in the "id"
        // extra.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("id"));

        TestSupport.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        ScheduledAlarm next = alarms.getNextScheduledAlarm();
        // The next alarm targets the second match, two minutes before its start.
        assertEquals(start(second) - 2 * 60000L, next.getTriggerAtMs());
        // After that alarm is taken the queue is empty, so the receiver queued a single alarm.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * The "fr" qualifier switches the device locale to French while the stored day and month names
     * stay English. The test passes only if the scheduler still reads them to the same instant.
     */
    @Test
    @Config(qualifiers = "fr")
    public void alarmOnAFrenchDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Match match = TestSupport.storeMatch("1", "Mumbai vs Chennai, 1st Match", 60);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        new AlarmScheduler().scheduleMatchAlarm(app);
        TestSupport.waitFor(() -> alarms.peekNextScheduledAlarm() != null);
        assertEquals(start(match) - 2 * 60000L, alarms.getNextScheduledAlarm().getTriggerAtMs());
    }

    /** The match start as the app reads it: the stored GMT date strings, to the minute. */
    private static long start(Match match) throws Exception {
        // The stored strings hold no seconds, so the start is the minute the match falls in. For
        // example, now + 60 minutes at 10:15:42 is read back as 11:15:00.
        SimpleDateFormat format = new SimpleDateFormat("EEE dd MMM,yyyy HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.parse(match.getDate() + " " + match.getMonthYear() + " " + match.getTime()).getTime();
    }
}
