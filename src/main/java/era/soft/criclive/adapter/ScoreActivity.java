/*
 * Shows one match on two tabs, scorecard first and then commentary. onCreate reads the "id" extra
 * and loads that Match from the DBFlow table into the public match field. It uses the match
 * description as the title, and only then binds the views and builds the pager. Without an id, the
 * screen finishes.
 */
package era.soft.criclive.adapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import era.soft.criclive.R;
import era.soft.criclive.fragments.LiveScoreFragment;
import era.soft.criclive.fragments.ScorecardFragment;
import era.soft.criclive.model.Match;
import era.soft.criclive.model.MatchAdapter;

public class ScoreActivity extends AppCompatActivity
{

	private TabLayout tabLayout;
	private ViewPager viewPager;
	public Match match;

	private void setupTabs()
	{
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new ScorecardFragment(), "SCORECARD");
		adapter.addFragment(new LiveScoreFragment(), "COMMENTRY");
		viewPager.setAdapter(adapter);
	}

	private void bindViews()
	{
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_score);
		getSupportActionBar().setElevation(0.0F);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The launching intent must carry extras, because getExtras() is dereferenced before the
		// id check.
		String id = getIntent().getExtras().getString("id");
		if(id != null)
		{
			// Load the selected match from the local database
			match = SQLite.select()
					.from(Match.class)
					.where(MatchAdapter.ID.eq(id))
					.querySingle();

			// The id must match a stored row, since querySingle's result is used without a null
			// check.
			setTitle(match.getDescription());
			bindViews();
			setupTabs();
			// Runs after setAdapter so the tabs take their labels from getPageTitle.
			tabLayout.setupWithViewPager(viewPager);
		}
		else finish();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			// The up arrow enabled in onCreate just closes this screen.
			case android.R.id.home:
				finish();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
