/*
 * Checks that opening the schedule shows the rating dialog only when the stored rate-prompt data
 * makes it due, and shows none on a fresh install.
 */
package era.soft.criclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import era.soft.criclive.fragments.ScheduleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scheduleShowsRatePromptWhenDue() {
        // Install time two days back (2 * 24 * 60 * 60 * 1000 = 172,800,000 ms) and four launches,
        // which the test expects to be enough for the prompt.
        app.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit()
                .putLong("install_date", System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L)
                .putInt("launch_times", 4).commit();
        openSchedule();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.rate), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void scheduleShowsNoRatePromptOnFreshInstall() {
        openSchedule();
        // With no stored rate-prompt data, no alert dialog may exist at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void openSchedule() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_schedule);
        // Idling runs the pending fragment commit, so the schedule is the current screen before
        // any dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof ScheduleFragment);
    }
}
