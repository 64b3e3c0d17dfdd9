/*
 * Checks MainActivity's navigation: each bottom item opens its screen and back walks the back
 * stack in reverse. At the first screen, back shows a confirm dialog whose buttons either keep the
 * activity open or finish it.
 */
package era.soft.criclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import era.soft.criclive.fragments.HomeFragment;
import era.soft.criclive.fragments.LiveMatchFragment;
import era.soft.criclive.fragments.PointTableFragment;
import era.soft.criclive.fragments.ScheduleFragment;
import era.soft.criclive.fragments.StatesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * ITEMS and SCREENS are parallel arrays: index i pairs a navigation item with the fragment
     * class it must show.
     */
    private static final int[] ITEMS = {R.id.nav_b_home, R.id.nav_b_live, R.id.nav_b_schedule,
            R.id.nav_b_pointtable, R.id.nav_b_states};
    private static final Class<?>[] SCREENS = {HomeFragment.class, LiveMatchFragment.class,
            ScheduleFragment.class, PointTableFragment.class, StatesFragment.class};

    /**
     * A fresh activity per test, built through setup so it is created, started and resumed.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void eachItemShowsItsScreenAndBackReturnsToThePreviousOne() {
        assertShows(0);
        for (int i = 1; i < ITEMS.length; i++) {
            activity.bottomNavigation.setSelectedItemId(ITEMS[i]);
            assertShows(i);
        }
        // Four presses pop back from the fifth screen to home, one screen each; none of them may
        // finish the activity.
        for (int i = ITEMS.length - 2; i >= 0; i--) {
            activity.onBackPressed();
            assertShows(i);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backAtFirstScreenAsksBeforeExit() {
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // Each back press builds a new dialog, so the latest one is fetched again.
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    private void assertShows(int index) {
        // Fragment commits run on the main looper, so it is idled before the current screen is
        // read; the selected item must match too, including after back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SCREENS[index],
                activity.getSupportFragmentManager().findFragmentById(R.id.frame_container).getClass());
        assertEquals(ITEMS[index], activity.bottomNavigation.getSelectedItemId());
    }
}
