// Stand-in for the RateThisApp library: the rate-this-app prompt. It counts app starts and days
// since install in the preferences file "rate_prompt" and, when both limits are reached, asks the
// user once.
package com.kobakei.ratethisapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {
    private static final String PREFS = "rate_prompt";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config;
    // This app start, not yet counted in the preferences (init has no Context).
    private static boolean launchPending;
    // Set once the dialog was shown in this app start, so the second screen does not show it again.
    private static boolean shownThisStart;

    private RateThisApp() {
    }

    /** Sets the configuration; called once per app start. */
    public static synchronized void init(Config config) {
        RateThisApp.config = config;
        launchPending = true;
        shownThisStart = false;
    }

    /** Shows the rate dialog if it is due; returns whether it was shown. */
    public static synchronized boolean showRateDialogIfNeeded(final Context context, int themeResId) {
        if (config == null || context == null) {
            return false;
        }
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, now);
        }
        if (launchPending) {
            editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
            launchPending = false;
        }
        editor.apply();

        if (shownThisStart || !isDue(prefs, now)) {
            return false;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return false;
        }
        new AlertDialog.Builder(context, themeResId)
                .setTitle(config.titleRes)
                .setMessage(config.messageRes)
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        openStore(context);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0).apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
        shownThisStart = true;
        return true;
    }

    private static boolean isDue(SharedPreferences prefs, long now) {
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return false;
        }
        if (prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launches) {
            return false;
        }
        long installDate = prefs.getLong(KEY_INSTALL_DATE, now);
        return now - installDate >= config.days * DAY_MILLIS;
    }

    private static void openStore(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app on this device.
        }
    }

    /** The prompt's configuration. */
    public static class Config {
        final int days;
        final int launches;
        int titleRes;
        int messageRes;

        public Config(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }

        /** Sets the title string resource. */
        public void setTitle(int titleRes) {
            this.titleRes = titleRes;
        }

        /** Sets the message string resource. */
        public void setMessage(int messageRes) {
            this.messageRes = messageRes;
        }
    }
}
