/*
 * Turns a list of points-table rows into RecyclerView rows, one per team, showing played, won,
 * lost, tied, no-result, points and net run rate. Team names pass through shortName before
 * display, which cuts the eight listed full names down to their city and leaves others as they
 * are. The constructor keeps the caller's list reference rather than copying it, and reads its
 * size at once, so the list must not be null.
 */
package era.soft.criclive.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import era.soft.criclive.R;
import era.soft.criclive.model.PointTableRow;

import java.util.List;

public class PointTableAdapter extends RecyclerView.Adapter{
    List<PointTableRow> rows;

    public PointTableAdapter(List<PointTableRow> rows) {
        this.rows = rows;
        Log.e("abc","PointTableAdapter: "+rows.size());
    }
    /**
     * Matches the trimmed name exactly and case-sensitively against eight full names, so " Mumbai
     * Indians " becomes "Mumbai"; any other name comes back trimmed, and a null name throws on
     * trim.
     */
    private String shortName(String teamName)
    {
        switch (teamName.trim())
        {
            case "Mumbai Indians":
                return "Mumbai";
            case "Kolkata Knight Riders":
                return "Kolkata";
            case "Chennai Super Kings":
                return "Chennai";
            case "Rajasthan Royals":
                return "Rajasthan";
            case "Royal Challengers Bangalore":
                return "Bangalore";
            case "Kings XI Punjab":
                return "Punjab";
            case "Delhi Daredevils":
                return "Delhi";
            case "Sunrisers Hyderabad":
                return "Hyderabad";
            default:
                return teamName.trim();
        }

    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PointTableViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    public PointTableViewHolder createHolder(ViewGroup viewGroup,int i)
    {
        View itemLayoutView= LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_pointtable,viewGroup,false);
        return new PointTableViewHolder(itemLayoutView);
    }
    public void bindHolder(PointTableViewHolder viewHolder,int position)
    {
        PointTableRow row=rows.get(position);
        // Concatenating with "" yields a String, so setText never receives a bare int, which it
        // would take as a string resource id.
        viewHolder.teamName.setText(""+shortName(row.getTeamName()));
        viewHolder.matches.setText(""+row.getMatches());
        viewHolder.wins.setText(""+row.getWins());
        viewHolder.lost.setText(""+row.getLost());
        viewHolder.noResult.setText(""+row.getNoResult());
        viewHolder.points.setText(""+row.getPoints());
        // Passed on without conversion, so getNrr must already return text.
        viewHolder.nrr.setText(row.getNrr());
        viewHolder.ties.setText(""+row.getTies());

    }


    @Override
    public int getItemCount() {
        // One row per list entry, in the list's own order; the adapter does no sorting.
        return rows.size();
    }

    public class PointTableViewHolder extends RecyclerView.ViewHolder{
        private TextView teamName,matches,wins,lost,noResult,ties,nrr,points;
        public PointTableViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            nrr=(TextView)itemLayoutView.findViewById(R.id.table_nrr);
            points=(TextView)itemLayoutView.findViewById(R.id.table_pts);
            noResult=(TextView)itemLayoutView.findViewById(R.id.table_nr);
            lost=(TextView)itemLayoutView.findViewById(R.id.table_lost);
            wins=(TextView)itemLayoutView.findViewById(R.id.table_win);
            matches=(TextView)itemLayoutView.findViewById(R.id.table_matches);
            teamName=(TextView)itemLayoutView.findViewById(R.id.table_team_name);
            ties=(TextView)itemLayoutView.findViewById(R.id.table_tie);

        }
    }
}
