/*
 * Tests the live list and the tabbed schedule screen against a local FeedServer that serves
 * match/7's page. Matches are stored with time offsets and a screen is opened from the bottom
 * navigation. The tests then check the lists' rows, the polled venue and scores, the opened score
 * screen and the polling handler. Poll tasks are also run directly against rewritten pages to
 * check what a partial or empty page changes.
 */
package era.soft.criclive;

import static era.soft.criclive.TestSupport.storeMatch;
import static era.soft.criclive.TestSupport.waitFor;
import static era.soft.criclive.TestSupport.writeFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.adapter.TabPagerAdapter;
import era.soft.criclive.fragments.LiveMatchFragment;
import era.soft.criclive.fragments.SubScheduleFragment;

import feed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer feed;
    /**
     * Set by open() and read by tests that need the activity afterwards.
     */
    private MainActivity main;

    @Before
    public void startFeed() throws Exception {
        // Venue in the first heading and the two innings in the second; rows are expected to show
        // the part after " - ".
        writeFeed(folder.getRoot(), "match/7", "<div class=\"ui-li-heading \">Eden Gardens</div>"
                + "<div class=\"ui-li-heading \"><span>MI - 150/2</span><span>CSK - 20/0</span></div>");
        feed = new FeedServer(folder.getRoot(), FeedServer.PORT);
        feed.start();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void liveListPollsFirstLiveMatch() throws Exception {
        // Two live matches and one upcoming; the live list must hold only the two, and only the
        // first row is polled.
        storeMatch("7", "Mumbai vs Chennai, 2nd Match", -30);
        storeMatch("8", "Kolkata vs Bangalore, 3rd Match", -20);
        storeMatch("9", "Delhi vs Punjab, 4th Match", 600);
        View live = open(R.id.nav_b_live);
        RecyclerView list = live.findViewById(R.id.recyler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, live.findViewById(R.id.noliveMatch).getVisibility());
        waitFor(() -> "Eden Gardens".equals(text(row(list, 0), R.id.tv_vanue)));
        assertEquals("150/2", text(row(list, 0), R.id.tv_team_1_score));
        assertEquals("20/0", text(row(list, 0), R.id.tv_team_2_score));

        // A match page without the headings leaves the list as it was.
        writeMatchPage("<p>No match here</p>");
        LiveMatchFragment screen =
                (LiveMatchFragment) main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Running the task directly and waiting for it ties the check to this one fetch.
        finish(screen.new MatchDetailTask(MATCH_PAGE).execute());
        assertEquals("Eden Gardens", text(row(list, 0), R.id.tv_vanue));
    }

    @Test
    public void liveListWithoutLiveMatchShowsNoMatchView() {
        // One finished and one upcoming match, so the live list is empty and the no-match view
        // shows.
        storeMatch("1", "Delhi vs Punjab, 1st Match", -3000);
        storeMatch("9", "Mumbai vs Chennai, 4th Match", 600);
        View live = open(R.id.nav_b_live);
        assertEquals(View.VISIBLE, live.findViewById(R.id.noliveMatch).getVisibility());
        assertEquals(0, ((RecyclerView) live.findViewById(R.id.recyler)).getAdapter().getItemCount());
    }

    @Test
    public void scheduleTabsListGroupsAndResultOpensScore() {
        storeMatch("1", "Delhi vs Punjab, 1st Match", -3000);
        storeMatch("2", "Kolkata vs Bangalore, 2nd Match", -1500);
        storeMatch("7", "Mumbai vs Chennai, 3rd Match", -30);
        storeMatch("8", "Hyderabad vs Rajasthan, 4th Match", 600);
        storeMatch("9", "Punjab vs Mumbai, 5th Match", 1200);
        View schedule = open(R.id.nav_b_schedule);
        TabLayout tabs = schedule.findViewById(R.id.tabs);
        ViewPager pager = schedule.findViewById(R.id.viewpager);
        String[] titles = {"FIXTURES", "LIVE", "RESULTS"};
        // Expected rows per tab: the two upcoming, the one live and the two finished matches.
        int[] rows = {2, 1, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            pager.setCurrentItem(i);
            // Idling after each page change lets the tab's fragment create its view before its
            // list is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i], list(pager, i).getAdapter().getItemCount());
        }
        // The results tab lists match 2 first, the later of the two finished ones (-1500 against
        // -3000).
        View newest = row(list(pager, 2), 0);
        // The title keeps the text after the comma, leading space included.
        assertEquals(" 2nd Match", text(newest, R.id.tv_pager_item_title));
        newest.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void liveTabPollsFirstMatch() throws Exception {
        storeMatch("7", "Mumbai vs Chennai, 3rd Match", -5);
        ViewPager pager = open(R.id.nav_b_schedule).findViewById(R.id.viewpager);
        RecyclerView live = list(pager, 1);
        waitFor(() -> "Eden Gardens".equals(text(row(live, 0), R.id.tv_vanue)));
        assertEquals("150/2", text(row(live, 0), R.id.tv_team_1_score));
        assertEquals("20/0", text(row(live, 0), R.id.tv_team_2_score));

        // A page with the venue alone changes the venue; one without headings changes nothing.
        SubScheduleFragment tab = (SubScheduleFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(1);
        writeMatchPage("<div class=\"ui-li-heading \">Wankhede</div>");
        finish(tab.new ScheduleLoadTask(MATCH_PAGE).execute());
        assertEquals("Wankhede", text(row(live, 0), R.id.tv_vanue));
        writeMatchPage("<p>No match here</p>");
        finish(tab.new ScheduleLoadTask(MATCH_PAGE).execute());
        assertEquals("150/2", text(row(live, 0), R.id.tv_team_1_score));

        // Leaving the schedule stops the tab's polling.
        Handler poll = (Handler) TestSupport.field(tab, "handler");
        main.bottomNavigation.setSelectedItemId(R.id.nav_b_home);
        shadowOf(Looper.getMainLooper()).idle();
        // A message with what 0 is taken as the tab's scheduled poll; none may remain after
        // leaving the schedule.
        assertFalse(poll.hasMessages(0));
    }

    @Test
    @Config(qualifiers = "fr")
    public void fixturesShowTheirStartOnAFrenchDevice() {
        // An upcoming match under a French locale must still get a non-empty status text.
        storeMatch("9", "Punjab vs Mumbai, 5th Match", 1200);
        ViewPager pager = open(R.id.nav_b_schedule).findViewById(R.id.viewpager);
        assertNotEquals("", text(row(list(pager, 0), 0), R.id.tv_pager_item_status));
    }

    /**
     * The same address and path the feed serves match/7 from.
     */
    private static final String MATCH_PAGE = "http://127.0.0.1:" + FeedServer.PORT + "/match/7";

    private void writeMatchPage(String html) throws Exception {
        writeFeed(folder.getRoot(), "match/7", html);
    }

    private static void finish(AsyncTask task) {
        waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    /**
     * Builds a new activity, selects the item, idles so the commit runs, and returns the view of
     * the screen now shown.
     */
    private View open(int navItem) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(navItem);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    /**
     * Each tab's fragment holds its own list under the same view id.
     */
    private static RecyclerView list(ViewPager pager, int tab) {
        return ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyler);
    }

    /**
     * Looks the row up by adapter position, not by child index.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
