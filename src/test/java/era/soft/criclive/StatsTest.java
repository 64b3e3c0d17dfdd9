/*
 * Checks the stats tab's offline and retry flow. The tab is opened while no feed server runs, so
 * the no-internet layout appears. The test then writes a stats feed with 16 batters and 16 bowlers
 * into a temporary folder, starts the server and presses retry. It expects two tabs, Orange Cap
 * and Purple Cap, whose lists each show the first 15 players in feed order with their figure.
 */
package era.soft.criclive;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import feed.FeedServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The field stays null until the test starts the server, which is why stopFeed checks it
     * before stopping.
     */
    private FeedServer feed;

    @After
    public void stopFeed() {
        if (feed != null) {
            feed.stop();
        }
    }

    @Test
    public void statsOfflineThenRetryShowsBothCapLists() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_states);
        // Without a server the fetch fails, so the test waits for both the tab layout to exist and
        // the offline layout to show.
        TestSupport.waitFor(() -> activity.findViewById(R.id.tabs) != null
                && activity.findViewById(R.id.lay_nointernet).getVisibility() == View.VISIBLE);

        // 16 players per list: the lists show the first 15.
        StringBuilder bat = new StringBuilder();
        StringBuilder bowl = new StringBuilder();
        // Player i is batter "Bat i" with 700 - i runs (699 down to 684), and bowler "Bowl i" with
        // id 50 + i and 30 - i wickets (29 down to 14). Each list's 16th entry is the one that
        // must be left out.
        for (int i = 1; i <= 16; i++) {
            bat.append("<player><player-name>Bat ").append(i).append("</player-name><player-id>")
                    .append(i).append("</player-id><runs>").append(700 - i).append("</runs></player>");
            bowl.append("<player><player-name>Bowl ").append(i).append("</player-name><player-id>")
                    .append(50 + i).append("</player-id><wickets>").append(30 - i).append("</wickets></player>");
        }
        TestSupport.writeFeed(folder.getRoot(), "stats/ipl", "<?xml version=\"1.0\"?><xml><series-stats>"
                + "<t20-batting-stats><players>" + bat + "</players></t20-batting-stats>"
                + "<t20-bowling-stats><players>" + bowl + "</players></t20-bowling-stats></series-stats></xml>");
        feed = new FeedServer(folder.getRoot(), FeedServer.PORT);
        feed.start();
        // Retry repeats the fetch, now against the running server.
        activity.findViewById(R.id.tryagain).performClick();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        TestSupport.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.lay_nointernet).getVisibility());
        assertEquals("Orange Cap", tabs.getTabAt(0).getText().toString());
        assertEquals("Purple Cap", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // A RecyclerView only creates children for rows inside its bounds, so the pager and each
        // list are laid out 20000 pixels tall to bring every row into existence.
        layout(pager);
        List<String> orange = rows(pager.getChildAt(0));
        List<String> purple = rows(pager.getChildAt(1));
        assertEquals(15, orange.size());
        assertEquals(15, purple.size());
        for (int i = 1; i <= 15; i++) {
            // For example, at i = 1 the rows are "Bat 1 / 699 runs" and "Bowl 1 / 29 wkts".
            assertEquals("Bat " + i + " / " + (700 - i) + " runs", orange.get(i - 1));
            assertEquals("Bowl " + i + " / " + (30 - i) + " wkts", purple.get(i - 1));
        }
    }

    /**
     * EXACTLY specs force a 1080 by 20000 size whatever the view asks for.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

    // "name / figure" of the player rows of one tab's list, in order (ad rows have no name).
    private static List<String> rows(View page) {
        RecyclerView list = page.findViewById(R.id.recyler);
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_item_bat_name);
            // Rows without a name view are skipped, so only player rows are counted.
            if (name != null) {
                TextView figure = list.getChildAt(i).findViewById(R.id.run);
                rows.add(name.getText() + " / " + figure.getText());
            }
        }
        return rows;
    }
}
