package era.soft.criclive;

import static era.soft.criclive.TestSupport.storeMatch;
import static era.soft.criclive.TestSupport.waitFor;
import static era.soft.criclive.TestSupport.writeFeed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import era.soft.criclive.adapter.FacebookAdAdapter;
import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.adapter.ScorecardPagerAdapter;
import era.soft.criclive.model.Article;
import era.soft.criclive.model.Match;
import era.soft.criclive.model.MatchAdapter;
import era.soft.criclive.util.MatchUtils;
import era.soft.criclive.util.PreferencesHelper;

import feed.FeedServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer feed;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void prepareFeed() throws Exception {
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
        storeMatch("1", "Delhi vs Punjab, 1st Match", -3000);
        storeMatch("7", "Mumbai vs Chennai, 2nd Match", -30);
        storeMatch("8", "Kolkata vs Bangalore, 3rd Match", 600);
        storeMatch("9", "Hyderabad vs Rajasthan, 4th Match", 1200);
        String span = "<span class=\"cbz-ui-highlight\">";
        writeFeed(folder.getRoot(), "series/ipl/index.html", span + "Punjab won by 5 runs</span>"
                + span + "Chennai need 40</span>" + span + "Soon</span>" + span + "Later</span>");
        writeFeed(folder.getRoot(), "match/7", "<div class=\"ui-li-heading \">Eden Gardens</div>"
                + "<div class=\"ui-li-heading \"><span>MI - 150/2</span><span>CSK - 20/0</span></div>");
        feed.start();
        MatchUtils.fetchNews(app);
        waitFor(() -> news() == 2);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        ViewPager pager = home.findViewById(R.id.pager_top);
        ScorecardPagerAdapter cards = (ScorecardPagerAdapter) pager.getAdapter();
        assertEquals(3, cards.getCount());
        RecyclerView list = home.findViewById(R.id.recycle_news);
        assertTrue(list.getAdapter() instanceof FacebookAdAdapter);
        assertEquals("Second story", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.tv_news));
        waitFor(() -> "Later".equals(stored("9").getResult()));
        assertEquals("Punjab won by 5 runs", stored("1").getResult());

        View live = cards.getItem(0).getView();
        waitFor(() -> "150/2".equals(text(live, R.id.tv_team_1_score)));
        assertEquals("20/0", text(live, R.id.tv_team_2_score));
        assertEquals("Eden Gardens", text(live, R.id.tv_vanue));
        assertEquals(View.VISIBLE, live.findViewById(R.id.live).getVisibility());
        assertEquals(View.GONE, cards.getItem(1).getView().findViewById(R.id.live).getVisibility());
        live.findViewById(R.id.rootCard).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
    }

    @Test
    public void noNewsShowsNoInternetAndRetryLoadsNews() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().findFragmentById(R.id.frame_container).getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lay_nointernet).getVisibility());

        feed.start();
        home.findViewById(R.id.tryagain).performClick();
        waitFor(() -> news() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, home.findViewById(R.id.lay_nointernet).getVisibility());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recycle_news)).getAdapter().getItemCount());
    }

    private int news() {
        return new PreferencesHelper(app).getObjectList("news", Article.class).size();
    }

    private static Match stored(String id) {
        return SQLite.a().a(Match.class).a(MatchAdapter.ID.a(id)).c();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
