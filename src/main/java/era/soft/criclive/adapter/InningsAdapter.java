/*
 * Renders one innings' scorecard in a RecyclerView, as batting rows or bowling rows chosen when
 * the adapter is built. The constructor filters the incoming player list through MatchUtils and
 * records the mode. createHolder then inflates the matching row layout, and bindHolder fills only
 * the views that layout holds. The batting and wicket flags are read on every create, bind and
 * count call, so they must keep agreeing with the list they select. One view holder class serves
 * every layout.
 */
package era.soft.criclive.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import era.soft.criclive.R;
import era.soft.criclive.model.scorecard.PlayerItem;
import era.soft.criclive.model.scorecard.WicketItem;
import era.soft.criclive.util.MatchUtils;

import java.text.DecimalFormat;
import java.util.List;

public class InningsAdapter extends RecyclerView.Adapter {

    /**
     * Players after MatchUtils filtering; index i here is row i on screen.
     */
    List<PlayerItem> rows;
    List<WicketItem> wicketRows;
    boolean batting=true;
    boolean wicket=false;

    /**
     * batting true keeps the list returned by MatchUtils.filterBatted and false the one from
     * filterBowled; the caller's list itself is not stored.
     */
    public InningsAdapter( List<PlayerItem> itemList,boolean batting) {

        wicket=false;
        if(batting)
        this.rows = MatchUtils.filterBatted(itemList);
        else
            this.rows = MatchUtils.filterBowled(itemList);
        this.batting=batting;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((InningsViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    public InningsViewHolder createHolder(ViewGroup viewGroup,int i)
    {
        View itemLayoutView;
        if(wicket)
        itemLayoutView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_recyler_wicket, viewGroup, false);
        else if(batting)
        itemLayoutView =LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_recyler_bat, viewGroup, false);
        else
            itemLayoutView =LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.item_recyler_bowl, viewGroup, false);
        return new InningsViewHolder(itemLayoutView);
    }
    public void bindHolder(InningsViewHolder viewHolder,int position)
    {

        // The wicket flag picks the wicket list and layout, otherwise batting picks between the
        // two player layouts, so these branches must mirror the ones in createHolder.
        if(wicket)
        {
            WicketItem wicketItem=wicketRows.get(position);
            viewHolder.batsmanName.setText(wicketItem.getBatsman().trim());
            viewHolder.overs.setText(wicketItem.getOvers().trim());
            viewHolder.runs.setText(wicketItem.getRuns().trim());
        }
        else {

            PlayerItem player = rows.get(position);
            if (batting) {
                viewHolder.batsmanName.setText(player.getName().trim());
                viewHolder.runs.setText(player.getRuns().trim());
                viewHolder.balls.setText(player.getBalls().trim());
                viewHolder.fours.setText(player.getFours().trim());
                viewHolder.sixes.setText(player.getSixes().trim());
                // DecimalFormat "##.##" keeps at most two decimals and drops trailing zeros
                // without limiting the integer part, so a strike rate of 133.3333 shows as 133.33
                // and 150.0 as 150.
                viewHolder.strikeRate.setText(new DecimalFormat("##.##").format(MatchUtils.getStrikeRate(player)));
                // The dismissal text is parsed as HTML so its markup shows as styled text rather
                // than literal tags.
                viewHolder.outDetails.setText(Html.fromHtml(MatchUtils.getDismissalText(player)));
            } else {
                viewHolder.batsmanName.setText(player.getName().trim());
                viewHolder.overs.setText(player.getOvers().trim());
                viewHolder.maidens.setText(player.getMaidens().trim());
                // The bowling layout reuses the runs view for runs conceded.
                viewHolder.runs.setText(player.getRunsOff().trim());
                viewHolder.wickets.setText(player.getWickets().trim());
                viewHolder.economy.setText(new DecimalFormat("##.##").format(MatchUtils.getEconomyRate(player)));
            }
        }
    }


    @Override
    public int getItemCount() {
        // The count must come from the same list bindHolder indexes, or binding would read past
        // its end.
        if(wicket)
        return wicketRows.size();
        else
        return rows.size();
    }
    public class InningsViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout header;
        private LinearLayout numberLayout;
        private TextView batsmanName,outDetails,runs,balls,fours,sixes,strikeRate;
        private TextView overs,maidens,wickets,economy;
        /**
         * Looks up every known id whatever layout was inflated; ids absent from that layout leave
         * their field null, so bindHolder may only touch the views of the current mode.
         */
        public InningsViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            overs=(TextView)itemLayoutView.findViewById(R.id.bowl_over);
            maidens=(TextView)itemLayoutView.findViewById(R.id.bowl_maiden);
            wickets=(TextView)itemLayoutView.findViewById(R.id.bowl_wkt);
            economy=(TextView)itemLayoutView.findViewById(R.id.bolw_er);
            header=(RelativeLayout)itemLayoutView.findViewById(R.id.header);
            numberLayout=(LinearLayout)itemLayoutView.findViewById(R.id.lay_number);
            strikeRate=(TextView)itemLayoutView.findViewById(R.id.score_sr);
            sixes=(TextView)itemLayoutView.findViewById(R.id.score_6s);
            fours=(TextView)itemLayoutView.findViewById(R.id.score_4s);
            balls=(TextView)itemLayoutView.findViewById(R.id.score_ball);
            runs=(TextView)itemLayoutView.findViewById(R.id.score_run);
            outDetails=(TextView)itemLayoutView.findViewById(R.id.score_out_details);
            batsmanName=(TextView)itemLayoutView.findViewById(R.id.score_batsman_name);



        }
    }
}
