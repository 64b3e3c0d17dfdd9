/*
 * Shows a points table scraped from a web page, with one native ad above it. initViews shows
 * progress, starts the ad load and runs InternetCheckTask, which answers through onChanged. When
 * connected, PointTableLoadTask fetches the page from ContentLoader.buildMainUrl and collects the
 * team names and their cells. parseTeams turns those into PointTableRow objects, and showTable
 * binds them. A null row list, from either a fetch or a parse failure, makes the fragment show a
 * toast and go back.
 */
package era.soft.criclive.fragments;

import android.os.AsyncTask;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import org.jsoup.nodes.Document;

import era.soft.criclive.R;
import era.soft.criclive.adapter.PointTableAdapter;
import era.soft.criclive.api.BooleanListener;
import era.soft.criclive.service.ContentLoader;
import era.soft.criclive.model.PointTableRow;
import era.soft.criclive.util.InternetCheckTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static era.soft.criclive.util.CricketUtils.partitionList;

public class PointTableFragment extends BaseFragment implements AdListener, BooleanListener {

    /**
     * Gets a fresh PointTableAdapter each time showTable runs.
     */
    private RecyclerView pointTable;
    private RelativeLayout pointTableContainer;
    private LinearLayout adContainer;
    private NativeAd nativeAd;

    @Override
    protected void onDataLoaded(Object data) {

    }

    /**
     * Builds one row per team. Row i takes headerNames.get(i) and the seven values of
     * partList.get(i).
     */
    private List<PointTableRow> parseTeams(List<String> columnData, List<String> headerNames) {
        List<PointTableRow> teams = new ArrayList<>();
        // null rather than an empty list, so the load task treats it as a failure, as it does a
        // page whose cells are not seven for each team.
        if (headerNames.size() == 0 || columnData.size() != 7 * headerNames.size())
            return null;
        // For example, 4 names need exactly 28 cells, and 27 would have returned null above. The
        // 28 cells go to partitionList with the team count 4, and each part supplies row.get(0) to
        // row.get(6) for one team.
        List<List<String>> partList = partitionList(columnData, headerNames.size());
        for (int i = 0; i < partList.size(); i++) {
            List<String> row = partList.get(i);
            teams.add(new PointTableRow(headerNames.get(i), row.get(0),
                    row.get(1), row.get(2), row.get(3),
                    row.get(4),row.get(5),row.get(6)));

        }
        return teams;
    }

    private void showTable(List<PointTableRow> rows) {
        // The table container becomes visible only once rows exist.
        pointTableContainer.setVisibility(View.VISIBLE);
        PointTableAdapter adapter = new PointTableAdapter(rows);
        pointTable.setAdapter(adapter);
        pointTable.setLayoutManager(new LinearLayoutManager(activity));
        pointTable.setItemAnimator(new DefaultItemAnimator());

    }

    private void bindViews(View view) {
        activity.setTitle("Point Table");
        adContainer = (LinearLayout) view.findViewById(R.id.nativeads);
        pointTable = (RecyclerView) view.findViewById(R.id.recycle_point_table);
        pointTableContainer = (RelativeLayout) view.findViewById(R.id.lay_pointtable);
        // The progress shown here is hidden either in PointTableLoadTask.onPostExecute or when
        // onChanged reports no connection.
        showProgress();
    }

    @Override
    protected void onRetry() {
        showProgress();
        new InternetCheckTask(this).execute();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_pointtable;
    }

    @Override
    protected void initViews(View view) {
        activity.selectedNavItemId = R.id.nav_b_pointtable;
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_pointtable);
        bindViews(view);
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.native_1));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
        new InternetCheckTask(this).execute();

    }

    @Override
    public void onDestroyView() {
        // nativeAd is created in initViews, so it exists by the time the view is destroyed.
        nativeAd.destroy();
        super.onDestroyView();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        try {
            // Any exception while rendering or adding the ad is caught, so a failed ad leaves the
            // table unaffected.
            View adView = NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_120);

            adContainer.addView(adView);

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
    public void onChanged(boolean connected) {
        if (connected) {
            hideNoInternet();
            // The load task runs only after a positive connectivity check.
            new PointTableLoadTask().execute();
        } else {
            //Show internet error to communicate this to user.
            hideProgress();
            showNoInternet();
        }
    }

    class PointTableLoadTask extends AsyncTask {
        List<PointTableRow> teams;

        @Override
        protected Object doInBackground(Object[] params) {
            //load only html data.
            String url = ContentLoader.buildMainUrl(activity);
            try {
                Document document = org.jsoup.Jsoup.connect(url).get();
                // eachText returns the texts in document order, which parseTeams relies on to line
                // the cells up with the names.
                List<String> columnData = document.getElementsByClass("cb-srs-pnts-td").eachText();
                List<String> names = document.getElementsByClass("cb-srs-pnts-name").eachText();
                // teams stays null if the fetch throws an IOException or a caught Error, or if
                // parseTeams rejects the cell count.
                teams = parseTeams(columnData, names);

            } catch (Error err) {
                err.printStackTrace();
            } catch (IOException e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            hideProgress();
            // Every failure, including a page whose cell count does not match, shows the same
            // connection toast and leaves the screen.
            if (teams == null) {
                Toast.makeText(activity, "Turn on Your Internet Connection", Toast.LENGTH_SHORT).show();
                activity.onBackPressed();
            } else {
                showTable(teams);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }


}
