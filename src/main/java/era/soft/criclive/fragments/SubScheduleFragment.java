/*
 * Lists the matches passed in the "list" argument and, for type 1, keeps the first match's venue
 * and scores updated from a scraped page. initViews wraps MatchAdapter in FacebookAdAdapter. It
 * then either starts a ScheduleLoadTask for the first match and queues refreshRunnable, or, when
 * the list is empty, loads a native ad to show beside the no-match view. Each ScheduleLoadTask
 * fetches with jsoup off the main thread, edits matches[0] in onPostExecute and re-queues the next
 * run while the view exists, and onDestroyView ends the chain. onDataLoaded and onRetry are empty,
 * so base-class fetch callbacks do nothing here.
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

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import era.soft.criclive.R;
import era.soft.criclive.adapter.FacebookAdAdapter;
import era.soft.criclive.adapter.MatchAdapter;
import era.soft.criclive.model.Match;
import era.soft.criclive.util.MatchUtils;

public class SubScheduleFragment extends BaseFragment implements AdListener {
  LinearLayout nativeAdContainer;
  int matchType;
  RecyclerView matchList; LinearLayout noMatchContainer;
  List<Match> matches;
  MatchAdapter matchAdapter;
  private NativeAd nativeAd;
  final Handler handler = new Handler();
  /**
   * Always targets the first match, and it is only posted after initViews has seen a non-empty
   * list.
   */
  Runnable refreshRunnable = new Runnable() {
    @Override public void run() {
      new ScheduleLoadTask(MatchUtils.getBaseUrl(activity) + matches.get(0).getId()).execute();
    }
  };

  /**
   * Cancels the queued run. A task already in flight still finishes, but its getView() check is
   * then false, so it queues nothing more.
   */
  @Override public void onDestroyView() {
    handler.removeCallbacks(refreshRunnable);
    super.onDestroyView();
  }

  @Override protected void onDataLoaded(Object data) {

  }

  @Override protected void onRetry() {

  }

  @Override protected int getLayoutId() {
    return R.layout.frag_subschedule;
  }

  @Override protected void initViews(View view) {
    // Both "type" and "list" must be present in the arguments. The list is cast unchecked to
    // List<Match> and shared with MatchAdapter, so the in-place edit of element 0 shows up in the
    // displayed list.
    matchType = getArguments().getInt("type");
    nativeAdContainer = (LinearLayout) view.findViewById(R.id.nativeads1);
    matchList = (RecyclerView) view.findViewById(R.id.recyler);
    noMatchContainer = (LinearLayout) view.findViewById(R.id.noliveMatch);
    matches = (List<Match>) getArguments().getSerializable("list");
    matchAdapter = new MatchAdapter(matches, activity, matchType);

    //noinspection unchecked
    FacebookAdAdapter facebookAdAdapter =
        FacebookAdAdapter.Builder.create(activity.getResources().getString(R.string.native_1), matchAdapter)
            .setContext(activity)
            .setAdInterval(8)
            .build();
    facebookAdAdapter.disableAds();
    matchList.setAdapter(facebookAdAdapter);
    matchList.setLayoutManager(new LinearLayoutManager(activity));
    matchList.setItemAnimator(new DefaultItemAnimator());
    // Without braces, the else pairs with the inner size check. For any type other than 1 there is
    // therefore no fetch, no ad request and no change to noMatchContainer.
    if (matchType == 1)
    if (matches.size() > 0) {

      new ScheduleLoadTask(MatchUtils.getBaseUrl(activity) + matches.get(0).getId()).execute();
      // Both a fetch now and a run in 10 s are queued, but the first task's onPostExecute removes
      // that pending run and posts one 5 s after it finishes. For example, a fetch ending at 2 s
      // moves the next run from 10 s to 7 s.
      handler.postDelayed(refreshRunnable, 10000);
      noMatchContainer.setVisibility(View.GONE);
    } else {

      nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.native_1));
      nativeAd.setAdListener(this);
      nativeAd.loadAd();
      noMatchContainer.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onAdClicked(Ad ad) {

  }

  /**
   * The ad is shown only when the match list is empty, and render errors are swallowed.
   */
  @Override public void onAdLoaded(Ad ad) {

    try {
      View adView = NativeAdView.render(
          activity,

          nativeAd,

          NativeAdView.Type.HEIGHT_300);
      // Add the Facebook Native Ad to our layout.
      if (matches.size()>0) {

      } else {
        nativeAdContainer.removeAllViews();
        nativeAdContainer.addView(adView);
      }
    } catch (Exception ignore) {

    }
  }

  @Override public void onError(Ad ad, AdError adError) {

  }

  @Override public void onLoggingImpression(Ad ad) {

  }

  /**
   * The parsed page is kept in the document field rather than returned. doInBackground always
   * returns null, and onPostExecute reads the field on the main thread.
   */
  public class ScheduleLoadTask extends AsyncTask {

    org.jsoup.nodes.Document document = null;
    String url;

    public ScheduleLoadTask(String url) {
      this.url = url;
    }

    @Override protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override protected Object doInBackground(Object[] params) {
      if (url != null) {
        try {
          // On an IOException or any Error the field stays null, so onPostExecute skips parsing
          // but still reschedules.
          document = org.jsoup.Jsoup.connect(url).get();
        } catch (Error e) {
          e.printStackTrace();
        } catch (IOException e) {
          Log.e("error", e + ":");
        }
      }
      return null;
    }

    @Override protected void onPostExecute(Object result) {
      super.onPostExecute(result);
      if (document != null && !document.getElementsByClass("ui-li-heading ").isEmpty()) {
        // The first heading's text becomes the venue, and the second heading's child texts are the
        // score lines. With only one heading there are no score lines, so only the venue changes.
        String venue =
            document.getElementsByClass("ui-li-heading ").get(0).text();
        List<String> status = document.getElementsByClass("ui-li-heading ").size() > 1
            ? document.getElementsByClass("ui-li-heading ").get(1).children().eachText()
            : Collections.<String>emptyList();
        Match match = matches.get(0);
        match.setVenue(venue);
        String teamSplit[] = MatchUtils.splitTeams(match.getDescription());
        // Each line is split on " - ", so "X - 120/4" gives ["X", "120/4"]. If getTeamFullName of
        // the left part matches the first team from splitTeams, the right part becomes team one's
        // score. Any other name, even one matching neither team, sets team two. Lines that don't
        // split into exactly two parts change nothing.
        for (int j = 0; j < status.size(); j++) {
          String score = status.get(j);
          String scoreArray[] = score.split(" - ");
          if (MatchUtils.getTeamFullName(scoreArray[0]).trim().equals(teamSplit[0].trim())) {
            if (scoreArray.length == 2) {
              match.setTeamOne(scoreArray[1]);
            }
          } else {
            if (scoreArray.length == 2) {
              match.setTeamTwo(scoreArray[1]);
            }
          }
        }
        // Writes back the same object and redraws the list through matchAdapter.
        matches.set(0, match);
        matchAdapter.notifyDataSetChanged();
      }
      // Reschedules after 5000 ms while the view exists, whether or not parsing happened,
      // replacing any run already queued.
      if (getView() != null) {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 5000);
      }
    }
  }
}
