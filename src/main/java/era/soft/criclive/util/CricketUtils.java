/*
 * Static helpers for screen units, dialogs, per-match file names, local files, list chunking and
 * query strings. buildMatchFileName combines getTeamCode, the match's date fields and xorDecode
 * into a bare file name. readFileContents takes such a bare name and resolves it under the app's
 * files directory. The three build…Query methods compose path-query strings through
 * PathQueryBuilder.
 */
package era.soft.criclive.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.view.Window;

import era.soft.criclive.R;
import era.soft.criclive.adapter.ScoreActivity;
import era.soft.criclive.model.Match;

import lib.query.path.builder.PathQueryBuilder;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class CricketUtils {

    /**
     * Multiplies dp by the screen density without rounding; for example, 8 dp at density 2.0 gives
     * 16.0 px.
     */
    public static float dpToPx(int dp, Context context) {
        Resources r = context.getResources();
     return dp * r.getDisplayMetrics().density;
    }

    /**
     * Builds, but does not show, an untitled dialog from the backdialogue layout and wires its no
     * and yes buttons to the given listeners. Because it is not cancelable, back presses do not
     * close it, so the listeners are the way out.
     */
    public static Dialog createConfirmDialog(AppCompatActivity context, View.OnClickListener negative, View.OnClickListener positive) {
        Dialog confirmDialog = new Dialog(context);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setCancelable(false);
        confirmDialog.setContentView(R.layout.backdialogue);
        AppCompatButton no = confirmDialog.findViewById(R.id.btn_no);
        AppCompatButton yes = confirmDialog.findViewById(R.id.btn_yes);
        no.setOnClickListener(negative);
        yes.setOnClickListener(positive);
        return confirmDialog;
    }

    /**
     * The dialog is shown first so that its window exists. Its background is then made transparent
     * and its content replaced by the progress_dialog layout; it cannot be cancelled by back or
     * outside taps.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        progressDialog.setContentView(R.layout.progress_dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        return progressDialog;
    }

    /**
     * The name is built from the first team's code, "_", the second team's code, "_", the
     * upper-cased month and the day token, placed between the xorDecode prefix and suffix. For
     * example, description "Mumbai vs Chennai, 1st match", monthYear "Apr,2018" and date "Sat 07"
     * give the middle part MI_CSK_APR07.
     */
    public static String buildMatchFileName(ScoreActivity activity, Match match, int feedType) {
        // The description must contain " vs " before its first comma and the date must contain a
        // space; otherwise the indexing below throws ArrayIndexOutOfBoundsException.
        String teamPair = match.getDescription().split(",")[0];
        String[] teams = teamPair.split(" vs ");
        String month = match.getMonthYear().split(",")[0];
        String monthYear = month.toUpperCase();
        String[] dates = match.getDate().split(" ");
        String date = dates[1];
        String fileName = "";
        // Feed types 0, 1 and any value other than 2 or 3 build the same name; types 2 and 3
        // return an empty string.
        switch (feedType){
            case 0:
                fileName=  xorDecode("") +getTeamCode(teams[0])+"_"+getTeamCode(teams[1])+"_"+monthYear+date+xorDecode("");
                break;
            case 1:
                fileName=  xorDecode("") +getTeamCode(teams[0])+"_"+getTeamCode(teams[1])+"_"+monthYear+date+xorDecode("");
                break;
            case 2:
                break;
            case 3:
                break;
            default:
                    fileName=  xorDecode("") +
                        getTeamCode(teams[0])
                        +"_"
                        +getTeamCode(teams[1])
                        +"_"
                        +monthYear
                        +date
                        +xorDecode("");
                break;
        }
            return fileName;
    }


    /**
     * Maps a city name to its team code by exact, case-sensitive match and is the reverse of
     * MatchUtils.getTeamFullName. Unknown names return the four-letter text "null", not a null
     * reference.
     */
    public static String getTeamCode(String team) {
        switch (team) {
            case "Hyderabad":
                return "SRH";
            case "Rajasthan":
                return "RR";
            case "Bangalore":
                return "RCB";
            case "Kolkata":
                return "KKR";
            case "Delhi":
                return "DD";
            case "Punjab":
                return "KXIP";
            case "Mumbai":
                return "MI";
            case "Chennai":
                return "CSK";
        }
        return "null";
    }


    /**
     * Reads the whole file under the app's files directory and decodes it as UTF-8. It returns
     * null if the file cannot be opened or read.
     */
    public static String readFileContents(String fileName, Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        try {
            InputStream stream = new BufferedInputStream(new FileInputStream(new File(contextWrapper.getFilesDir() + "/" + fileName)));
            // The buffer is sized from available(), which for a local file stream is the number of
            // bytes left to read, and is then filled by a single read call.
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Splits the list into at most size chunks, each a copy, whose lengths differ by at most one.
     * The first count % size chunks take one extra item. For example, 7 items with size 3 give
     * chunkSize 2 and leftOver 1, so the chunks hold 3, 2 and 2 items. An empty list gives an
     * empty result, and a size of 0 throws ArithmeticException.
     */
    public static <T> List<List<T>> partitionList(List<T> collection, int size) {
        final List<List<T>> result = new ArrayList<>();
        int chunkSize = collection.size() / size;
        int leftOver = collection.size() % size;
        int position = 0;

        while (position < collection.size()) {
            // Once leftOver has dropped to zero or below, every later chunk takes exactly
            // chunkSize items. With fewer items than size, chunkSize is 0 and each chunk holds one
            // item.
            int take = chunkSize + (leftOver > 0 ? 1 : 0);
            List<T> toAdd = new ArrayList<>(collection.subList(position, Math.min(collection.size(), position + take)));

            result.add(toAdd);

            position += take;
            leftOver--;
        }

        return result;
    }

    /**
     * Adds only the commentary innings path to the base URL.
     */
    public static String buildCommentaryQuery(String baseUrl) {
        return new PathQueryBuilder(baseUrl).addPath("/commentary/innings")
                .build().asString();
    }

    /**
     * Adds the innings and current-bowler paths and registers the fall-of-wickets path twice, once
     * through addArrayPath and once through addNestedPath.
     */
    public static String buildScorecardQuery(String baseUrl) {
        return new PathQueryBuilder(baseUrl).addPath("/scorecard/innings")
                .addPath("/scorecard/currentscores/bowler")
                .addArrayPath("/scorecard/innings/fallofwickets")
                .addNestedPath("/scorecard/innings/fallofwickets")
                .build().asString();
    }

    /**
     * Builds the query from the base URL with no paths added.
     */
    public static String buildInningsQuery(String baseUrl) {
        return new PathQueryBuilder(baseUrl).build()
                .asString();
    }

    /**
     * XORs each character of text with the key character at the same index modulo the key length
     * and returns the resulting characters in order.
     */
    public static String xorDecode(String text)
    {
       char []key={};
        String encmsg = "";
        StringBuilder enc = new StringBuilder(encmsg);
        for (int i = 0; i < text.length(); i++) {
            char a = text.charAt(i);
            char b = key[i % key.length];
            char c = (char) (a ^ b);
            enc.append(c);
        }
        encmsg = enc.toString();
        return encmsg;
    }
}
