/*
 * Shows ball-by-ball commentary in a RecyclerView. The constructor and updateItems both flatten
 * the lines of every Innings in list order and then reverse them, so the newest ball is row 0. For
 * innings [a1, a2] and [b1], the rows are b1, a2, a1. bindHolder shows the over label only when
 * the ball has an over number, and colours both text views by the ball's event.
 */
package era.soft.criclive.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import era.soft.criclive.R;
import era.soft.criclive.model.Ball;
import era.soft.criclive.model.Innings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public class CommentryAdapter extends RecyclerView.Adapter
{

	Context context;
	List<Ball> items;

	public CommentryAdapter(Context context, List<Innings> items)
	{
		this.context = context;
		this.items = new ArrayList<>();

		for (Innings inning : items)
		{
			this.items.addAll(inning.getLines());
		}

		// Newest ball first
		Collections.reverse(this.items);
	}


	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		bindHolder((CommentryHolder) holder, position);
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	public CommentryHolder createHolder(ViewGroup parent, int viewType)
	{

		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commentry, parent, false);
		return new CommentryHolder(view);
	}

	public void bindHolder(final CommentryHolder holder, final int position)
	{
		Ball item = items.get(position);

		// Each branch sets visibility and both colours, because a recycled holder keeps whatever
		// its previous row set.
		if(!item.getOverNumber().equals("")) {
			// The content must contain the over number, or the split has no element 1. Example:
			// over "12.3" and content "12.3 Smith to Jones, FOUR" leave "Smith to Jones, FOUR";
			// quoting keeps the dot literal.
			holder.overName.setVisibility(View.VISIBLE);
			holder.overName.setText(item.getOverNumber());

			// Events are compared after trimming and are case-sensitive: "SIX" and "FOUR" turn
			// yellow, "WICKET" red, and any other event gets the default colour.
			if(item.getEvent().trim().equals("SIX") || item.getEvent().trim().equals("FOUR") ){
				holder.overName.setTextColor(context.getResources().getColor(R.color.yellow));
				holder.commentary.setTextColor(context.getResources().getColor(R.color.yellow));
			}else if(item.getEvent().trim().equals("WICKET")){
				holder.overName.setTextColor(context.getResources().getColor(R.color.red));
				holder.commentary.setTextColor(context.getResources().getColor(R.color.red));
			}else{
				holder.overName.setTextColor(context.getResources().getColor(R.color.white_210));
				holder.commentary.setTextColor(context.getResources().getColor(R.color.white_210));
			}

			// Show the text after the first occurrence of the over number, taken literally
			holder.commentary.setText(Html.fromHtml(item.getContent().split(Pattern.quote(item.getOverNumber()), 2)[1].trim()));
		}
		else {
			holder.overName.setVisibility(View.GONE);
			holder.commentary.setText(Html.fromHtml(item.getContent()));

			holder.overName.setTextColor(context.getResources().getColor(R.color.white_210));
			holder.commentary.setTextColor(context.getResources().getColor(R.color.white_210));
		}

	}

	public class CommentryHolder extends RecyclerView.ViewHolder
	{
		private TextView overName,commentary;

		public CommentryHolder(final View itemView)
		{
			super(itemView);
			overName = (TextView) itemView.findViewById(R.id.overname);
			commentary = (TextView) itemView.findViewById(R.id.tv_commentry);
		}
	}

	/**
	 * Refills the same list in place with the constructor's flatten-and-reverse, then redraws
	 * every row.
	 */
	public void updateItems(List<Innings> items){
		this.items.clear();
		for (Innings inning : items)
		{
			this.items.addAll(inning.getLines());
		}

		Collections.reverse(this.items);
		notifyDataSetChanged();
	}
}
