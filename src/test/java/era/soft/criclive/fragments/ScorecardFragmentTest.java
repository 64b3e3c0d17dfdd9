/*
 * Tests ScorecardFragment against scorecard XML served from a temporary folder by a local
 * FeedServer. Before each test the fragment is taken from a ScoreActivity opened on a stored
 * match. Each test writes scorecard.xml, runs the fragment's JsonFetchTask directly and waits for
 * it to finish, then checks the fragment's views. The checks cover the toss and status line, the
 * expanding panels for each innings, batting and bowling rows, and the timed refresh.
 */
package era.soft.criclive.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import era.soft.criclive.R;
import era.soft.criclive.TestSupport;
import era.soft.criclive.adapter.ScoreActivity;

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
public class ScorecardFragmentTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer feed;
    private ScorecardFragment fragment;
    private View root;
    /**
     * A fall-of-wicket entry: Pant at over 3.2 with 55 runs.
     */
    private static final String WICKET = x("wicket", x("batsman", "Pant", "overs", "3.2", "runs", "55"));

    /** x("a", "1", "b", "2") is "<a>1</a><b>2</b>". */
    private static String x(String... kv) {
        StringBuilder sb = new StringBuilder();
        // Arguments are read as tag and content pairs, so nested elements are built by passing
        // another x call as the content.
        for (int i = 0; i < kv.length; i += 2) {
            sb.append("<" + kv[i] + ">" + kv[i + 1] + "</" + kv[i] + ">");
        }
        return sb.toString();
    }

    private static String bowler(String name, String overs, String runs) {
        // A bowler row with maidens fixed at 0 and wickets at 1.
        return x("player", x("name", name, "overs", overs, "maidens", "0", "runsoff", runs, "wickets", "1"));
    }

    private static String innings(String team, String runs, String bowlers, String wickets) {
        // Three batters: Pant caught by Rohit off Bumrah for 45 from 30, Shaw still batting, and
        // Iyer with an empty status.
        String bat = x("player", x("name", "Pant", "runs", "45", "balls", "30", "fours", "4", "sixes", "2",
                "status", "caught", "fielder", "Rohit", "bowler", "Bumrah"), "player", x("name", "Shaw",
                "runs", "10", "balls", "8", "fours", "1", "sixes", "0", "status", "batting"),
                "player", x("name", "Iyer", "status", ""));
        // Totals are fixed at 1 wicket and 3.4 overs. The extras are 5, made of 1 bye, 2 wides, 1
        // no-ball, 1 leg bye and no penalty.
        return x("innings", x("batteam", x("name", team, "players", bat), "bowlteam", x("players", bowlers),
                "extras", x("total", "5", "byes", "1", "wides", "2", "noballs", "1", "legbyes", "1", "penalty", "0"),
                "totalruns", runs, "totalwickets", "1", "totalovers", "3.4", "fallofwickets", wickets));
    }

    private void load(String status, String innings) throws Exception {
        // The toss winner is written with surrounding spaces, and the expected status line shows
        // "Delhi" without them.
        TestSupport.writeFeed(folder.getRoot(), "scorecard.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + x("scorecard", x("currentscores", x("status", status, "bowler", x("name", "Bumrah")),
                "match", x("toss", x("winner", " Delhi ", "decision", "bat"))) + innings));
        // The task runs on a real background thread, so waitFor pumps the looper until its status
        // is FINISHED.
        AsyncTask task = fragment.new JsonFetchTask("http://127.0.0.1:18089/scorecard.xml", true).execute();
        TestSupport.waitFor(() -> task.getStatus() == AsyncTask.Status.FINISHED);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private String cell(int list, int row, int id) {
        // A row is picked by child index, so the list must already have been laid out.
        return text(((RecyclerView) root.findViewById(list)).getChildAt(row), id);
    }

    private int shown(int id) {
        return root.findViewById(id).getVisibility();
    }

    @Before
    public void setUp() throws Exception {
        feed = new FeedServer(folder.getRoot(), FeedServer.PORT);
        feed.start();
        TestSupport.storeMatch("m1", "Delhi vs Mumbai, 5th Match", -60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("id", "m1");
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        // If several ScorecardFragments were attached, the last one found would be used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ScorecardFragment) {
                fragment = (ScorecardFragment) f;
            }
        }
        root = fragment.getView();
    }

    @After
    public void tearDown() {
        feed.stop();
    }

    @Test
    public void oneInningsShowsTossAndFigures() throws Exception {
        // With an empty status, the status line falls back to the toss text.
        load("", innings("Delhi", "60", bowler("Bumrah", "3.4", "33") + bowler("Rohit", "0", "0"), WICKET));

        assertEquals("Delhi won the Toss and choose bat", text(root, R.id.matchstatus));
        assertEquals(View.VISIBLE, shown(R.id.lay_subscorecard));
        assertEquals(View.GONE, shown(R.id.header_team2_scorecard));
        assertTrue(fragment.team1Expanded);
        // The total reads runs/wickets (overs).
        assertEquals("60/1 (3.4)", text(root, R.id.tv_total_1));
        assertEquals("5 ( b 1, w 2, nb 1, lb 1, p 0)", text(root, R.id.tv_extra_1));
        // Iyer, with an empty status, is listed as not having batted.
        assertEquals("Iyer", text(root, R.id.tv_dnb_1));

        // Idling lays out the batting and bowling lists.
        shadowOf(Looper.getMainLooper()).idle();
        int bat = R.id.recyler_score_batsman;
        // Two batting rows are shown because Iyer is left out.
        assertEquals(2, ((RecyclerView) root.findViewById(bat)).getChildCount());
        // The strike rate is 45 runs from 30 balls: 45 * 100 / 30 = 150.
        assertEquals("150", cell(bat, 0, R.id.score_sr));
        // A caught status combines the fielder and the bowler into "c Rohit b Bumrah".
        assertEquals("c Rohit b Bumrah", cell(bat, 0, R.id.score_out_details));
        assertEquals("batting", cell(bat, 1, R.id.score_out_details));
        // Only one bowling row appears: Rohit, with 0 overs, gets no row.
        assertEquals(1, ((RecyclerView) root.findViewById(R.id.recyler_score_bowl)).getChildCount());
        assertEquals("Bumrah", cell(R.id.recyler_score_bowl, 0, R.id.score_batsman_name));
        // The economy is computed from 3.4 overs, which is 22 balls: 33 * 6 / 22 = 9.
        assertEquals("9", cell(R.id.recyler_score_bowl, 0, R.id.bolw_er));
    }

    @Test
    public void twoInningsOpenSecondPanelAndHeadersToggle() throws Exception {
        String wickets = WICKET + WICKET;
        String bowlers = bowler("Bumrah", "2", "15") + bowler("Malinga", "1.4", "20");
        // A non-empty status is shown as it is, in place of the toss line.
        load("Mumbai need 20 runs", innings("Delhi", "60", bowlers, wickets) + innings("Mumbai", "41", bowlers, wickets));

        assertEquals("Mumbai need 20 runs", text(root, R.id.matchstatus));
        assertEquals(View.VISIBLE, shown(R.id.header_team2_scorecard));
        assertEquals(View.VISIBLE, shown(R.id.lay_subscorecard_2));
        assertEquals(View.GONE, shown(R.id.lay_subscorecard));
        assertEquals("Mumbai", text(root, R.id.header_tem2_name));
        assertEquals("41/1 (3.4)", text(root, R.id.header_team2_score));
        // With two innings the second panel opens and the first stays closed.
        assertTrue(fragment.team2Expanded);

        // Clicking the first header opens its panel and closes the second. Two virtual seconds let
        // any animation finish.
        root.findViewById(R.id.header_team1_scorecard).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fragment.team1Expanded && !fragment.team2Expanded);
        assertEquals(View.VISIBLE, shown(R.id.lay_subscorecard));
        assertEquals(View.GONE, shown(R.id.lay_subscorecard_2));

        // A second click on the same header closes its panel, leaving neither panel open.
        root.findViewById(R.id.header_team1_scorecard).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(fragment.team1Expanded);
        assertEquals(View.GONE, shown(R.id.lay_subscorecard));
    }

    @Test
    public void tossWithoutInningsShowsTheTossLine() throws Exception {
        // Even with no innings the toss line is still shown.
        load("", "");
        assertEquals("Delhi won the Toss and choose bat", text(root, R.id.matchstatus));
    }

    @Test
    public void loadsKeepOneTimedRefreshQueued() throws Exception {
        int[] runs = {0};
        // Replacing refreshRunnable with a counter shows how many refreshes run. One run within
        // nine virtual seconds after two loads means only one refresh stayed queued.
        fragment.refreshRunnable = () -> runs[0]++;
        load("", innings("Delhi", "60", bowler("Bumrah", "3.4", "33"), WICKET));
        load("", innings("Delhi", "66", bowler("Bumrah", "3.4", "33"), WICKET));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(1, runs[0]);
    }

    @Test
    public void offlineRetryShowsNoInternet() {
        // Stopping the server makes the retried fetch fail, which must bring up the no-internet
        // layout.
        feed.stop();
        root.findViewById(R.id.tryagain).performClick();
        TestSupport.waitFor(() -> shown(R.id.lay_nointernet) == View.VISIBLE);
    }
}
