/*
 * Lists at most 15 players in a RecyclerView. Each row shows the trimmed name, either runs or
 * wickets depending on showRuns, and a circular photo. The photo URL comes from
 * MatchUtils.getPlayerImageUrl with the trimmed player id. Picasso first tries that URL from cache
 * only and, on error, loads it again over the network, using the launcher icon as both placeholder
 * and error image.
 */
package era.soft.criclive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import era.soft.criclive.R;
import era.soft.criclive.model.Player;
import era.soft.criclive.util.MatchUtils;

import java.util.List;

public class PlayerAdapter extends RecyclerView.Adapter
{

	Context context;
	List<Player> players;
	/**
	 * True shows "<runs> runs" and false shows "<wickets> wkts"; for example, 45 runs are shown as
	 * "45 runs".
	 */
	boolean showRuns;

	public PlayerAdapter(List<Player> players, Context context, boolean showRuns)
	{
		// The caller's list is stored by reference, so later changes to it appear after a notify
		// call.
		this.players = players;
		this.context = context;
		this.showRuns = showRuns;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((PlayerHolder) holder, position);
	}

	@Override
	public int getItemCount()
	{
		// At most 15 rows; a shorter list shows all of its players.
		return Math.min(15, players.size());
	}

	public PlayerHolder createHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_caps, parent, false);
		return new PlayerHolder(view);
	}

	public void bindHolder(final PlayerHolder holder, final int position)
	{
		holder.nameView.setText(players.get(position).getPlayerName().trim());
		holder.runsView.setText(showRuns ? (players.get(position).getRuns() + " runs") : (players.get(position).
				getWickets() + " wkts"));
		// Try the cached image first, then fall back to the network
		Picasso.with(context)
				.load(MatchUtils.getPlayerImageUrl(context, players.get(position).getPlayerId().trim()))
				.networkPolicy(NetworkPolicy.OFFLINE).placeholder(R.mipmap.ic_launcher)
				.into(holder.profileImage, new Callback()
				{
					// Nothing is needed on success, because Picasso has already set the image.
					@Override
					public void onSuccess()
					{

					}

					@Override
					public void onError()
					{
						// Same URL, this time without NetworkPolicy.OFFLINE. holder and position are captured
						// at bind time, so a late callback loads into this holder even if it has
						// since been rebound to another row.
						Picasso.with(context)
								.load(MatchUtils.getPlayerImageUrl(context, players.get(position).getPlayerId().trim()))
								.placeholder(R.mipmap.ic_launcher)
								.error(R.mipmap.ic_launcher).
								into(holder.profileImage);
					}
				});


	}

	public class PlayerHolder extends RecyclerView.ViewHolder
	{
		private CircleImageView profileImage;
		private TextView nameView, teamView, runsView;

		public PlayerHolder(final View itemView)
		{
			super(itemView);
			profileImage = (CircleImageView) itemView.findViewById(R.id.iv_item_profile);
			nameView = (TextView) itemView.findViewById(R.id.tv_item_bat_name);
			teamView = (TextView) itemView.findViewById(R.id.table_team_name);
			runsView = (TextView) itemView.findViewById(R.id.run);

		}
	}
}
