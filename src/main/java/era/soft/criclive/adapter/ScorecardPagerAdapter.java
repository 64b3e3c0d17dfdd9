package era.soft.criclive.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import era.soft.criclive.fragments.MatchItemFragment;
import era.soft.criclive.model.Match;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per match, up to five. Each fragment receives its Match under the "list" key.
 */
public class ScorecardPagerAdapter extends FragmentStatePagerAdapter
{
	private List<MatchItemFragment> fragments = new ArrayList<>();
	private float weight;
	List<Match> matches;

	public ScorecardPagerAdapter(FragmentManager fm, float weight, List<Match> matches)
	{
		super(fm);
		this.weight = weight;
		this.matches = matches;
		// At most five match pages
		for (int i = 0; i < (this.matches.size() > 5 ? 5 : this.matches.size()); i++)
		{
			Bundle bundle = new Bundle();
			bundle.putSerializable("list", this.matches.get(i));
			MatchItemFragment fragment = new MatchItemFragment();
			fragment.setArguments(bundle);
			addFragment(fragment);
		}
	}

	@Override
	public Fragment getItem(int position)
	{
		return fragments.get(position);
	}

	public void addFragment(MatchItemFragment fragment)
	{
		fragments.add(fragment);
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE makes notifyDataSetChanged rebuild every page.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		Object ret = super.instantiateItem(container, position);
		// super may return a fragment restored by the FragmentManager rather than the one built in
		// the constructor. Storing it keeps getItem(position) pointing at the page actually shown.
		fragments.set(position, (MatchItemFragment) ret);
		return ret;
	}
}
