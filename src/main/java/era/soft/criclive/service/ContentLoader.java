/*
 * Static helpers for network setup, URLs and start-up assets. createApi builds a Retrofit client
 * with a Gson converter around a base URL from SiteUrls. buildMainUrl and buildSeriesUrl assemble
 * URLs from string resources in a fixed order. runAssetExtraction copies a zip from the APK assets
 * into the app files directory on a background thread and unpacks it there. The task then reports
 * the outcome to the given ToggleListener on the main thread.
 */
package era.soft.criclive.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import era.soft.criclive.R;
import era.soft.criclive.SplashActivity;
import era.soft.criclive.fragments.SiteUrls;
import era.soft.criclive.api.BatInterface;
import era.soft.criclive.api.ToggleListener;
import era.soft.criclive.util.CricketUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ContentLoader {

    /**
     * Overwritten by each createRetrofit call, so it only ever holds the most recently built
     * client.
     */
    private static Retrofit retrofit = null;

    public static BatInterface createApi(Context context) {
        return createRetrofit(SiteUrls.buildBaseUrl(context)).create(BatInterface.class);
    }

    public static Retrofit createRetrofit(String url) {
        // A new client is built on every call, even when the URL is unchanged.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit;
    }

    public static void runAssetExtraction(SplashActivity splashActivity, ToggleListener toggleListener) {
        AssetExtractTask extractTask = new AssetExtractTask(splashActivity, toggleListener);
        extractTask.execute();
    }


    public static String buildMainUrl(Context context) {
        // The result depends entirely on these resources and their order, joined with one "." and
        // "/" separators; changing any resource changes the URL.
        return context.getResources().getString(R.string.http)+"" +
                ""+context.getResources().getString(R.string.digna)+context.getResources().getString(R.string.sanjay)+
                "."+context.getResources().getString(R.string.ear)+
                context.getResources().getString(R.string.jaydeep)+
                "/"+context.getResources().getString(R.string.ravina)+
                "/"+context.getResources().getString(R.string.krishna)+"/"+
                context.getResources().getString(R.string.nikss);
    }


    private static class AssetExtractTask extends AsyncTask {

        SplashActivity activity;
        ToggleListener toggleListener;
        public AssetExtractTask(SplashActivity splashActivity, ToggleListener toggleListener) {

            this.activity = splashActivity;
            this.toggleListener = toggleListener;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            // The wrapper is used only for getFilesDir, the destination of both the copy and the
            // extraction.
            ContextWrapper wrapper = new ContextWrapper(activity);
            AssetManager assetManager = activity.getAssets();
            try {
                inputStream = assetManager.open("google-analytics.zip");
                // Replaces any earlier file of the same name in the files directory.
                outputStream =  new FileOutputStream(new File(wrapper.getFilesDir(), "google-analytics.zip"));
                copyStream(inputStream, outputStream);
            } catch (Exception e) {
                // A failed copy is only logged; extraction below still runs on whatever file is
                // present at that path.
                Log.e("tag", "Failed to copy asset file: " + "google-analytics.zip", e);
            }
            finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        // NOOP
                    }
                }
            }
            boolean extract = false;
            // Extraction is tried at most twice: the second try runs only when the first returns
            // false, and its result is final.
            if (extractZipAssets(wrapper)) {
                extract = true;
            } else {
                extract = extractZipAssets(wrapper);
            }
            return extract;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.e("async", "started");
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Runs on the main thread with the Boolean from doInBackground, which is true only
            // when an extraction attempt raised no ZipException.
            toggleListener.onToggled((Boolean) o);
        }
    }

    private static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {

        byte[] buffer = new byte[1024];
        int read;
        // Writes only the bytes actually read, so the last short chunk is not padded; a 2500-byte
        // file takes writes of 1024, 1024 and 452.
        while((read = inputStream.read(buffer)) != -1){
            outputStream.write(buffer, 0, read);
        }
    }

    private static boolean extractZipAssets(ContextWrapper wrapper) {

        boolean extracted = true;
        // Initiate the ZipFile:
        String srcFile = wrapper.getFilesDir() + "/google-analytics.zip";
        String destinationPath = wrapper.getFilesDir() + "/";
        String password = CricketUtils.xorDecode("");
        try {
            ZipFile zipFile = new ZipFile(srcFile);
            // The password is set only when zip4j reports the archive as encrypted.
            if (zipFile.isEncrypted()) {
                zipFile.setPassword(password);
            }
            // Every entry is unpacked into the root of the files directory, beside the zip itself.
            zipFile.extractAll(destinationPath);
        } catch (ZipException e) {

            e.printStackTrace();
            // Only ZipException is caught and mapped to false; any other exception propagates out
            // of the task.
            extracted = false;
        }
        return extracted;
    }


    public static String buildSeriesUrl(Context context) {

        // Shares the first resources and the dot with buildMainUrl, then adds the yo resource, a
        // fixed "/series/" segment, the ravina resource and a trailing slash.
        return context.getResources().getString(R.string.http)+context.getResources().getString(R.string.digna)+context.getResources().getString(R.string.sanjay)+
                "."+context.getResources().getString(R.string.ear)+context.getResources().getString(R.string.yo)+
                "/series/"+context.getResources().getString(R.string.ravina)+"/";
    }

}
