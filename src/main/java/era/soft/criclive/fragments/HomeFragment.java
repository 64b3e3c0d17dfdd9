/*
 * Home screen made of a match pager from local data, a news list from stored preferences, and a
 * scraped page whose highlight texts are written onto stored matches. initViews starts the page
 * fetch, fills the pager and shows stored news, or the no-internet panel when none is stored. A
 * retry starts InternetCheckTask with this fragment as its BooleanListener. onChanged(true) then
 * requests news and polls the store every 2.5 seconds on the main-thread handler until articles
 * appear. Ads in the news adapter are disabled in onPause and re-enabled in onResume, tracked by
 * isResumed.
 */
package era.soft.criclive.fragments;

import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import era.soft.criclive.R;
import era.soft.criclive.adapter.FacebookAdAdapter;
import era.soft.criclive.adapter.NewsAdapter;
import era.soft.criclive.adapter.ScorecardPagerAdapter;
import era.soft.criclive.api.BooleanListener;
import era.soft.criclive.model.Article;
import era.soft.criclive.model.Match;
import era.soft.criclive.service.ContentLoader;
import era.soft.criclive.util.CricketUtils;
import era.soft.criclive.util.InternetCheckTask;
import era.soft.criclive.util.MatchUtils;
import era.soft.criclive.util.PreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;

public class HomeFragment extends BaseFragment implements BooleanListener {


    private ViewPager topPager;
    private RecyclerView newsRecycler;
    PreferencesHelper newsStore;
    List<Match> topList = new ArrayList<>();
    ScorecardPagerAdapter pagerAdapter;

    Handler handler = new Handler();

    /**
     * False only between onPause and the next onResume while a news adapter exists; each newly
     * built news adapter sets it back to true.
     */
    boolean isResumed = true;

    FacebookAdAdapter newsAdapter;


    private void loadNews() {
        ArrayList<Article> articleList = newsStore.getObjectList("news", Article.class);
        // An empty store shows the no-internet panel instead of an empty list; the poll started
        // from onChanged fills the list later.
        if (articleList.size() == 0) {
            showNoInternet();
        } else {
            hideNoInternet();
            NewsAdapter articleAdapter = new NewsAdapter(activity, articleList, true);
            isResumed = true;
            newsAdapter = FacebookAdAdapter.Builder.create(activity.getResources().getString(R.string.native_2), articleAdapter).setContext(
                    activity).setAdInterval(4).build();
            newsRecycler.setAdapter(newsAdapter);
        }

    }

    private void setupTopPager() {


        // The grouped lists are read by index only, so MatchUtils must return at least two groups
        // or these lines throw.
        List<List<Match>> groupedMatches = MatchUtils.groupMatchesByStatus();

        topList.clear();
        // Group 1 is added before group 0, so its matches come first in the pager.
        topList.addAll((groupedMatches.get(1)));
        topList.addAll((groupedMatches.get(0)));
        pagerAdapter = new ScorecardPagerAdapter(getChildFragmentManager(), CricketUtils.dpToPx(2, activity),topList);
        topPager.setPageMargin((int) CricketUtils.dpToPx(10, activity));
        topPager.setAdapter(pagerAdapter);
        // ViewPager keeps up to 3 pages on each side of the current one alive instead of
        // recreating them.
        topPager.setOffscreenPageLimit(3);

    }


    // Polls the stored news until it is available, then shows it; one poll is queued at a time
    private void scheduleNewsRefresh() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<Article> articleList = newsStore.getObjectList("news", Article.class);
                if (articleList.size() == 0) {

                    // An empty store reposts the same check, so polling repeats every 2500 ms
                    // until articles appear or onDestroyView clears the handler.
                    scheduleNewsRefresh();
                } else {
                    // The adapter is built only while the fragment is still attached, since the
                    // delay may outlast the fragment.
                    if (isAdded()) {
                        hideNoInternet();
                        isResumed = true;
                        NewsAdapter articleAdapter = new NewsAdapter(activity, articleList, true);
                        newsAdapter = FacebookAdAdapter.Builder.create(activity.getResources().getString(R.string.native_2), articleAdapter).setContext(
                                activity).setAdInterval(4).build();
                        newsRecycler.setAdapter(newsAdapter);
                    }
                }
            }
        }, 2500);
    }


    private void initNewsViews(View view) {
        topPager = view.findViewById(R.id.pager_top);
        newsRecycler = view.findViewById(R.id.recycle_news);
        newsRecycler.setLayoutManager(new LinearLayoutManager(activity));
        newsRecycler.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void onDataLoaded(final Object result) {

        if (result != null) {

            // A plain thread keeps the database reads and writes off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Document response = ((Document) result);
                    // The i-th highlight text is written onto the i-th match in query order. For
                    // example, three texts update the first three stored matches, so there must be
                    // at least as many matches as texts.
                    List<String> results = response.getElementsByClass("cbz-ui-highlight").eachText();
                    List<Match> matches = SQLite.select().from(Match.class).queryList();
                    for (int i = 0; i < results.size(); i++) {

                        Match match = matches.get(i);
                        match.setResult(results.get(i));
                        match.save();


                    }

                }
            }).start();


        }
    }

    @Override
    public void onChanged(boolean visible) {

        if (visible) {
            // Only a true value acts; false leaves the screen as it is.
            MatchUtils.fetchNews(activity);
            scheduleNewsRefresh();
        }
    }

    @Override
    protected void onRetry() {

        new InternetCheckTask(this).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home;
    }

    @Override
    protected void initViews(View view) {

        // Must be created before loadNews at the end of this method reads from it.
        newsStore = new PreferencesHelper(activity);

        activity.setTitle(activity.getResources().getString(R.string.app_name));
        // Keeps the host's bottom navigation in step with this screen whenever the view is
        // created.
        activity.selectedNavItemId = R.id.nav_b_home;
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_home);
        initNewsViews(view);

        String url = ContentLoader.buildSeriesUrl(activity);
        // The false flag makes onDataLoaded receive the parsed Document rather than a string.
        ContentFetchTask contentFetchTask = new ContentFetchTask(url, false);
        contentFetchTask.execute();
        setupTopPager();
        loadNews();

    }

    @Override
    public void onDestroyView() {
        // Removes any queued news poll, so it cannot run against views that are being destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Ads are re-enabled only when onPause actually disabled them, which is when isResumed was
        // set to false.
        if (newsAdapter != null && !isResumed) {
            isResumed = true;
            newsAdapter.enableAds();
        }

        super.onResume();

    }

    @Override
    public void onPause() {
        if (newsAdapter != null) {
            newsAdapter.disableAds();

            isResumed = false;
        }
        super.onPause();

    }
}
