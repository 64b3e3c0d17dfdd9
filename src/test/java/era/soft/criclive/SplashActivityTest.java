/*
 * Launches the splash screen twice under Robolectric and checks its first-run work. The first
 * launch must seed the eight bundled matches into the database, queue a match alarm while the
 * schedule still lies ahead, and open MainActivity after four seconds. The second launch must
 * leave the stored rows alone and still open MainActivity on the same delay. Seeding runs on
 * background threads, so the test pumps the main looper until the "Firstone" preference is set.
 */
package era.soft.criclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import era.soft.criclive.model.Match;
import era.soft.criclive.model.MatchAdapter;
import era.soft.criclive.util.PreferencesHelper;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchSeedsScheduleQueuesAlarmAndOpensMain_secondLaunchDoesNotSeed() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The bundled schedule is for April 2027: once it has passed, no match is left to alarm.
        boolean upcoming = System.currentTimeMillis() < ZonedDateTime.of(2027, 4, 9, 14, 20, 0, 0, ZoneOffset.UTC)
                .toInstant().toEpochMilli();
        // Both conditions are needed: the flag alone may be set before the alarm is queued, and
        // once the schedule has passed no alarm ever appears.
        TestSupport.waitFor(() -> new PreferencesHelper(app).getBoolean("Firstone")
                && (alarms.peekNextScheduledAlarm() != null || !upcoming));

        // Eight rows means the whole bundled schedule was inserted, including the last id checked
        // below.
        assertEquals(8, SQLite.select().from(Match.class).queryList().size());
        Match first = find("20001");
        assertEquals("Mumbai vs Chennai, 1st Match", first.getDescription());
        assertEquals("Wankhede Stadium, Mumbai", first.getVenue());
        assertNotNull(find("20008"));
        // The expected trigger is this UTC instant as epoch milliseconds; it is only asserted
        // while the schedule is still upcoming.
        long twoMinutesBefore = ZonedDateTime.of(2027, 4, 9, 14, 28, 0, 0, ZoneOffset.UTC)
                .toInstant().toEpochMilli();
        if (upcoming) {
            assertEquals(twoMinutesBefore, alarms.peekNextScheduledAlarm().getTriggerAtMs());
        }
        assertOpensMainAfterFourSeconds();

        // A changed description saved here must survive the second launch, which shows that
        // seeding runs only on the first launch.
        first.setDescription("Changed");
        first.save();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertOpensMainAfterFourSeconds();
        assertEquals("Changed", find("20001").getDescription());
        // The count stays at eight, so the second launch added no duplicate rows.
        assertEquals(8, SQLite.select().from(Match.class).queryList().size());
    }

    private static Match find(String id) {
        return SQLite.select().from(Match.class).where(MatchAdapter.ID.eq(id)).querySingle();
    }

    /**
     * idleFor advances the looper's virtual clock, so no real waiting happens: nothing is started
     * at 3900 ms, and MainActivity is started at 4000 ms. getNextStartedActivity consumes the
     * intent it returns, so each call sees only activities started since the previous one.
     */
    private void assertOpensMainAfterFourSeconds() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("MainActivity opened", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
