/*
 * Fills match cards in a RecyclerView from a list of Match objects, with a mode that decides how
 * the venue line, the live button and taps behave. bindHolder splits the match description into
 * two teams and a title and picks team logos from those names. It then rewrites the feed's GMT
 * date and time in the device's local form and applies the mode. In every mode other than 0 a tap
 * on the card starts ScoreActivity with the match id, and the stored Context serves both colours
 * and that launch.
 */
package era.soft.criclive.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import era.soft.criclive.R;
import era.soft.criclive.model.Match;
import era.soft.criclive.util.MatchUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MatchAdapter extends RecyclerView.Adapter{
    List<Match> matches;
    Context context;
    /**
     * 0 hides the button and ignores taps, 1 shows the button and prefers the live team scores, 2
     * shows the result when one exists; any other value skips all mode styling.
     */
    int mode;
    public MatchAdapter(List<Match> matches,Context context,int mode){
        this.mode=mode;
        this.matches=matches;
        this.context=context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MatchViewHolder) holder,position);

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }
    public MatchViewHolder createHolder(ViewGroup parent,int viewType)
    {
        View itemLayoutView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matches,parent,false);
        return new MatchViewHolder(itemLayoutView);
    }
    public void bindHolder(MatchViewHolder holder,int position)
    {
        // Final so the click listener below can capture it.
        final Match match=matches.get(position);
        // Entries 0 and 1 feed the team texts and logos and entry 2 the title, so the array must
        // have at least three entries.
        String[] teams= MatchUtils.splitTeams(match.getDescription());
        holder.title.setText(teams[2]);
        holder.team1Score.setText(teams[0]);
        holder.team2Score.setText(teams[1]);
        holder.team1Icon.setImageResource(MatchUtils.getTeamLogoRes(teams[0]));
        holder.team2Icon.setImageResource(MatchUtils.getTeamLogoRes(teams[1]));
        // The three parts are joined with spaces to fit this pattern: getDate gives "EEE dd",
        // getMonthYear gives "MMM,yyyy" and getTime gives "HH:mm". The joined text is read as GMT,
        // with the feed's English day and month names.
        SimpleDateFormat format = new SimpleDateFormat("EEE dd MMM,yyyy HH:mm", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date fixedFormat=format.parse(match.getDate()+" "+match.getMonthYear()+" "+match.getTime());
            // The new format has no locale or time zone set, so it prints in the device defaults:
            // a 14:00 GMT start shows as 07:30 PM on a device at GMT+5:30.
            format = new SimpleDateFormat("EEE dd MMM,yyyy hh:mm a");
            holder.status.setText(format.format(fixedFormat));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.venue.setText(match.getVenue());

        switch (mode)
        {
            case 0:
                holder.venue.setTextColor(context.getResources().getColor(R.color.yellow));
                holder.liveButton.setVisibility(View.GONE);
                break;
            case 1:

                holder.liveButton.setVisibility(View.VISIBLE);
                holder.venue.setTextColor(context.getResources().getColor(R.color.yellow));
                // Each team text is replaced only when the live field has content, otherwise the
                // name taken from the description stays.
                if(match.getTeamOne()!=null&&!match.getTeamOne().equals(""))
                holder.team1Score.setText(match.getTeamOne());
                if(match.getTeamTwo()!=null&&!match.getTeamTwo().equals(""))
                holder.team2Score.setText(match.getTeamTwo());
                break;
            case 2:
                // With no result, venue keeps the match venue and the button its label from the
                // layout, whatever a recycled card showed before.
                if(match.getResult()!=null&&!match.getResult().equals("")) {
                    // The result takes the venue's place and turns it green.
                    holder.venue.setText(match.getResult());
                    holder.liveButton.setText("View\nScorecard");
                    holder.venue.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.liveButton.setText("LIVE");
                    holder.venue.setTextColor(context.getResources().getColor(R.color.yellow));
                }
                holder.liveButton.setVisibility(View.VISIBLE);
                break;

        }
        // A new listener is set on every bind so the captured match is always the one now shown on
        // this card.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mode!=0)
                {
                    Intent intent=new Intent(context, ScoreActivity.class);
                    intent.putExtra("id",match.getId());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return matches.size();
    }
    public class MatchViewHolder extends RecyclerView.ViewHolder{
        CardView root;
        private TextView title,status;
        private ImageView team1Icon,team2Icon;
        private TextView team1Score,team2Score,venue,liveButton;
        public MatchViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            root=(CardView)itemLayoutView.findViewById(R.id.rootCard);
            title=(TextView)itemLayoutView.findViewById(R.id.tv_pager_item_title);
            status=(TextView)itemLayoutView.findViewById(R.id.tv_pager_item_status);
            team1Icon=(ImageView)itemLayoutView.findViewById(R.id.iv_team_1_icon);
            team1Score=(TextView)itemLayoutView.findViewById(R.id.tv_team_1_score);
            liveButton=(TextView)itemLayoutView.findViewById(R.id.live);
            team2Icon=(ImageView)itemLayoutView.findViewById(R.id.iv_team_2_icon);
            team2Score=(TextView)itemLayoutView.findViewById(R.id.tv_team_2_score);
            venue=(TextView)itemLayoutView.findViewById(R.id.tv_vanue);



        }
    }
}
