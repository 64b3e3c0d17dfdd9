/*
 * RecyclerView decoration that gives every item the same top offset, plus a static helper that
 * builds a stats URL from string resources.
 */
package era.soft.criclive.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import era.soft.criclive.R;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration{

    private int topSpacing;
    private final int spacing;

    public SpacingItemDecoration(int topSpacing, int spacing) {
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        parent.getChildLayoutPosition(view);
        outRect.top = topSpacing;
    }

    /**
     * Concatenates string resources into the stats URL, with a dot before the ear resource. It
     * shares its http, digna, sanjay and ear parts with MatchUtils.getBaseUrl.
     */
    public static String getStatsUrl(Context context) {
        return context.getResources().getString(R.string.http) +  context.getResources().getString(R.string.client) + context.getResources().getString(R.string.digna) +
                context.getResources().getString(R.string.sanjay) +
                "." + context.getResources().getString(R.string.ear) +
                context.getResources().getString(R.string.statist) + context.getResources().getString(R.string.ravina);
    }
}
