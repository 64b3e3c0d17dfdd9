/*
 * Plain JUnit tests of the scorecard rules in MatchUtils, the Extras text and CricketUtils match
 * file names. Players and extras are built by Gson from single-quoted JSON strings, often with
 * stray spaces, so the tests also check trimming.
 */
package era.soft.criclive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import era.soft.criclive.model.Match;
import era.soft.criclive.model.scorecard.Extras;
import era.soft.criclive.model.scorecard.PlayerItem;

import java.util.List;

import org.junit.Test;

public class ScorecardRulesTest {

    /**
     * Wraps the key:value fragment in braces. Gson's lenient parsing accepts the unquoted names
     * and single-quoted values.
     */
    private static PlayerItem player(String json) {
        return new Gson().fromJson("{" + json + "}", PlayerItem.class);
    }

    /**
     * The fielder 'F ' and bowler ' B' carry spaces, so the expected "c F b B" shows that the
     * names are trimmed.
     */
    private static String out(String status) {
        return MatchUtils.getDismissalText(player("status:'" + status + "',fielder:'F ',bowler:' B'"));
    }

    @Test
    public void strikeAndEconomyRates() {
        // 45 runs off 30 balls gives 45 / 30 * 100 = 150. Zero balls gives 0 rather than NaN.
        assertEquals(150f, MatchUtils.getStrikeRate(player("runs:'45 ',balls:' 30'")), 0.001f);
        assertEquals(0f, MatchUtils.getStrikeRate(player("runs:'0',balls:'0'")), 0f);
        // 3.4 overs means 3 overs and 4 balls, which is 22 balls, and 33 * 6 / 22 = 9. Likewise
        // 0.3 is half an over, so 6 runs gives 12.
        assertEquals(9f, MatchUtils.getEconomyRate(player("overs:'3.4',runsoff:'33'")), 0.001f);
        assertEquals(7.5f, MatchUtils.getEconomyRate(player("overs:'4',runsoff:'30'")), 0.001f);
        assertEquals(12f, MatchUtils.getEconomyRate(player("overs:'0.3',runsoff:'6'")), 0.001f);
    }

    @Test
    public void dismissalTexts() {
        assertEquals("<b>batting</b>", out("batting"));
        assertEquals("retired hurt", out("retired hurt"));
        assertTrue(out("runout").startsWith("run out (F"));
        assertEquals("c F b B", out("caught"));
        assertEquals("b B", out("bowled"));
        assertEquals("st F b B", out("stumped"));
    }

    @Test
    public void playerListsAndExtras() {
        // An empty or blank status counts as not out, so A and C are listed with C trimmed, and
        // only B has batted out. Bowlers are the players whose overs are not "0", and their names
        // stay untrimmed.
        List<PlayerItem> players = new Gson().fromJson("[{name:'A',status:'',overs:'4'},"
                + "{name:'B',status:'caught',overs:'0'},{name:'C ',status:' ',overs:'1.2'}]",
                new TypeToken<List<PlayerItem>>() { }.getType());
        assertEquals("A, C", MatchUtils.getNotOutNames(players));
        List<PlayerItem> batted = MatchUtils.filterBatted(players);
        assertEquals(1, batted.size());
        assertEquals("B", batted.get(0).getName());
        List<PlayerItem> bowled = MatchUtils.filterBowled(players);
        assertEquals(2, bowled.size());
        assertEquals("C ", bowled.get(1).getName());

        Extras extras = new Gson().fromJson("{total:'12',byes:'1',wides:'5',noballs:'2',legbyes:'4',penalty:'0'}",
                Extras.class);
        // The total is bold, followed by byes, wides, no-balls, leg byes and penalty in that
        // order.
        assertEquals("<b>12</b> ( b 1, w 5, nb 2, lb 4, p 0)", extras.toString());
    }

    @Test
    public void matchFileName() {
        Match match = new Match();
        match.setDescription("Delhi vs Mumbai, 5th Match");
        match.setDate("Sat 14");
        match.setMonthYear("Apr,2027");
        // With a null context and either index, the name holds the team codes from the description
        // followed by the upper-cased month and the day.
        assertTrue(CricketUtils.buildMatchFileName(null, match, 0).contains("DD_MI_APR14"));
        assertTrue(CricketUtils.buildMatchFileName(null, match, 1).contains("DD_MI_APR14"));
    }
}
