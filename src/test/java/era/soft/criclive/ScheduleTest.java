package era.soft.criclive;

import static era.soft.criclive.TestSupport.storeMatch;
import static era.soft.criclive.TestSupport.waitFor;
import static era.soft.criclive.TestSupport.writeFeed;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.adapter.TabPagerAdapter;

import feed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer feed;
    private MainActivity main;

    @Before
    public void startFeed() throws Exception {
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
    public void liveListPollsFirstLiveMatch() {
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
    }

    @Test
    public void liveListWithoutLiveMatchShowsNoMatchView() {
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
        int[] rows = {2, 1, 2};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i], list(pager, i).getAdapter().getItemCount());
        }
        View newest = row(list(pager, 2), 0);
        assertEquals(" 2nd Match", text(newest, R.id.tv_pager_item_title));
        newest.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("id"));
    }

    @Test
    public void liveTabPollsFirstMatch() {
        storeMatch("7", "Mumbai vs Chennai, 3rd Match", -5);
        ViewPager pager = open(R.id.nav_b_schedule).findViewById(R.id.viewpager);
        RecyclerView live = list(pager, 1);
        waitFor(() -> "Eden Gardens".equals(text(row(live, 0), R.id.tv_vanue)));
        assertEquals("150/2", text(row(live, 0), R.id.tv_team_1_score));
        assertEquals("20/0", text(row(live, 0), R.id.tv_team_2_score));
    }

    private View open(int navItem) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.bottomNavigation.setSelectedItemId(navItem);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        return ((TabPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyler);
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
