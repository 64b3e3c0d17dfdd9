/*
 * Shows a two-innings cricket scorecard that keeps refreshing while the fragment is attached.
 * initViews binds the views and starts a connectivity check, and onChanged then posts
 * refreshRunnable, which starts a JsonFetchTask. onDataLoaded parses whatever data it receives
 * into a ScorecardResponse, hands it to bindScorecard and queues the next run 8 seconds later.
 * bindScorecard fills the first innings from index 0 and, when present, the second from index 1.
 * It opens one innings panel automatically until the user taps a header; after that, onClick alone
 * decides which panel is open. Each load with data also replaces the native ad shown in the first
 * ad container.
 */
package era.soft.criclive.fragments;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.gson.JsonSyntaxException;
import com.kobakei.ratethisapp.RateThisApp;

import era.soft.criclive.R;
import era.soft.criclive.adapter.InningsAdapter;
import era.soft.criclive.api.BooleanListener;
import era.soft.criclive.model.scorecard.InningsItem;
import era.soft.criclive.model.scorecard.ScorecardResponse;
import era.soft.criclive.util.InternetCheckTask;
import era.soft.criclive.util.CricketUtils;
import era.soft.criclive.util.MatchUtils;
import era.soft.criclive.util.SpacingItemDecoration;
import era.soft.criclive.util.ViewAnimations;

