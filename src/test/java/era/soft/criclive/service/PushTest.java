/*
 * Robolectric tests that push a message or a token refresh through the app's Firebase services by
 * starting them with an Intent, then check the shadowed notification manager or the log. The
 * messaging stub turns the Intent's extras into a RemoteMessage: "from" is the sender,
 * "notification_body" is the notification, and any other String extra is data.
 */
package era.soft.criclive.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import era.soft.criclive.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * JUnit builds a new instance for each test, so each test reads the notification manager of
     * the application Robolectric set up for that test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * create() runs onCreate, and startCommand(0, 1) calls onStartCommand with flags 0 and start
     * id 1. In the stub, that delivers the message before the service stops itself.
     */
    private void deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void messageWithBodyShowsNotificationOpeningSplash() {
        deliver(new Intent().putExtra("from", "/topics/criclive_1")
                .putExtra("notification_body", "Toss: Mumbai chose to bat"));

        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Toss: Mumbai chose to bat",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The saved Intent of the content PendingIntent shows which activity a tap on the
        // notification would open.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void messageWithoutBodyShowsNothing() {
        // There is no notification_body extra, so the stub's RemoteMessage has a null notification
        // and only data.
        deliver(new Intent().putExtra("from", "/topics/criclive_1").putExtra("score", "120/3"));

        assertEquals(0, notifications.size());
    }

    @Test
    public void tokenRefreshIsLogged() {
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);

        // "Refreshed token: " is 17 characters long, so the length check requires a non-empty
        // token after it.
        assertTrue(ShadowLog.getLogsForTag("MyFirebaseIIDService").stream()
                .anyMatch(log -> log.msg.startsWith("Refreshed token: ") && log.msg.length() > 17));
    }
}
