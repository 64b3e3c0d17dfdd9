/*
 * Base class for fragments hosted by ScoreActivity. It shares the layout, retry and progress
 * handling used for main-screen fragments, but its fetch task also does the JSON work on the
 * background thread. Subclasses give the layout id, look up views in initViews and handle retries
 * in onRetry. JsonFetchTask downloads a page and, in JSON mode, builds a scorecard string, strips
 * empty top-level entries and re-serializes it. onPostExecute hands the subclass the JSON string,
 * the raw document or null.
 */
package era.soft.criclive.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import era.soft.criclive.R;
import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.util.CricketUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.jsoup.nodes.Document;

public abstract class BaseScoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only when the host is a ScoreActivity; onAttach runs before onCreateView, so initViews
     * may read it.
     */
    public ScoreActivity activity;
    Gson gson = new Gson();

    LinearLayout noInternetLayout;
    private ProgressDialog progressDialog;
    protected abstract int getLayoutId();

    protected abstract void onDataLoaded(Object result);

    protected abstract void initViews(View view);

    protected abstract void onRetry();

    AppCompatButton retryButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);
        // Both lookups may return null for layouts without these views; the show, hide and
        // listener code all check for that.
        noInternetLayout = view.findViewById(R.id.lay_nointernet);
        retryButton = view.findViewById(R.id.tryagain);
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
        // Runs last, so the subclass finds the shared views and the retry listener already set.
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScoreActivity) {
            activity = (ScoreActivity) context;
        }
    }

    public void showProgress() {
        // The previous dialog is cancelled before a new one is created, so at most one dialog is
        // tracked in the field.
        hideProgress();
        progressDialog = CricketUtils.createProgressDialog(getContext());

    }

    public void showNoInternet() {

        if (noInternetLayout != null) {
            noInternetLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void hideNoInternet() {

        if (noInternetLayout != null) {
            noInternetLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // Only clicks on the retry button trigger onRetry; any other view id falls through.
        switch (v.getId()) {
            case R.id.tryagain:
                onRetry();
                break;

        }
    }


    /**
     * doInBackground fills the document and json fields and returns null; onPostExecute reads
     * those fields on the main thread.
     */
    class JsonFetchTask extends AsyncTask {

        String url;
        String json;
        Document document = null;
        boolean parseJson = false;

        public JsonFetchTask(String url, boolean json) {
            this.url = url;
            parseJson = json;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {

            try {
                if (url != null) {
                    // A network failure throws IOException here, so document stays null and the
                    // JSON steps below are skipped.
                    document = org.jsoup.Jsoup.connect(url).get();

                    if (document != null) {

                        if (parseJson) {

                            // The whole page HTML is turned into a scorecard JSON string by
                            // CricketUtils before being parsed as a generic map.
                            String scorecardJson = CricketUtils.buildScorecardQuery(document.toString());
                            // The anonymous TypeToken subclass keeps the generic type Map<String,
                            // Object>, so Gson builds nested maps, lists, strings, numbers and
                            // booleans.
                            Type mapType = new TypeToken<Map<String, Object>>() {
                            }.getType();
                            // Gson deserializes JSON numbers under Object as Double, so a value 12
                            // comes back as 12.0 in the output.
                            Map<String, Object> map = new Gson().fromJson(scorecardJson, mapType);

                            // Drop null values and empty lists before re-serializing
                            for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext();) {
                                // Only top-level entries are checked. For example,
                                // {"a":null,"b":[],"c":[1]} becomes {"c":[1.0]}, while empty
                                // nested objects and empty strings are kept.
                                Map.Entry<String, Object> entry = it.next();
                                if (entry.getValue() == null) {
                                    it.remove();
                                } else if ((entry.getValue().getClass().equals(ArrayList.class))) {
                                    if (((ArrayList) entry.getValue()).size() == 0) {
                                        it.remove();
                                    }
                                }
                            }
                            // Top-level nulls were already removed, so serializeNulls only keeps
                            // nulls nested inside the values that remain.
                            json = new GsonBuilder().serializeNulls().create().toJson(map);

                        }
                    }


                }

            } catch (Error error) {
                error.printStackTrace();
            } catch (IOException e) {

                Log.e("error", e +":");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // If an Error is thrown after the download, document is set but json is still null, so
            // JSON mode delivers null in that case too.
            if (document != null) {
                if (parseJson) {

                    onDataLoaded(json);

                } else {

                    onDataLoaded(document);
                }


            } else {
                onDataLoaded(null);
            }
        }
    }


}
