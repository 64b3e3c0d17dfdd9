/*
 * Builds the schedule screen as three tabs: FIXTURES, LIVE and RESULTS. Each tab is a
 * SubScheduleFragment given group 0, 1 or 2 of groupMatchesByStatus() under "list", plus the same
 * index under "type". initViews may show the rate dialog, marks the schedule item in the bottom
 * navigation and then builds the tabs.
 */
package era.soft.criclive.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kobakei.ratethisapp.RateThisApp;

import era.soft.criclive.R;
import era.soft.criclive.adapter.TabPagerAdapter;
import era.soft.criclive.model.Match;

import java.io.Serializable;
import java.util.List;

import static era.soft.criclive.util.MatchUtils.groupMatchesByStatus;

public class ScheduleFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private void setupTabs() {
        tabLayout.setVisibility(View.VISIBLE);
        // Groups 0, 1 and 2 are read below, so the result must hold at least three lists.
        List<List<Match>> matches = groupMatchesByStatus();
        System.out.println(matches.toString());
        // The child fragment manager nests the tab fragments inside this fragment, so they follow
        // its lifecycle.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        //Add fixture tabs
        Bundle args = new Bundle();
        args.putInt("type", 0);
        // Putting the list into the Bundle requires the list object itself to implement
        // Serializable, or the cast fails at runtime.
        args.putSerializable("list", (Serializable) matches.get(0));
        SubScheduleFragment fragment = new SubScheduleFragment();
        fragment.setArguments(args);
        adapter.addFragment(fragment, "FIXTURES");

        Bundle liveArgs = new Bundle();
        liveArgs.putInt("type", 1);
        liveArgs.putSerializable("list", (Serializable) matches.get(1));
        SubScheduleFragment liveFragment = new SubScheduleFragment();
        liveFragment.setArguments(liveArgs);
        adapter.addFragment(liveFragment, "LIVE");

        Bundle resultArgs = new Bundle();
        resultArgs.putInt("type", 2);
        resultArgs.putSerializable("list", (Serializable) matches.get(2));
        SubScheduleFragment resultFragment = new SubScheduleFragment();
        resultFragment.setArguments(resultArgs);
        adapter.addFragment(resultFragment, "RESULTS");

        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
    @Override
    protected void onDataLoaded(Object data) {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_schedule;
    }

    @Override
    protected void initViews(View view) {
        // RateThisApp decides from its own stored counters whether to show the dialog, using the
        // given style.
        RateThisApp.showRateDialogIfNeeded(activity, R.style.nikss);
        activity.setTitle("Schedule");
        activity.selectedNavItemId = R.id.nav_b_schedule;
        activity.bottomNavigation.setSelectedItemId(R.id.nav_b_schedule);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        setupTabs();


    }
}
