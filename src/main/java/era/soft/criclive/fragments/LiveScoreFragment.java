/*
 * Loads a match's commentary and shows it in a list with native ads mixed in, after first checking
 * the network. InternetCheckTask reports back through onChanged. When connected, refreshTask runs
 * LiveScoreTask, which fetches the page for activity.match. It turns the HTML into a query with
 * buildCommentaryQuery and parses that with gson into a CommentaryResponse. The first usable
 * result builds the adapter chain, and later results replace the items inside it.
 */
package era.soft.criclive.fragments;

import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.JsonSyntaxException;

import org.jsoup.nodes.Document;

import era.soft.criclive.R;
import era.soft.criclive.adapter.CommentryAdapter;
import era.soft.criclive.adapter.FacebookAdAdapter;
import era.soft.criclive.api.BooleanListener;
import era.soft.criclive.model.CommentaryResponse;
import era.soft.criclive.model.Innings;
import era.soft.criclive.util.InternetCheckTask;

import java.io.IOException;
import java.util.List;

import static era.soft.criclive.util.CricketUtils.buildCommentaryQuery;
import static era.soft.criclive.util.CricketUtils.buildMatchFileName;

/**
 * Commentary screen for activity.match. It checks connectivity first, then reloads every 8000 ms
 * while isAdded() holds. Swipe-to-refresh triggers an extra load.
 */
public class LiveScoreFragment extends BaseScoreFragment implements SwipeRefreshLayout.OnRefreshListener, BooleanListener {
    private RecyclerView recycler;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Created once, on the first load that yields innings, and reused so later loads only swap its
     * items.
     */
    CommentryAdapter liveAdapter;
    /**
     * Wraps liveAdapter and inserts native ads with an ad interval of 8. It stays null until the
     * first successful load, which is why onDestroy checks it.
     */
    FacebookAdAdapter cardAdapter;
    final Handler handler = new Handler();
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            new LiveScoreTask().execute();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.frag_livescore;
    }

    private void bindViews(View view) {
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe);
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onDataLoaded(Object data) {

    }

    @Override
    protected void onRetry() {
        // Repeats the same connectivity check that initViews starts, with the progress indicator
        // shown again.
        showProgress();
        new InternetCheckTask(this).execute();
    }

    @Override
    protected void initViews(View view) {
        bindViews(view);
        showProgress();
        new InternetCheckTask(this).execute();
    }

    @Override
    public void onDestroy() {
        if (cardAdapter != null)
            cardAdapter.disableAds();
        super.onDestroy();
    }

    @Override
    public void onChanged(boolean connected) {
        if (connected) {
            hideNoInternet();
            // Starts the load loop. Each completed LiveScoreTask queues the next one.
            handler.post(refreshTask);
        } else {
            hideProgress();
            showNoInternet();
        }
    }

    @Override
    public void onRefresh() {
        // A swipe starts a load right away. Its onPostExecute stops the refresh spinner and queues
        // the following load.
        handler.post(refreshTask);
    }

    class LiveScoreTask extends AsyncTask {
        Document document = null;
        List<Innings> innings;
        CommentaryResponse response;

        @Override
        protected Object doInBackground(Object[] params) {
            // The file name is built from the activity's current match with the argument 0. Each
            // load reads activity.match afresh.
            String url = buildMatchFileName(activity, activity.match, 0);

            try {
                document = org.jsoup.Jsoup.connect(url).get();
                // A JsonSyntaxException from gson lands in the same catch as a network
                // IOException, leaving response null.
                response = gson.fromJson(buildCommentaryQuery(document.toString()), CommentaryResponse.class);

            } catch (Error err) {
                err.printStackTrace();
            } catch (IOException | JsonSyntaxException e) {
                Log.e("error", e + ":");
            }
            return null;

        }


        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // response is null when the fetch or parse failed. innings then stays null and the
            // list is left as it was.
            if (response != null)
                innings = response.getCommentary().getInnings();
            if (document != null) {
                if (innings != null) {
                    // The first result also sets the layout manager and animator. Later results go
                    // through updateItems, so the ad wrapper is not rebuilt.
                    if (liveAdapter == null) {
                        liveAdapter = new CommentryAdapter(activity, innings);
                        cardAdapter = FacebookAdAdapter.Builder.create(activity.getResources().getString(R.string.native_3), liveAdapter).setContext(activity).setAdInterval(8).build();
                        recycler.setAdapter(cardAdapter);
                        recycler.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
                        recycler.setItemAnimator(new DefaultItemAnimator());
                    } else {
                        liveAdapter.updateItems(innings);
                    }
                }
            }
            // Runs on every completion, success or failure, so a pull-to-refresh spinner never
            // stays visible.
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
            // The next load is queued 8000 ms after this one completes, replacing any load already
            // queued, so only one request runs at a time.
            if (isAdded()) {
                handler.removeCallbacks(refreshTask);
                handler.postDelayed(refreshTask, 8000);
            }
            // Also runs after a failed load, so the progress shown by initViews or onRetry is
            // always dismissed.
            hideProgress();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

}
