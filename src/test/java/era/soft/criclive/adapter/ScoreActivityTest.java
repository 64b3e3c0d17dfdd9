/*
 * Checks how ScoreActivity opens. With the id of a stored match it stays open, takes the match
 * description as its title and shows SCORECARD and COMMENTRY tabs. Without an "id" extra it
 * finishes during onCreate.
 */
package era.soft.criclive.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import era.soft.criclive.R;
import era.soft.criclive.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    @Test
    public void opensStoredMatchWithTwoTabs() {
        // The stored match started 60 minutes ago.
        TestSupport.storeMatch("m1", "Delhi vs Mumbai, 5th Match", -60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("id", "m1");
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();

        assertFalse(activity.isFinishing());
        assertEquals("Delhi vs Mumbai, 5th Match", activity.getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("SCORECARD", tabs.getTabAt(0).getText().toString());
        assertEquals("COMMENTRY", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void withoutIdFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("other", "x");
        // Only create() runs, because finishing must already be decided in onCreate.
        assertTrue(Robolectric.buildActivity(ScoreActivity.class, intent).create().get().isFinishing());
    }
}
