/*
 * Robolectric tests of the home screen against a local FeedServer that serves files written into a
 * temporary folder. Each test stores matches, writes the pages the screen will fetch, then opens
 * MainActivity and checks the cards pager, the news list, the stored match results and the polling
 * handler. Background work is awaited with waitFor and main-thread work is run by idling the main
 * looper, so assertions read views only after both have settled.
 */
package era.soft.criclive;

import static era.soft.criclive.TestSupport.storeMatch;
import static era.soft.criclive.TestSupport.waitFor;
import static era.soft.criclive.TestSupport.writeFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import era.soft.criclive.adapter.FacebookAdAdapter;
import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.adapter.ScorecardPagerAdapter;
import era.soft.criclive.fragments.HomeFragment;
import era.soft.criclive.fragments.MatchItemFragment;
import era.soft.criclive.model.Article;
import era.soft.criclive.model.Match;
import era.soft.criclive.model.MatchAdapter;
import era.soft.criclive.util.MatchUtils;
import era.soft.criclive.util.PreferencesHelper;

import feed.FeedServer;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created before each test but started only inside a test, so a test that opens the screen
     * first finds the feed unreachable.
     */
    private FeedServer feed;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void prepareFeed() throws Exception {
        // Two articles are written before every test; news() counts them once they are fetched and
        // stored.
        writeFeed(folder.getRoot(), "news/everything",
                "{\"articles\":[{\"title\":\"First story\"},{\"title\":\"Second story\"}]}");
        feed = new FeedServer(folder.getRoot(), FeedServer.PORT);
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void homeShowsCardsNewsAndResults() throws Exception {
        // Matches with offsets -3000, -30, 600 and 1200; match 7 at -30 is the one the home screen
        // must show as live.
        storeMatch("1", "Delhi vs Punjab, 1st Match", -3000);
        storeMatch("7", "Mumbai vs Chennai, 2nd Match", -30);
        storeMatch("8", "Kolkata vs Bangalore, 3rd Match", 600);
        storeMatch("9", "Hyderabad vs Rajasthan, 4th Match", 1200);
        String span = "<span class=\"cbz-ui-highlight\">";
        // Four highlighted spans, one per stored match; the test expects them to be applied in
        // match order, so span one becomes match 1's result and span four becomes match 9's.
        writeFeed(folder.getRoot(), "series/ipl/index.html", span + "Punjab won by 5 runs</span>"
                + span + "Chennai need 40</span>" + span + "Soon</span>" + span + "Later</span>");
        // The first heading holds the venue and the second the two innings; the card is expected
        // to show the text after " - ", so "MI - 150/2" becomes "150/2".
        writeFeed(folder.getRoot(), "match/7", "<div class=\"ui-li-heading \">Eden Gardens</div>"
                + "<div class=\"ui-li-heading \"><span>MI - 150/2</span><span>CSK - 20/0</span></div>");
        feed.start();
        MatchUtils.fetchNews(app);
        waitFor(() -> news() == 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ViewPager pager = home.findViewById(R.id.pager_top);
        ScorecardPagerAdapter cards = (ScorecardPagerAdapter) pager.getAdapter();
        // Four matches are stored but three cards are expected, with the live match 7 as the first
        // card.
        assertEquals(3, cards.getCount());
        RecyclerView list = home.findViewById(R.id.recycle_news);
        assertTrue(list.getAdapter() instanceof FacebookAdAdapter);
        assertEquals("Second story", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_news));
        // Results are stored in the background, so the test waits for match 9's result before
        // reading match 1's.
        waitFor(() -> "Later".equals(stored("9").getResult()));
        assertEquals("Punjab won by 5 runs", stored("1").getResult());

        View live = cards.getItem(0).getView();
        // Scores come from a poll of match/7 made after the card is shown, hence the wait.
        waitFor(() -> "150/2".equals(text(live, R.id.tv_team_1_score)));
        assertEquals("20/0", text(live, R.id.tv_team_2_score));
        assertEquals("Eden Gardens", text(live, R.id.tv_vanue));
        // Only the live card shows the live marker; the second card's marker is gone.
        assertEquals(View.VISIBLE, live.findViewById(R.id.live).getVisibility());
        assertEquals(View.GONE, cards.getItem(1).getView().findViewById(R.id.live).getVisibility());
        // A tap on the card opens ScoreActivity with the match id as the "id" extra.
        live.findViewById(R.id.rootCard).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));

        // A match page without the headings leaves the card as it was.
        writeFeed(folder.getRoot(), "match/7", "<p>No match here</p>");
        // The poll task, an inner class of the card fragment, is run directly against the
        // rewritten page so the test can wait for this single run to finish.
        AsyncTask poll = ((MatchItemFragment) cards.getItem(0)).new ScoreUpdateTask(
                "http://127.0.0.1:" + FeedServer.PORT + "/match/7").execute();
        waitFor(() -> poll.getStatus() == AsyncTask.Status.FINISHED);
        assertEquals("150/2", text(live, R.id.tv_team_1_score));
    }

    @Test
    public void seriesResultsAreStoredOffTheMainThread() throws Exception {
        storeMatch("1", "Delhi vs Punjab, 1st Match", -3000);
        Fragment home = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.frame_container);
        List<Thread> readers = new ArrayList<>();
        // Overrides getElementsByClass to record which thread reads the page, so the test can tell
        // where the results are parsed.
        Document page = new Document("") {
            @Override
            public Elements getElementsByClass(String className) {
                readers.add(Thread.currentThread());
                return super.getElementsByClass(className);
            }
        };
        page.appendElement("span").addClass("cbz-ui-highlight").text("Punjab won by 5 runs");
        // onDataLoaded is private and takes an Object, so it is reached by reflection with the
        // fake document as the loaded data.
        Method loaded = HomeFragment.class.getDeclaredMethod("onDataLoaded", Object.class);
        loaded.setAccessible(true);
        loaded.invoke(home, page);
        waitFor(() -> "Punjab won by 5 runs".equals(stored("1").getResult()));
        // The first reader must be a thread other than the main looper's; only the first recorded
        // call is checked.
        assertNotSame(Looper.getMainLooper().getThread(), readers.get(0));
    }

    @Test
    public void leavingHomeStopsNewsPollingAndReturningShowsEachCardOnce() throws Exception {
        storeMatch("7", "Mumbai vs Chennai, 2nd Match", -30);
        storeMatch("8", "Kolkata vs Bangalore, 3rd Match", 600);
        // Removing the news file leaves the feed with no articles to serve.
        new File(folder.getRoot(), "news/everything").delete();
        feed.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // The screen's private handler is read by reflection; a pending message with what 0 is
        // taken as a scheduled news poll.
        Handler newsPoll = (Handler) TestSupport.field(home, "handler");
        home.getView().findViewById(R.id.tryagain).performClick();
        waitFor(() -> newsPoll.hasMessages(0));

        main.bottomNavigation.setSelectedItemId(R.id.nav_b_schedule);
        shadowOf(Looper.getMainLooper()).idle();
        // Switching to the schedule must remove that pending message.
        assertFalse(newsPoll.hasMessages(0));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                .getView().findViewById(R.id.pager_top);
        // Back rebuilds the home screen; two stored matches must give two cards, not a repeated
        // set.
        assertEquals(2, pager.getAdapter().getCount());
    }

    /**
     * Runs under a French locale; the live card must still show its marker and a non-empty status
     * text.
     */
    @Test
    @Config(qualifiers = "fr")
    public void liveCardOnAFrenchDevice() {
        storeMatch("7", "Mumbai vs Chennai, 2nd Match", -30);
        View home = Robolectric.buildActivity(MainActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        View live = ((ScorecardPagerAdapter) ((ViewPager) home.findViewById(R.id.pager_top)).getAdapter())
                .getItem(0).getView();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live).getVisibility());
        assertNotEquals("", text(live, R.id.tv_pager_item_status));
    }

    @Test
    public void noNewsShowsNoInternetAndRetryLoadsNews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        // The feed is not started yet, so the first load shows the no-internet layout.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_nointernet).getVisibility());

        feed.start();
        home.findViewById(R.id.tryagain).performClick();
        waitFor(() -> news() == 2);
        // Advances the main looper clock by 2.5 seconds so delayed UI messages run before the
        // layout is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, home.findViewById(R.id.lay_nointernet).getVisibility());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycle_news)).getAdapter().getItemCount());
    }

    private int news() {
        return new PreferencesHelper(app).getObjectList("news", Article.class).size();
    }

    /**
     * Reads the stored match with this id through a DBFlow query.
     */
    private static Match stored(String id) {
        return SQLite.select().from(Match.class).where(MatchAdapter.ID.eq(id)).querySingle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
