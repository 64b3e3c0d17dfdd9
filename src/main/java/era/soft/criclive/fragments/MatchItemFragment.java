/*
 * Shows one match as a card, using the Match passed in the fragment arguments. bindData fills the
 * team names, logos and title from the match description and shows the start time in the device's
 * time zone. It then sets matchState by comparing the start time with now: 0 before the start, 1
 * within four hours after it, and 2 afterwards. updateStatus styles the card for that state. In
 * state 1 the card also opens ScoreActivity on click and polls the match page every 5000 ms
 * through ScoreUpdateTask, which writes the venue and scores straight into the views.
 */
package era.soft.criclive.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.jsoup.nodes.Document;

import era.soft.criclive.R;
import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.model.Match;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import static era.soft.criclive.util.MatchUtils.getBaseUrl;
import static era.soft.criclive.util.MatchUtils.getTeamFullName;
import static era.soft.criclive.util.MatchUtils.getTeamLogoRes;
import static era.soft.criclive.util.MatchUtils.splitTeams;

public class MatchItemFragment extends BaseFragment {

    private TextView titleView;
    private TextView statusView;
    private ImageView team1Icon;
    private TextView team1Score;
    private TextView liveBadge;
    private ImageView team2Icon;
    private TextView team2Score;
    private TextView venueView;
    /**
     * Read from the "list" argument in initViews before bindData runs. Every later method assumes
     * it is set.
     */
    Match match;
    private CardView rootCard;

