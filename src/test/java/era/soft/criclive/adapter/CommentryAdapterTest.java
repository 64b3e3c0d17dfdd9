/*
 * Checks how CommentryAdapter lays out commentary. A two-innings XML feed is turned into JSON by
 * CricketUtils.buildCommentaryQuery and parsed by Gson into a CommentaryResponse. The adapter is
 * then bound to the recycler of a real ScoreActivity. The rows must come out newest first: the
 * later innings before the earlier one, and the last line of each innings first. Each row shows
 * the over in its own view, hidden when the line has none, and is coloured by event: FOUR and SIX
 * yellow, WICKET red, any other event white_210.
 */
package era.soft.criclive.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import era.soft.criclive.R;
import era.soft.criclive.TestSupport;
import era.soft.criclive.model.CommentaryResponse;
import era.soft.criclive.util.CricketUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentryAdapterTest {

    /**
     * Builds one commentary line element from its over, event and text.
     */
    private static String line(String over, String event, String content) {
        return "<line><ovrNbr>" + over + "</ovrNbr><event>" + event + "</event><content>" + content
                + "</content></line>";
    }

    @Test
    public void linesNewestFirstWithOverApartAndColours() {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><commentary>"
                + "<innings>" + line("0.1", "FOUR", "0.1 Bumrah to Pant, FOUR, driven")
                + line("0.2", "WICKET", "0.2 Bumrah to Pant, out, Delhi 7/1 after 0.2") + "</innings>"
                + "<innings>" + line("", "", "Mumbai innings starts") + line("0.1", "SIX", "0.1 Rabada to Rohit, SIX")
                + line("0.2", "", "0.2 Rabada to Rohit, &lt;b&gt;no run&lt;/b&gt;") + "</innings></commentary>";
        CommentaryResponse response = new Gson().fromJson(CricketUtils.buildCommentaryQuery(xml),
                CommentaryResponse.class);

        // ScoreActivity needs a stored match whose id comes in the "id" extra; without it the
        // activity finishes.
        TestSupport.storeMatch("m1", "Delhi vs Mumbai, 5th Match", -60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoreActivity.class).putExtra("id", "m1");
        ScoreActivity activity = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        CommentryAdapter adapter = new CommentryAdapter(activity, response.getCommentary().getInnings());
        // A one-column vertical grid replaces whatever layout manager the activity set.
        recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recycler.setAdapter(adapter);
        // Idling runs the layout pass that creates the five row views.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, recycler.getChildCount());

        // Each entry holds the over, the commentary text and the colour resource, in display
        // order. The leading over is cut from the text: "0.2 Rabada to Rohit, &lt;b&gt;no
        // run&lt;/b&gt;" shows as "Rabada to Rohit, no run", with the markup not shown as text. A
        // trailing "after 0.2" stays in the text.
        Object[][] expected = {
            {"0.2", "Rabada to Rohit, no run", R.color.white_210},
            {"0.1", "Rabada to Rohit, SIX", R.color.yellow},
            {null, "Mumbai innings starts", R.color.white_210},
            {"0.2", "Bumrah to Pant, out, Delhi 7/1 after 0.2", R.color.red},
            {"0.1", "Bumrah to Pant, FOUR, driven", R.color.yellow},
        };
        for (int i = 0; i < expected.length; i++) {
            TextView over = recycler.getChildAt(i).findViewById(R.id.overname);
            TextView text = recycler.getChildAt(i).findViewById(R.id.tv_commentry);
            int colour = activity.getResources().getColor((Integer) expected[i][2]);
            assertEquals(expected[i][1], text.getText().toString());
            assertEquals(colour, text.getCurrentTextColor());
            // A line without an over hides the over view entirely.
            if (expected[i][0] == null) {
                assertEquals(View.GONE, over.getVisibility());
            } else {
                assertEquals(View.VISIBLE, over.getVisibility());
                assertEquals(expected[i][0], over.getText().toString());
                assertEquals(colour, over.getCurrentTextColor());
            }
        }
    }
}
