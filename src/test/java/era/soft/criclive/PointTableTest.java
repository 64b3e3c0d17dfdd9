/*
 * Tests the points-table screen against pages served from a temporary folder. Each case writes the
 * page, opens the screen from the bottom navigation, and then either checks every cell of every
 * row or, when the page is missing or short of a cell, checks for the connection toast. With no
 * page at all the screen must also return to home.
 */
package era.soft.criclive;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import era.soft.criclive.fragments.HomeFragment;

import feed.FeedServer;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointTableTest {

    // Team on the page, name shown, M, W, L, T, NR, Pts, NRR; "Delhi Capitals" is not a known name.
    private static final String[][] ROWS = {
            {"Mumbai Indians", "Mumbai", "14", "9", "4", "1", "0", "19", "+0.317"},
            {"Kolkata Knight Riders", "Kolkata", "14", "8", "6", "0", "0", "16", "+0.214"},
            {"Chennai Super Kings", "Chennai", "13", "8", "5", "0", "0", "16", "+0.102"},
            {"Rajasthan Royals", "Rajasthan", "14", "7", "6", "0", "1", "15", "-0.050"},
            {"Royal Challengers Bangalore", "Bangalore", "14", "7", "7", "0", "0", "14", "-0.123"},
            {"Kings XI Punjab", "Punjab", "14", "6", "8", "0", "0", "12", "-0.180"},
            {"Delhi Capitals", "Delhi Capitals", "12", "5", "7", "0", "0", "10", "-0.244"},
            {"Sunrisers Hyderabad", "Hyderabad", "14", "4", "10", "0", "0", "8", "-0.041"}};
    /**
     * View ids of a row's eight cells, in the order of ROWS columns 1 to 8; column 0 is the name
     * as written on the page.
     */
    private static final int[] CELLS = {R.id.table_team_name, R.id.table_matches, R.id.table_win,
            R.id.table_lost, R.id.table_tie, R.id.table_nr, R.id.table_pts, R.id.table_nrr};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FeedServer feed;

    @Before
    public void startFeed() throws Exception {
        // Started before any page exists; a test that writes no page gets none served.
        feed = new FeedServer(folder.getRoot(), FeedServer.PORT);
        feed.start();
    }

    @After
    public void stopFeed() {
        feed.stop();
    }

    @Test
    public void pointTableShowsEightRowsOfThePage() throws Exception {
        showsRowsOfThePage(ROWS);
    }

    @Test
    public void pointTableShowsEveryTeamOfALargerPage() throws Exception {
        // Ten rows, the last two with names shown as written, to check that the table is not held
        // to eight rows.
        String[][] rows = Arrays.copyOf(ROWS, 10);
        rows[8] = new String[] {"Gujarat Titans", "Gujarat Titans", "14", "3", "11", "0", "0", "6", "-0.500"};
        rows[9] = new String[] {"Lucknow Super Giants", "Lucknow Super Giants", "14", "2", "12", "0", "0", "4", "-0.900"};
        showsRowsOfThePage(rows);
    }

    @Test
    public void pointTablePageMissingACellShowsToast() throws Exception {
        writePage(ROWS, 1);
        openPointTable();
        // writePage with 1 drops the last number cell, so the final row is one cell short.
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Turn on Your Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    private void showsRowsOfThePage(String[][] rows) throws Exception {
        writePage(rows, 0);
        MainActivity activity = openPointTable();
        // The table layout is looked up on each check, since the screen's view may not exist until
        // loading ends.
        TestSupport.waitFor(() -> activity.findViewById(R.id.lay_pointtable) != null
                && activity.findViewById(R.id.lay_pointtable).getVisibility() == View.VISIBLE);

        RecyclerView table = activity.findViewById(R.id.recycle_point_table);
        // A tall exact measure and layout make the RecyclerView bind a child for every row, so
        // child i is row i.
        table.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        table.layout(0, 0, 1080, 10000);
        assertEquals(rows.length, table.getAdapter().getItemCount());
        assertEquals(rows.length, table.getChildCount());
        for (int i = 0; i < rows.length; i++) {
            for (int c = 0; c < 8; c++) {
                TextView cell = table.getChildAt(i).findViewById(CELLS[c]);
                // rows[i][c + 1] skips the page name: for a known team the shown name is shorter
                // than the page's, while an unknown name is shown unchanged.
                assertEquals("row " + i, rows[i][c + 1], cell.getText().toString());
            }
        }
    }

    /** Writes the points page with the rows' cells, leaving out the last cells given by missing. */
    private void writePage(String[][] rows, int missing) throws Exception {
        // Each row becomes a name cell from column 0 and seven number cells from columns 2 to 8;
        // column 1, the shown name, is never written to the page.
        StringBuilder page = new StringBuilder("<html><body><table>");
        for (String[] row : rows) {
            page.append("<tr><td class=\"cb-srs-pnts-name\">").append(row[0]).append("</td>");
            for (int c = 2; c < 9; c++) {
                page.append("<td class=\"cb-srs-pnts-td\">").append(row[c]).append("</td>");
            }
            page.append("</tr>");
        }
        String html = page.toString();
        for (int i = 0; i < missing; i++) {
            // Cuts the page at the start of the last number cell, removing that cell and
            // everything after it; with missing 1 the last row loses its NRR cell and its closing
            // tag.
            html = html.substring(0, html.lastIndexOf("<td class=\"cb-srs-pnts-td\">"));
        }
        TestSupport.writeFeed(folder.getRoot(), "points/ipl/table/2027", html + "</table></body></html>");
    }

    @Test
    public void pointTableWithoutPageShowsToastAndGoesBack() {
        MainActivity activity = openPointTable();
        TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Turn on Your Internet Connection", ShadowToast.getTextOfLatestToast());
        // After the toast the screen is expected to go back to home, leaving an empty back stack.
        TestSupport.waitFor(() -> screen(activity) instanceof HomeFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static MainActivity openPointTable() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Not idled here, so callers wait for the result they need.
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_pointtable);
        return activity;
    }

    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