public class ScorecardFragment extends BaseScoreFragment
    implements SwipeRefreshLayout.OnRefreshListener, AdListener, BooleanListener {
  /**
   * Created with the no-arg constructor, so it posts to the looper of the thread that constructs
   * the fragment. refreshRunnable is posted and removed only through this instance, which lets
   * onDataLoaded cancel a pending run before queuing the next.
   */
  final Handler handler = new Handler();
  private RelativeLayout innings2Header;
  private LinearLayout innings2Numbers;
  private RecyclerView innings2BatsmenList;
  private RelativeLayout innings2ExtrasLayout;
  private RelativeLayout innings2TotalLayout;
  private LinearLayout innings2DnbLayout;
  private RelativeLayout innings2BowlerHeader;
  private LinearLayout innings2Numbers1;
  private RecyclerView innings2BowlersList;
  private RelativeLayout innings2WicketsHeader;
  private LinearLayout innings2Numbers2;
  private RecyclerView innings2WicketsList;
  private TextView team1NameView;
  private TextView team1ScoreView;
  private TextView team2NameView;
  private TextView team2ScoreView;
  private TextView extras1View;
  private TextView total1View;
  private TextView dnb1View;
  private TextView extras2View;
  private TextView total2View;
  private TextView dnb2View;
  private SwipeRefreshLayout swipeRefresh;
  SpacingItemDecoration itemSpacing = new SpacingItemDecoration(5, 0);
  /**
   * Tracks which innings panel is open. Both start false, and every path that sets one flag true
   * sets the other false, so at most one is ever true.
   */
  boolean team1Expanded = false;
  boolean team2Expanded = false;
  private NativeAd nativeAd;

  /**
   * Reloads the scorecard for the shown match. Only onDataLoaded schedules the next
   * timed run, so the refresh chain continues only through that callback.
   */
  Runnable refreshRunnable = new Runnable() {
    @Override public void run() {
      new JsonFetchTask(CricketUtils.buildMatchFileName(activity, activity.match, 1), true).execute();
    }
  };
  /**
   * Starts true and is set false by the first header tap in onClick. From then on, bindScorecard
   * no longer changes panel visibility or the two flags, so refreshes keep the user's choice.
   */
  boolean autoToggleEnabled = true;

  /**
   * Non-blank status text wins. When it is blank, a toss line is built instead, e.g. winner "A"
   * and decision "bat" give "A won the Toss and choose bat". A null status text leaves the view
   * showing its previous content. With no innings yet, only that line is shown.
   */
  private void bindScorecard(ScorecardResponse response) {
    if (response.getScorecard().getCurrentScores().getStatus() != null) {
      if (response.getScorecard().getCurrentScores().getStatus().trim().equals("")) {
        matchStatusView.setText(
            response.getScorecard().getMatch().getToss().getWinner().trim()
                + " won the Toss and choose "
                + response.getScorecard().getMatch().getToss().getDecision().trim());
      } else {
        matchStatusView.setText(response.getScorecard().getCurrentScores().getStatus().trim());
      }
    }
    if (response.getScorecard().getInnings() == null || response.getScorecard().getInnings().isEmpty()) {
      return;
    }
    // With one innings, the second team header and its panel are hidden and the first panel is
    // opened. With two or more, the second header is shown and the second panel is opened. Only
    // indexes 0 and 1 are ever read, so with three innings the third is ignored.
    if (response.getScorecard().getInnings().size() < 2) {

      if (autoToggleEnabled) {
        team2ScorecardHeader.setVisibility(View.GONE);
        subScorecard2.setVisibility(View.GONE);
        subScorecard.setVisibility(View.VISIBLE);
        team1Expanded = true;
        team2Expanded = false;
      }
    } else {

      if (autoToggleEnabled) {
        team2ScorecardHeader.setVisibility(View.VISIBLE);
        subScorecard.setVisibility(View.GONE);
        subScorecard2.setVisibility(View.VISIBLE);
        team1Expanded = false;
        team2Expanded = true;
      }
      // The second innings is bound before the first, and bindFirstInnings runs on both branches.
      bindSecondInnings(response);
    }
    bindFirstInnings(response);
  }

  /**
   * Each call makes a fresh ad for the placement id in the native_1 string resource. Nothing is
   * requested until the caller sets a listener and calls loadAd, as onDataLoaded does.
   */
  private NativeAd createNativeAd() {
    return new NativeAd(activity, activity.getResources().getString(R.string.native_1));
  }

  private void bindFirstInnings(ScorecardResponse response) {
    InningsItem inning1 = response.getScorecard().getInnings().get(0);

    team1NameView.setText(inning1.getBatTeam().getName());
    // The header score and the total row get the same text. For example, runs " 145", wickets "3"
    // and overs "18.2" trim to "145/3 (18.2)".
    team1ScoreView.setText(
        inning1.getTotalRuns().trim()
            + "/"
            + inning1.getTotalWickets().trim()
            + " ("
            + inning1.getTotalOvers().trim()
            + ")");
    // The extras object's toString is parsed as HTML, so any markup it produces is rendered rather
    // than shown literally.
    extras1View.setText(Html.fromHtml(inning1.getExtras().toString()));
    total1View.setText(
        inning1.getTotalRuns().trim()
            + "/"
            + inning1.getTotalWickets().trim()
            + " ("
            + inning1.getTotalOvers().trim()
            + ")");
    if (MatchUtils.getNotOutNames(inning1.getBatTeam().getPlayers().getPlayer()) != "") {
      dnb1View.setText(MatchUtils.getNotOutNames(inning1.getBatTeam().getPlayers().getPlayer()));
    } else {
      dnbLayout.setVisibility(View.GONE);
    }
    // Adapters and layout managers are rebuilt on every refresh. The boolean is true for the
    // batting team's players and false for the bowling team's. A one-span vertical
    // StaggeredGridLayoutManager lays rows out as a single column, and disabling nested scrolling
    // leaves the scrolling to the enclosing ScrollView.
    batsmenList.setAdapter(new InningsAdapter(inning1.getBatTeam().getPlayers().getPlayer(), true));
    batsmenList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    batsmenList.setItemAnimator(new DefaultItemAnimator());
    batsmenList.setNestedScrollingEnabled(false);
    this.bowlersList.setAdapter(new InningsAdapter(inning1.getBowlTeam().getPlayers().getPlayer(), false));
    this.bowlersList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    this.bowlersList.setItemAnimator(new DefaultItemAnimator());
    this.bowlersList.setNestedScrollingEnabled(false);

    // The wickets header and list are hidden on every bind; nothing here fills wicketsList.
    wicketsHeader.setVisibility(View.GONE);
    wicketsList.setVisibility(View.GONE);
  }

  LinearLayout nativeAdContainer1;
  LinearLayout nativeAdContainer2;

  /**
   * Must run before any bind method or onDataLoaded, because they dereference these fields. Both
   * team headers route taps to onClick, and pulling the swipe layout calls onRefresh.
   */
  private void bindViews(View view) {
    nativeAdContainer1 = (LinearLayout) view.findViewById(R.id.native_1);
    nativeAdContainer2 = (LinearLayout) view.findViewById(R.id.native_2);

    this.team1ScorecardHeader = (RelativeLayout) view.findViewById(R.id.header_team1_scorecard);
    this.team2ScorecardHeader = (RelativeLayout) view.findViewById(R.id.header_team2_scorecard);
    this.subScorecard = (RelativeLayout) view.findViewById(R.id.lay_subscorecard);
    team1ScorecardHeader.setOnClickListener(this);
    team2ScorecardHeader.setOnClickListener(this);
    this.matchStatusView = (TextView) view.findViewById(R.id.matchstatus);
    scrollView = (ScrollView) view.findViewById(R.id.scroll);
    this.dropdownIcon = (ImageView) view.findViewById(R.id.iv_dropdown);

    this.header = (RelativeLayout) view.findViewById(R.id.header);
    this.numbers = (LinearLayout) view.findViewById(R.id.lay_number);
    this.batsmenList = (RecyclerView) view.findViewById(R.id.recyler_score_batsman);
    this.extrasLayout = (RelativeLayout) view.findViewById(R.id.lay_extras);
    this.totalLayout = (RelativeLayout) view.findViewById(R.id.lay_total);
    this.dnbLayout = (LinearLayout) view.findViewById(R.id.lay_dnb);
    this.bowlerHeader = (RelativeLayout) view.findViewById(R.id.header_bolwer);
    this.numbers1 = (LinearLayout) view.findViewById(R.id.lay_number1);
    this.bowlersList = (RecyclerView) view.findViewById(R.id.recyler_score_bowl);
    this.wicketsHeader = (RelativeLayout) view.findViewById(R.id.header_wickets);
    this.numbers2 = (LinearLayout) view.findViewById(R.id.lay_number2);
    this.wicketsList = (RecyclerView) view.findViewById(R.id.recyler_score_wickets);
    this.dropdownIcon2 = (ImageView) view.findViewById(R.id.iv_dropdown2);

    this.subScorecard2 = (RelativeLayout) view.findViewById(R.id.lay_subscorecard_2);
    this.innings2Header = (RelativeLayout) view.findViewById(R.id.header2);
    this.innings2Numbers = (LinearLayout) view.findViewById(R.id.lay_number222);
    this.innings2BatsmenList = (RecyclerView) view.findViewById(R.id.recyler_score_batsman2);
    this.innings2ExtrasLayout = (RelativeLayout) view.findViewById(R.id.lay_extras2);
    this.innings2TotalLayout = (RelativeLayout) view.findViewById(R.id.lay_total2);
    this.innings2DnbLayout = (LinearLayout) view.findViewById(R.id.lay_dnb2);
    this.innings2BowlerHeader = (RelativeLayout) view.findViewById(R.id.header_bolwer2);
    this.innings2Numbers1 = (LinearLayout) view.findViewById(R.id.lay_number12);
    this.innings2BowlersList = (RecyclerView) view.findViewById(R.id.recyler_score_bowl2);
    this.innings2WicketsHeader = (RelativeLayout) view.findViewById(R.id.header_wickets2);
    this.innings2Numbers2 = (LinearLayout) view.findViewById(R.id.lay_number22);
    this.innings2WicketsList = (RecyclerView) view.findViewById(R.id.recyler_score_wickets2);

    this.team1NameView = (TextView) view.findViewById(R.id.header_tem1_name);
    this.team1ScoreView = (TextView) view.findViewById(R.id.header_tem1_score);
    this.team2NameView = (TextView) view.findViewById(R.id.header_tem2_name);
    this.team2ScoreView = (TextView) view.findViewById(R.id.header_team2_score);

    this.extras1View = (TextView) view.findViewById(R.id.tv_extra_1);
    this.total1View = (TextView) view.findViewById(R.id.tv_total_1);
    this.dnb1View = (TextView) view.findViewById(R.id.tv_dnb_1);

    this.extras2View = (TextView) view.findViewById(R.id.tv_extra_2);
    this.total2View = (TextView) view.findViewById(R.id.tv_total_2);
    this.dnb2View = (TextView) view.findViewById(R.id.tv_dnb_2);
    this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
    this.swipeRefresh.setOnRefreshListener(this);
  }

  /**
   * Mirrors bindFirstInnings for innings index 1, writing to the second-innings views.
   * bindScorecard calls it only when at least two innings exist.
   */
  private void bindSecondInnings(ScorecardResponse response) {
    InningsItem inning2 = response.getScorecard().getInnings().get(1);
    team2NameView.setText(inning2.getBatTeam().getName());
    team2ScoreView.setText(
        inning2.getTotalRuns().trim()
            + "/"
            + inning2.getTotalWickets().trim()
            + " ("
            + inning2.getTotalOvers().trim()
            + ")");
    extras2View.setText(Html.fromHtml(inning2.getExtras().toString()));
    total2View.setText(
        inning2.getTotalRuns().trim()
            + "/"
            + inning2.getTotalWickets().trim()
            + " ("
            + inning2.getTotalOvers().trim()
            + ")");
    if (MatchUtils.getNotOutNames(inning2.getBatTeam().getPlayers().getPlayer()) != "") {
      dnb2View.setText(MatchUtils.getNotOutNames(inning2.getBatTeam().getPlayers().getPlayer()));
    } else {
      this.innings2DnbLayout.setVisibility(View.GONE);
    }
    this.innings2BatsmenList.setAdapter(new InningsAdapter(inning2.getBatTeam().getPlayers().getPlayer(), true));
    this.innings2BatsmenList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    this.innings2BatsmenList.setItemAnimator(new DefaultItemAnimator());
    this.innings2BatsmenList.setNestedScrollingEnabled(false);
    this.innings2BowlersList.setAdapter(new InningsAdapter(inning2.getBowlTeam().getPlayers().getPlayer(), false));
    this.innings2BowlersList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    this.innings2BowlersList.setItemAnimator(new DefaultItemAnimator());
    this.innings2BowlersList.setNestedScrollingEnabled(false);

    innings2WicketsHeader.setVisibility(View.GONE);
    innings2WicketsList.setVisibility(View.GONE);
  }

  ScrollView scrollView;
  TextView matchStatusView;
  private ImageView dropdownIcon;
  private RelativeLayout team1ScorecardHeader;
  private RelativeLayout subScorecard;
  private RelativeLayout header;
  private LinearLayout numbers;
  private RecyclerView batsmenList;
  private RelativeLayout extrasLayout;
  private RelativeLayout totalLayout;
  private LinearLayout dnbLayout;
  private RelativeLayout bowlerHeader;
  private LinearLayout numbers1;
  private RecyclerView bowlersList;
  private RelativeLayout wicketsHeader;
  private LinearLayout numbers2;
  private RecyclerView wicketsList;
  private ImageView dropdownIcon2;
  private RelativeLayout team2ScorecardHeader;
  private RelativeLayout subScorecard2;

  /**
   * Every successful load destroys the previous native ad and creates and requests a new one, so
   * onAdLoaded renders whichever ad is current. Data that does not fit the scorecard is logged and
   * leaves the screen as it was. Even when data is null, the spinner is cleared and the next run is
   * posted 8000 ms later whenever isAdded() passes, replacing any run already queued.
   */
  @Override protected void onDataLoaded(Object data) {
    if (data != null) {
      // Logs the id of the ad about to be replaced, or an empty id before the first load.
      Log.e("nativeAd", (nativeAd != null ? nativeAd.getId() : "") + ":");
      if (nativeAd != null) {
        nativeAd.destroy();
      }
      nativeAd = createNativeAd();
      nativeAd.setAdListener(this);
      nativeAd.loadAd();
      // The ad request is sent before parsing, so a payload that fails to parse still triggers a
      // new ad.
      try {
        bindScorecard(gson.fromJson(data.toString(), ScorecardResponse.class));
      } catch (JsonSyntaxException e) {
        Log.e("error", e + ":");
      }
    }
    // Clears the spinner from a pull-to-refresh started in onRefresh.
    if (swipeRefresh.isRefreshing()) {
      swipeRefresh.setRefreshing(false);
    }
    if (isAdded()) {
      handler.removeCallbacks(refreshRunnable);
      handler.postDelayed(refreshRunnable, 8000);
    }
    hideProgress();
  }

  /**
   * Receives the result of the connectivity check started in initViews or onRetry. When online, a
   * run is posted at once, starting the refresh chain, and progress stays up until onDataLoaded
   * hides it. When offline, progress is hidden, the no-internet view is shown and no run is
   * queued.
   */
  @Override public void onChanged(boolean isOnline) {
    if (isOnline) {
      handler.post(refreshRunnable);
      hideNoInternet();
    } else {
      hideProgress();
      showNoInternet();
    }
  }

  /**
   * Shows progress again and repeats the connectivity check, so recovery goes back through
   * onChanged.
   */
  @Override protected void onRetry() {
    showProgress();
    new InternetCheckTask(this).execute();
  }

  @Override protected int getLayoutId() {
    return R.layout.frag_scorecard;
  }

  /**
   * Views are bound before the check starts, because its outcome leads to onChanged and
   * onDataLoaded, which both use them.
   */
  @Override protected void initViews(View view) {
    RateThisApp.showRateDialogIfNeeded(activity, R.style.nikss);
    bindViews(view);
    showProgress();
    new InternetCheckTask(this).execute();
  }

  /**
   * When the page becomes visible, a new Handler on the calling thread scrolls the scorecard back
   * to the top 100 ms later.
   */
  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          scrollView.smoothScrollTo(0, 0);
        }
      }, 100);
    }
  }

  @Override public void onAdClicked(Ad ad) {

  }

  /**
   * Renders the nativeAd field rather than the ad argument, at the 120 height preset, replacing
   * whatever the first container held. If render throws, the exception is logged and the container
   * keeps its old content.
   */
  @Override public void onAdLoaded(Ad ad) {

    if (nativeAd != null && nativeAdContainer1 != null) {
      try {
        View view = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_120);
        nativeAdContainer1.removeAllViews();
        nativeAdContainer1.addView(view);
      } catch (Exception e) {
        Log.e("error", e + ":");
      }
    }
  }

  /**
   * Tapping the header of an open panel collapses just that panel. Tapping a closed one expands it
   * and collapses the other; for example, with team 1 open, a tap on team 2 leaves team1Expanded
   * false and team2Expanded true. The break inside each if only leaves the switch, so
   * super.onClick and the delayed scroll to the top still run for every click.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.header_team1_scorecard:

        autoToggleEnabled = false;
        if (team1Expanded) {
          ViewAnimations.collapse(subScorecard);
          team1Expanded = false;
          break;
        }
        ViewAnimations.expand(subScorecard);
        team1Expanded = true;
        team2Expanded = false;

        ViewAnimations.collapse(subScorecard2);

        break;
      case R.id.header_team2_scorecard:

        autoToggleEnabled = false;
        if (team2Expanded) {
          ViewAnimations.collapse(subScorecard2);
          team2Expanded = false;
          break;
        }

        ViewAnimations.expand(subScorecard2);
        team2Expanded = true;
        team1Expanded = false;

        ViewAnimations.collapse(subScorecard);
        break;

    }
    super.onClick(v);
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        scrollView.smoothScrollTo(0, 0);
      }
    }, 500);
  }

  @Override public void onError(Ad ad, AdError adError) {

  }

  @Override public void onLoggingImpression(Ad ad) {

  }

  /**
   * Starts a fetch at once. The spinner is cleared in onDataLoaded, which also re-queues the timed
   * run.
   */
  @Override public void onRefresh() {
    handler.post(refreshRunnable);
  }
}
