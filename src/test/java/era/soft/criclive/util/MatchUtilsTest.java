/*
 * Robolectric tests of MatchUtils: grouping stored matches by start time, splitting a description
 * into teams and title, and mapping team names and codes to logos and full names. Matches are
 * stored through TestSupport and read back by groupMatchesByStatus.
 */
package era.soft.criclive.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import era.soft.criclive.R;
import era.soft.criclive.TestSupport;
import era.soft.criclive.model.Match;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchUtilsTest {

    @Test
    public void groupsMatchesByStartTimeWindows() {
        // Stored minutes are whole, so each edge is approached to within one or two minutes.
        TestSupport.storeMatch("old", "Delhi vs Punjab, 1", -3000);
        // The pairs -241/-238 and 9/12 place the live window's edges between those values.
        // Anything from -238 to 9 is live, -241 and earlier has ended, and 12 is upcoming.
        TestSupport.storeMatch("ended", "Delhi vs Punjab, 2", -241);
        TestSupport.storeMatch("lastLive", "Delhi vs Punjab, 3", -238);
        TestSupport.storeMatch("firstLive", "Delhi vs Punjab, 4", 9);
        TestSupport.storeMatch("upcoming", "Delhi vs Punjab, 5", 12);
        List<List<Match>> groups = MatchUtils.groupMatchesByStatus();
        // Group 0 holds upcoming matches, group 1 live ones and group 2 ended ones. Live matches
        // are expected earliest first (-238 before 9) and ended ones latest first (-241 before
        // -3000).
        assertEquals(Arrays.asList("upcoming"), ids(groups.get(0)));
        assertEquals(Arrays.asList("lastLive", "firstLive"), ids(groups.get(1)));
        assertEquals(Arrays.asList("ended", "old"), ids(groups.get(2)));
    }

    @Test
    public void splitsDescriptionIntoTeamsAndTitle() {
        // The text before " vs " is the first team, and the text up to the comma is the second.
        // The title keeps its leading space. Without " vs ", both teams are empty and the whole
        // text is the title.
        assertArrayEquals(new String[] {"Mumbai", "Chennai", " 1st Match"},
                MatchUtils.splitTeams("Mumbai vs Chennai, 1st Match"));
        assertArrayEquals(new String[] {"", "", "Final"}, MatchUtils.splitTeams("Final"));
    }

    @Test
    public void mapsTeamNamesToLogosAndCodesToNames() {
        String[] names = {"Hyderabad", "Rajasthan", "Bangalore", "Kolkata", "Delhi", "Punjab", "Mumbai", "Chennai"};
        String[] codes = {"SRH", "RR", "RCB", "KKR", "DD", "KXIP", "MI", "CSK"};
        int[] logos = {R.drawable.ic_srh, R.drawable.ic_rr, R.drawable.ic_blr, R.drawable.ic_kkr,
                R.drawable.ic_dd, R.drawable.ic_kixp, R.drawable.ic_mi, R.drawable.ic_csk};
        // Names get a leading space and codes a trailing one, so these checks expect both lookups
        // to ignore surrounding whitespace.
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], logos[i], MatchUtils.getTeamLogoRes(" " + names[i]));
            assertEquals(names[i], MatchUtils.getTeamFullName(codes[i] + " "));
        }
        // An unknown name falls back to the ic_tbc logo, and an unknown code gives an empty name.
        assertEquals(R.drawable.ic_tbc, MatchUtils.getTeamLogoRes("TBC"));
        assertEquals("", MatchUtils.getTeamFullName("ENG"));
    }

    private static List<String> ids(List<Match> matches) {
        List<String> ids = new ArrayList<>();
        for (Match match : matches) {
            ids.add(match.getId());
        }
        return ids;
    }
}
