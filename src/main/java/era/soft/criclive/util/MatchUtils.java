/*
 * Static helpers for scorecards and match lists. Batting and bowling figures are computed from the
 * string fields of PlayerItem. groupMatchesByStatus reads every stored Match through DBFlow and
 * sorts it by its GMT start time into upcoming, live and finished lists. fetchNews runs the news
 * call asynchronously and caches a non-empty article list through PreferencesHelper. Team names,
 * codes and logos are mapped by fixed switch tables.
 */
package era.soft.criclive.util;

import android.content.Context;
import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import era.soft.criclive.R;
import era.soft.criclive.model.Match;
import era.soft.criclive.model.NewsResponse;
import era.soft.criclive.model.scorecard.PlayerItem;
import era.soft.criclive.service.ContentLoader;

import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchUtils {
    /**
     * Gives runs per 100 balls from the trimmed runs and balls text; for example, 45 runs off 30
     * balls gives 150.0. Text that is not numeric throws NumberFormatException.
     */
    public static float getStrikeRate(PlayerItem playerItem) {
        // A batsman who has faced no ball yet has a strike rate of 0.
        float balls = Float.parseFloat(playerItem.getBalls().trim());
        return balls == 0 ? 0 : 100 * Float.parseFloat(playerItem.getRuns().trim()) / balls;
    }

    /**
     * Concatenates string resources into a URL that ends in a slash, with a dot inserted before
     * the ear resource.
     */
    public static String getBaseUrl(Context context) {
        return context.getResources().getString(R.string.http) + "" + context.getResources().getString(R.string.digna) +
                context.getResources().getString(R.string.sanjay) +
                "." + context.getResources().getString(R.string.ear) +
                context.getResources().getString(R.string.com) +
                "/";
    }

    /**
     * Joins four string resources and appends the player id and ".jpg".
     */
    public static String getPlayerImageUrl(Context context, String playerId) {
        return context.getResources().getString(R.string.espn) + context.getResources().getString(R.string.cric) + context.getResources().getString(R.string.live) + context.getResources().getString(R.string.tensport)
                        + playerId + ".jpg";

    }

    /**
     * Joins, comma-separated, the trimmed names of players whose trimmed status is empty, the
     * players filterBatted drops. For example, players A and B give "A, B"; none give an empty
     * string.
     */
    public static String getNotOutNames(List<PlayerItem> playerItems) {
        String notouts = "";
        for (PlayerItem playerItem : playerItems) {
            if (playerItem.getStatus().trim().equals("")) {
                notouts = notouts.equals("") ? playerItem.getName().trim() : notouts + ", " + playerItem.getName().trim();
            }
        }
        return notouts;
    }

    /**
     * Returns the lists in the order upcoming, live, finished, or null if any stored match's date
     * fails to parse.
     */
    public static List<List<Match>> groupMatchesByStatus() {
        List<List<Match>> indexedMatches = new ArrayList<>();
        List<Match> upcome = new ArrayList<>();
        List<Match> live = new ArrayList<>();
        List<Match> result = new ArrayList<>();
        List<Match> matches = SQLite.select().
                    from(Match.class).queryList();
            try {
                // The start text is date, monthYear and time joined by spaces, for example "Sat 07
                // Apr,2018 19:30", parsed with English names in GMT.
                DateFormat dateFormat = new SimpleDateFormat("EEE dd MMM,yyyy HH:mm", Locale.ENGLISH);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date now = new Date();
                Date start;
                Date upcoming;
                Calendar liveEndCal;
                for (Match match : matches) {
                    String startText = match.getDate() + " " + match.getMonthYear() + " " + match.getTime();
                    start = dateFormat.parse(startText);
                    Calendar upcomingCal = Calendar.getInstance();
                    upcomingCal.setTime(start);
                    // A match counts as upcoming until 10 minutes before its start; one starting
                    // at 19:30 GMT stops being upcoming at 19:20.
                    upcomingCal.add(Calendar.MINUTE, -10);


                    upcoming = upcomingCal.getTime();
                    if (upcoming.compareTo(now) > 0) {
                        upcome.add(match);
                        continue;
                    }
                    liveEndCal = Calendar.getInstance();
                    liveEndCal.setTime(start);
                    // After that a match counts as live until 4 hours past its start, 23:30 in the
                    // same example, and as finished afterwards.
                    liveEndCal.add(Calendar.HOUR_OF_DAY, 4);
                    Date liveEnd = liveEndCal.getTime();
                    if (liveEnd.compareTo(now) > 0) {
                        live.add(match);
                        continue;
                    }
                        result.add(match);
                    }
                // Reverses the finished matches so they come out opposite to the database query
                // order.
                Collections.reverse(result);
                indexedMatches.add(upcome);
                indexedMatches.add(live);
                indexedMatches.add(result);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        // A ParseException skips the three adds, so one malformed match makes the whole result
        // null rather than partial.
        return indexedMatches.size() == 3 ? indexedMatches : null;
    }

    /**
     * Splits "TeamA vs TeamB,status" at commas into [TeamA, TeamB, status]; "Mumbai vs
     * Chennai,Mumbai won" gives Mumbai, Chennai and "Mumbai won". Text with no comma gives ["",
     * "", text]. With several commas, only the part between the first and second comma becomes the
     * status.
     */
    public static String[] splitTeams(String teamAndStatus) {
        String[] teams = new String[3];
        String[] teamAndStatusSplit = teamAndStatus.split(",");
        if (teamAndStatusSplit.length == 1) {
            teams[0] = "";
            teams[1] = "";
            teams[2] = teamAndStatusSplit[0];
        } else {
            String[] codes = teamAndStatusSplit[0].split(" vs ");
            Log.e("getTeams", "getTeams: " + codes.toString());
            teams[0] = codes[0];
            teams[1] = codes[1];
            teams[2] = teamAndStatusSplit[1];
        }
        return teams;
    }


    /**
     * Maps a trimmed city name to its logo drawable; unknown names fall back to ic_tbc.
     */
    public static int getTeamLogoRes(String teamName) {
        int teamLogo = R.drawable.ic_tbc;
        switch (teamName.trim()) {
            case "Hyderabad":
                teamLogo = R.drawable.ic_srh;
                break;
            case "Rajasthan":
                teamLogo = R.drawable.ic_rr;
                break;
            case "Bangalore":
                teamLogo = R.drawable.ic_blr;
                break;
            case "Kolkata":
                teamLogo = R.drawable.ic_kkr;
                break;
            case "Delhi":
                teamLogo = R.drawable.ic_dd;
                break;
            case "Punjab":
                teamLogo = R.drawable.ic_kixp;
                break;
            case "Mumbai":
                teamLogo = R.drawable.ic_mi;
                break;
            case "Chennai":
                teamLogo = R.drawable.ic_csk;
                break;
        }
        return teamLogo;
    }

    /**
     * Builds the dismissal line from the trimmed status; for example, caught with fielder X and
     * bowler Y gives "c X b Y". "batting" is wrapped in b tags, an empty status gives just the
     * bowler text, and unknown statuses give an empty string.
     */
    public static String getDismissalText(PlayerItem playerItem) {
        String text = "";
        if (playerItem.getStatus().trim().equals("batting")) {
            text = "<b>batting</b>";
        } else if (playerItem.getStatus().trim().equals("retired hurt")) {
            text = "retired hurt";
        } else if (playerItem.getStatus().trim().equals("runout")) {
            text = "run out (" + playerItem.getFielder() + ")";
        } else if (playerItem.getStatus().trim().equals("caught")) {
            text = "c " + playerItem.getFielder().trim() + " b " + playerItem.getBowler().trim() + "";
        } else if (playerItem.getStatus().trim().equals("bowled")) {
            text = "b " + playerItem.getBowler().trim();
        } else if (playerItem.getStatus().trim().equals("")){
            text = "" + playerItem.getBowler().trim();
        } else if (playerItem.getStatus().trim().equals("stumped")) {
            text = "st " + playerItem.getFielder().trim() + " b " + playerItem.getBowler().trim();
        }
        return text;
    }

    /**
     * Keeps players with a non-empty trimmed status, in their original order.
     */
    public static List<PlayerItem> filterBatted(List<PlayerItem> playerItems) {
        List<PlayerItem> xiList = new ArrayList<>();
        for (PlayerItem playerItem : playerItems) {
            if (!playerItem.getStatus().trim().equals("")) {
                xiList.add(playerItem);
            }
        }
        return xiList;
    }

    /**
     * Keeps players whose trimmed overs text is not exactly "0", in their original order.
     */
    public static List<PlayerItem> filterBowled(List<PlayerItem> playerItems) {
        List<PlayerItem> bowledList = new ArrayList<>();
        for (PlayerItem playerItem : playerItems) {
            if (!playerItem.getOvers().trim().equals("0")) {
                bowledList.add(playerItem);
            }
        }
        return bowledList;
    }

    /**
     * Enqueues the news request. A response with a body and at least one article replaces the list
     * cached under the "news" key. Failures and empty responses leave the cache unchanged.
     */
    public static void fetchNews(Context context) {
        Call<NewsResponse> getCall = ContentLoader.createApi(context).getnews();
        getCall.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                if (response.body()!= null && response.body().getArticles().size() > 0) {
                    new PreferencesHelper(context).putObjectList("news", response.body().getArticles());
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Gives runs conceded per six balls, where the overs text holds whole overs before the dot and
     * extra balls after it. For example, "3.2" is 3*6+2 = 20 balls, so 25 runs give 6*25/20 = 7.5.
     */
    public static float getEconomyRate(PlayerItem playerItem) {
        int overBal = 0;
        int totalBal = 0;
        // Overs are written as "overs.balls"
        String[] oversBalls = playerItem.getOvers().trim().split("\\.");
        // The whole overs come from formatting the float with rounding down, so "3.2" becomes "3".
        DecimalFormat wholeOvers = new DecimalFormat("#");
        wholeOvers.setRoundingMode(RoundingMode.DOWN);
        String overs = wholeOvers.format(Float.parseFloat(playerItem.getOvers().trim()));
        if (Integer.parseInt(overs) != 0) {
            overBal = Integer.parseInt(overs) * 6;
        }
        if (oversBalls.length > 1) {
            totalBal = overBal + Integer.parseInt(oversBalls[1]);
        } else {
            totalBal = overBal;
        }
        // The division is in float, so zero balls gives Infinity, or NaN when runs are also 0,
        // instead of throwing.
        return 6 * Float.parseFloat(playerItem.getRunsOff().trim()) / totalBal;

    }

    /**
     * Maps a trimmed team code back to its city name, the reverse of CricketUtils.getTeamCode;
     * unknown codes give an empty string.
     */
    public static String getTeamFullName(String shortCode) {
        String teamName = "";
        switch (shortCode.trim()) {
            case "SRH":
                teamName = "Hyderabad";
                break;
            case "RR":
                teamName = "Rajasthan";
                break;
            case "RCB":
                teamName = "Bangalore";
                break;
            case "KKR":
                teamName = "Kolkata";
                break;
            case "DD":
                teamName = "Delhi";
                break;
            case "KXIP":
                teamName = "Punjab";
                break;
            case "MI":
                teamName = "Mumbai";
                break;
            case "CSK":
                teamName = "Chennai";
                break;
        }
        return teamName;
    }
}
