/*
 * Base class for fragments hosted by MainActivity. It inflates the subclass layout and wires an
 * optional no-internet panel and retry button. It also offers a background page fetch whose
 * outcome reaches the subclass through onDataLoaded on the main thread. Subclasses supply the
 * layout id, look up their own views in initViews, and react to retry clicks in onRetry.
 * ContentFetchTask downloads a page with Jsoup off the main thread, then passes the parsed
 * document, a string built from it, or null.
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

import era.soft.criclive.MainActivity;
import era.soft.criclive.R;
import era.soft.criclive.util.CricketUtils;

import java.io.IOException;

import org.jsoup.nodes.Document;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach, which runs before onCreateView, so subclasses can use it inside initViews;
     * it stays null when the host is not a MainActivity.
     */
    public MainActivity activity;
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
        // Either view may be missing from a subclass layout, so every later use of these fields
        // checks for null first.
        noInternetLayout = view.findViewById(R.id.lay_nointernet);
        retryButton = view.findViewById(R.id.tryagain);
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
        // Called after the shared views are found and the retry listener is set, so subclasses see
        // them already in place.
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    public void showProgress() {
        // Cancels any dialog still showing first, so repeated calls do not leave an earlier
        // visible dialog behind when the field is overwritten.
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

        // Only the retry button id is handled; clicks from any other view registered with this
        // listener are ignored.
        switch (v.getId()) {
            case R.id.tryagain:
                onRetry();
                break;

        }
    }


    /**
     * Untyped AsyncTask: doInBackground stores the download in the document field and returns
     * null, and onPostExecute reads that field on the main thread.
     */
    class ContentFetchTask extends AsyncTask {

        String url;
        Document document = null;
        boolean parseJson = false;

        public ContentFetchTask(String url, boolean json) {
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
                    document = org.jsoup.Jsoup.connect(url).get();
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
            // A null url or a failed download leaves document null, which becomes
            // onDataLoaded(null), so every subclass must accept a null result.
            if (document != null) {
                if (parseJson) {
                    // In JSON mode the full HTML text of the page goes through
                    // CricketUtils.buildInningsQuery on the main thread, and the returned string
                    // is delivered.
                    String json = CricketUtils.buildInningsQuery(document.toString());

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
