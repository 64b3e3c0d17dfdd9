/*
 * Lists the current live matches, shows one native ad, and keeps the first live match's venue and
 * scores up to date. initViews takes group 1 of groupMatchesByStatus() (the group ScheduleFragment
 * labels LIVE) and binds it to a MatchAdapter. If that group is not empty, it starts a polling
 * loop on handler: refreshTask runs a MatchDetailTask for the first match. The task parses the
 * page, writes the results into matches.get(0), refreshes the adapter and queues the next run. The
 * ad callback reads the same matches list to pick which container receives the ad.
 */
package era.soft.criclive.fragments;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import org.jsoup.nodes.Document;

import era.soft.criclive.R;
import era.soft.criclive.adapter.MatchAdapter;
import era.soft.criclive.model.Match;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import static era.soft.criclive.util.MatchUtils.getBaseUrl;
import static era.soft.criclive.util.MatchUtils.getTeamFullName;
import static era.soft.criclive.util.MatchUtils.groupMatchesByStatus;
import static era.soft.criclive.util.MatchUtils.splitTeams;

/**
 * Registers itself as the listener of its own NativeAd, so the ad callbacks below run against this
 * fragment's fields.
 */
public class LiveMatchFragment extends BaseFragment implements AdListener {
    /**
     * Shared by the adapter and MatchDetailTask. The task changes only the element at index 0 and
     * then redraws through the adapter.
     */
    List<Match> matches;
    RecyclerView recycler;
    LinearLayout noMatchView;
    LinearLayout adContainer;
    LinearLayout emptyAdContainer;
    MatchAdapter adapter;
    private NativeAd nativeAd;


    @Override
    protected void onDataLoaded(Object data) {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_subschedule;
    }

    @Override
    protected void initViews(View view) {
        activity.setTitle("Live Match");
        activity.selectedNavItemId = R.id.nav_b_live;
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_live);
        adContainer = (LinearLayout) view.findViewById(R.id.nativeads);
        emptyAdContainer = (LinearLayout) view.findViewById(R.id.nativeads1);
        // The ad loads asynchronously. Its view is placed in onAdLoaded, which picks adContainer
        // or emptyAdContainer from the size of matches.
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.native_1));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();



        recycler = (RecyclerView) view.findViewById(R.id.recyler);
        noMatchView = (LinearLayout) view.findViewById(R.id.noliveMatch);

        //live recyler
        matches = groupMatchesByStatus().get(1);
        adapter = new MatchAdapter(matches, activity, 1);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setItemAnimator(new DefaultItemAnimator());
        // Polling starts only when at least one live match exists, because refreshTask reads
        // matches.get(0).
        if (matches.size() > 0) {
            handler.post(refreshTask);
            noMatchView.setVisibility(View.GONE);
        } else {
            noMatchView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Any exception from rendering or inserting the ad is caught, so a failed render
            // leaves both containers as they were.
            View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300);
            // With matches present the ad goes into adContainer, otherwise into emptyAdContainer
            // next to the no-match view. removeAllViews makes a repeated load replace the ad
            // instead of stacking a second one.
            if (matches.size() > 0) {
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                emptyAdContainer.removeAllViews();
                emptyAdContainer.addView(adView);
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onDestroyView() {
        // Drops the queued poll so no new task starts once the view is gone. A task already
        // running still finishes, and its onPostExecute queues again only while isAdded() is true.
        handler.removeCallbacks(refreshTask);
        super.onDestroyView();
    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so refreshTask
     * and the rescheduling in onPostExecute both run there.
     */
    final Handler handler = new Handler();
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The URL is the base URL followed by the first match's id. Only that one match is
            // polled, however many are live.
            new MatchDetailTask(getBaseUrl(activity) + matches.get(0).getId()).execute();
        }
    };


    /**
     * Fetches the page with Jsoup in doInBackground, then parses it and updates the list in
     * onPostExecute.
     */
    public class MatchDetailTask extends AsyncTask {
        Document document = null;
        String url;
        public MatchDetailTask(String url) {
            this.url = url;
        }


        @Override
        protected Object doInBackground(Object[] params) {

            // On an IOException or a caught Error, document stays null. onPostExecute then skips
            // the update but still queues the next poll.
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
            // Heading 0 supplies the venue. The children of heading 1 supply one text per team,
            // split on " - ". For example, "AB - 145/3" gives the name part "AB" and the score
            // "145/3".
            if (document != null && !document.getElementsByClass("ui-li-heading ").isEmpty()) {
                String venue = document.getElementsByClass("ui-li-heading ").get(0).text();
                // With only one heading the score list is empty, so only the venue changes.
                List<String> score = document.getElementsByClass("ui-li-heading ").size() > 1
                        ? document.getElementsByClass("ui-li-heading ").get(1).children().eachText()
                        : Collections.<String>emptyList();
                Match match = matches.get(0);
                match.setVenue(venue);
                String teamInfo = match.getDescription();
                String[] fullNames = splitTeams(teamInfo);
                for (int i = 0; i < score.size(); i++) {
                    String teamScore = score.get(i);
                    // The name part is expanded with getTeamFullName and compared to the first
                    // team from the description. A match sets teamOne, and any other entry sets
                    // teamTwo. Entries that do not split into exactly two parts are skipped.
                    if (getTeamFullName(teamScore.split(" - ")[0]).trim().equals(fullNames[0].trim())) {
                        if (teamScore.split(" - ").length == 2) {
                            match.setTeamOne(teamScore.split(" - ")[1]);
                        }

                    } else {
                        if (teamScore.split(" - ").length == 2) {
                            match.setTeamTwo(teamScore.split(" - ")[1]);
                        }
                    }
                }
                // The same Match object is written back. notifyDataSetChanged then redraws every
                // row.
                matches.set(0, match);
                adapter.notifyDataSetChanged();
            }
            // The next poll is queued 5000 ms after this one finishes, replacing any poll already
            // queued, so requests never overlap. Polling stops once isAdded() returns false.
            if (isAdded()) {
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
