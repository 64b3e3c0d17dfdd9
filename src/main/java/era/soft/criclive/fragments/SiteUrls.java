/*
 * Concatenates three string resources into one URL string, with a dot between the second and third
 * and nothing between the first and second.
 */
package era.soft.criclive.fragments;

import android.content.Context;

import era.soft.criclive.R;

/**
 * Builds a base URL from string resources.
 */

public class SiteUrls {
  public static String buildBaseUrl(Context context) {
    String url =
        context.getResources().getString(R.string.http) + context.getResources().getString(R.string.face) + "." + context.getResources().getString(R.string.nose);
    return url;
  }
}