    private void bindData() {
        String description = match.getDescription();
        // Parts 0 and 1 are used as the two team labels and logo keys, and part 2 as the card
        // title, so splitTeams must return at least three elements.
        String[] team = splitTeams(description);
        titleView.setText(team[2]);
        // The score views start with the team names. A poll, or stored scores in state 1, replace
        // them later.
        team1Score.setText(team[0]);
        team2Score.setText(team[1]);
        team1Icon.setImageResource(getTeamLogoRes(team[0]));
        team2Icon.setImageResource(getTeamLogoRes(team[1]));
        // The date, month-year and time parts are joined with spaces to fit "EEE dd MMM,yyyy
        // HH:mm" and read as GMT, with the feed's English day and month names.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE dd MMM,yyyy HH:mm", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date dt;
        try {
            dt = sdf.parse(match.getDate() + " " + match.getMonthYear() + " " + match.getTime());
            // This format uses the device's default locale and time zone with a 12-hour clock. For
            // example, a 14:00 GMT start shows as 07:30 PM on a device set to GMT+5:30.
            SimpleDateFormat sf2 = new SimpleDateFormat("EEE dd MMM,yyyy hh:mm a");
            statusView.setText(sf2.format(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        venueView.setText(match.getVenue());
        //Comparing date to see what to show
        try {
            Date currentDate = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("EEE dd MMM,yyyy HH:mm", Locale.ENGLISH);
            sdf1.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date parsedMatchDate = sdf1.parse(match.getDate() + " " + match.getMonthYear() + " " + match.getTime());
            // A positive result means the start is later than now.
            int compare = parsedMatchDate.compareTo(currentDate);
            if (compare > 0) {
                matchState = 0;
                updateStatus();
                // Returns before the final updateStatus. The other branches fall through to it,
                // which applies the same state once more.
                return;
            } else {
                //Check if is playing or finished
                Calendar c = Calendar.getInstance();
                c.setTime(parsedMatchDate);
                // The live window is four hours from the start. For example, a 14:00 GMT start
                // counts as live until 18:00 GMT, then as past: state 2.
                c.add(Calendar.HOUR_OF_DAY, 4);
                // At exactly four hours after the start the result is 0, which counts as finished
                // (state 2).
                compare = c.getTime().compareTo(currentDate);
                // still within four hours of the start
                if (compare > 0) {
                    matchState = 1;
                    updateStatus();
                    // Only the live state starts polling. The other states show the stored data
                    // and never fetch.
                    handler.post(refreshTask);
                } else {
                    matchState = 2;
                    updateStatus();
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Also runs when either parse failed, applying the upcoming style of the default state 0.
        updateStatus();
    }

    /**
     * Set only in bindData: 0 upcoming, 1 live window, 2 past. It selects the branch in
     * updateStatus.
     */
    int matchState = 0;


    private void updateStatus() {
        switch (matchState) {
            case 0:
                venueView.setTextColor(activity.getResources().getColor(R.color.yellow));
                liveBadge.setVisibility(View.GONE);
                break;
            case 1:
                //Show live intent
                liveBadge.setVisibility(View.VISIBLE);
                venueView.setTextColor(activity.getResources().getColor(R.color.yellow));
                // The team-name text from bindData is replaced only by a non-empty stored score.
                if (match.getTeamOne() != null && !match.getTeamOne().equals(""))
                    team1Score.setText(match.getTeamOne());
                if (match.getTeamTwo() != null && !match.getTeamTwo().equals(""))
                    team2Score.setText(match.getTeamTwo());
                // The click handler is attached only for live cards. It passes the match id under
                // the key "id".
                rootCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, ScoreActivity.class);
                        intent.putExtra("id", match.getId());
                        activity.startActivity(intent);
                    }
                });
                break;
            case 2:
                // Without a non-empty result, the venue text and color stay as they are, but the
                // badge is still shown with its layout text.
                if (match.getResult() != null && !match.getResult().equals("")) {
                    venueView.setText(match.getResult());
                    liveBadge.setText("Scorecard");
                    venueView.setTextColor(activity.getResources().getColor(R.color.green));
                }
                liveBadge.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void bindViews(View view) {
        rootCard = (CardView) view.findViewById(R.id.rootCard);
        titleView = (TextView) view.findViewById(R.id.tv_pager_item_title);
        statusView = (TextView) view.findViewById(R.id.tv_pager_item_status);
        team1Icon = (ImageView) view.findViewById(R.id.iv_team_1_icon);
        team1Score = (TextView) view.findViewById(R.id.tv_team_1_score);
        liveBadge = (TextView) view.findViewById(R.id.live);
        team2Icon = (ImageView) view.findViewById(R.id.iv_team_2_icon);
        team2Score = (TextView) view.findViewById(R.id.tv_team_2_score);
        venueView = (TextView) view.findViewById(R.id.tv_vanue);
        // The drawable set on the next line replaces this transparent color as the card
        // background.
        rootCard.setBackgroundColor(Color.TRANSPARENT);
        rootCard.setBackgroundResource(R.drawable.ic_pager_bg);
    }

    @Override
    protected void onDataLoaded(Object data) {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_matches;
    }

    @Override
    protected void initViews(View view) {
        // The arguments must hold a Match under "list". Otherwise match is null and bindData fails
        // on its first line.
        match = (Match) getArguments().getSerializable("list");
        bindViews(view);
        bindData();
    }

    @Override
    public void onDestroyView() {
        // Stops queued polls. A running task still completes, and it re-queues only while
        // getView() is non-null.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    final Handler handler = new Handler();
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The URL is the base URL followed by this card's match id.
            new ScoreUpdateTask(getBaseUrl(activity) + match.getId()).execute();
        }
    };

    public class ScoreUpdateTask extends AsyncTask {
        Document document = null;
        String url;

        public ScoreUpdateTask(String url) {
            this.url = url;
        }


        @Override
        protected Object doInBackground(Object[] params) {

            if (url != null)
                try {
                    document = org.jsoup.Jsoup.connect(url).get();
                } catch (Error err) {
                    err.printStackTrace();
                } catch (IOException e) {
                    Log.e("error", e + ":");
                }
            return null;

        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Parses the same two headings as LiveMatchFragment, but the venue is written only
            // when a second heading with scores exists.
            if (document != null && !document.getElementsByClass("ui-li-heading ").isEmpty()) {
                String venue = document.getElementsByClass("ui-li-heading ").get(0).text();
                if (document.getElementsByClass("ui-li-heading ").size() > 1) {
                    List<String> score = document.getElementsByClass("ui-li-heading ").get(1).children().eachText();
                    venueView.setText(venue);
                    String teamInfo = match.getDescription();
                    String[] fullNames = splitTeams(teamInfo);
                    for (int i = 0; i < score.size(); i++) {
                        String teamScore = score.get(i);
                        // An entry whose expanded name part equals the first team fills
                        // team1Score, and any other entry fills team2Score.
                        if (getTeamFullName(teamScore.split(" - ")[0]).trim().equals(fullNames[0].trim())) {
                            String[] ls = teamScore.split(" - ");
                            // Only the part after the first separator is shown. For example, "AB -
                            // 145/3" shows "145/3", and an entry with no separator is ignored.
                            if (ls.length > 1) {
                                team1Score.setText(ls[1]);
                            }
                        } else {
                            String[] ls = teamScore.split(" - ");
                            if (ls.length > 1) {
                                team2Score.setText(ls[1]);
                            }
                        }
                    }
                }
            }
            // The next poll is queued 5000 ms after each finish while the card's view exists,
            // replacing any poll already queued.
            if (getView() != null) {
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 5000);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
