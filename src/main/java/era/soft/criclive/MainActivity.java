package era.soft.criclive;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import era.soft.criclive.fragments.HomeFragment;
import era.soft.criclive.fragments.LiveMatchFragment;
import era.soft.criclive.fragments.PointTableFragment;
import era.soft.criclive.fragments.ScheduleFragment;
import era.soft.criclive.fragments.StatesFragment;
import era.soft.criclive.util.BottomNavHelper;
import era.soft.criclive.util.CricketUtils;

/**
 * Hosts the five main screens on the bottom navigation. Each screen is put on the back stack, so
 * back returns to the previous one; at the first screen back asks before the app closes.
 */
public class MainActivity extends AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener
{
	// Set by each screen when its view is made, before it re-selects its own item.
	public int selectedNavItemId;
	public BottomNavigationView bottomNavigation;
	Dialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		bottomNavigation = (BottomNavigationView) findViewById(R.id.navigation);
		BottomNavHelper.disableShiftMode(bottomNavigation);
		bottomNavigation.setOnNavigationItemSelectedListener(this);
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, new HomeFragment()).commit();
		}
	}

	@Override
	public boolean onNavigationItemSelected(@NonNull MenuItem item)
	{
		// A screen re-selecting its own item opens nothing.
		if (item.getItemId() == selectedNavItemId)
			return true;
		Fragment fragment;
		switch (item.getItemId())
		{
			case R.id.nav_b_live:
				fragment = new LiveMatchFragment();
				break;
			case R.id.nav_b_schedule:
				fragment = new ScheduleFragment();
				break;
			case R.id.nav_b_pointtable:
				fragment = new PointTableFragment();
				break;
			case R.id.nav_b_states:
				fragment = new StatesFragment();
				break;
			default:
				fragment = new HomeFragment();
				break;
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
		return true;
	}

	@Override
	public void onBackPressed()
	{
		if (getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			super.onBackPressed();
			return;
		}
		exitDialog = CricketUtils.createConfirmDialog(this, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				exitDialog.dismiss();
			}
		}, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				exitDialog.dismiss();
				finish();
			}
		});
		exitDialog.show();
	}
}
