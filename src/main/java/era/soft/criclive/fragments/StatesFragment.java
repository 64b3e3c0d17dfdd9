/*
 * Shows two tabs of series player lists built from one fetched CapsResponse. initViews selects the
 * stats item in the bottom navigation, then bindViews sets the title, shows progress and starts a
 * connectivity check whose result arrives in onChanged. When online, a ContentFetchTask loads the
 * URL from SpacingItemDecoration.getStatsUrl. onDataLoaded then parses the string it receives and
 * passes the result to bindCapLists. Null data, an offline check and a detached fragment all end
 * in the no-internet view.
 */
package era.soft.criclive.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import era.soft.criclive.R;
import era.soft.criclive.adapter.TabPagerAdapter;
import era.soft.criclive.api.BooleanListener;
import era.soft.criclive.model.CapsResponse;
import era.soft.criclive.util.InternetCheckTask;
import era.soft.criclive.util.SpacingItemDecoration;

public class StatesFragment extends BaseFragment implements BooleanListener {
  private TabLayout tabLayout;
  private ViewPager viewPager;

  /**
   * The tab bar is made visible before the isAdded() check. When that check fails, the no-internet view
   * is shown instead of tabs.
   */
  private void bindCapLists(CapsResponse response) {
    tabLayout.setVisibility(View.VISIBLE);
    if (isAdded()) {
      // The tabs are child fragments of this fragment's own manager. Batting players go under
      // "Orange Cap" and bowling players under "Purple Cap", each in a separate Bundle under the
      // key "list".
      TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());

      Bundle orangeBundle = new Bundle();
      orangeBundle.putSerializable("list", response.getXml().getSeriesStats().getBattingStats().getPlayers());
      CapsFragment orangeFragment = new CapsFragment();
      orangeFragment.setArguments(orangeBundle);
      adapter.addFragment(orangeFragment, "Orange Cap");

      Bundle purpleBundle = new Bundle();
      purpleBundle.putSerializable("list", response.getXml().getSeriesStats().getBowlingStats().getPlayers());
      CapsFragment purpleFragment = new CapsFragment();
      purpleFragment.setArguments(purpleBundle);
      adapter.addFragment(purpleFragment, "Purple Cap");

      viewPager.setAdapter(adapter);
      tabLayout.setupWithViewPager(viewPager);
    } else {
      showNoInternet();
    }
  }

  private void bindViews(View view) {
    activity.setTitle("States");

    // The check starts before tabLayout and viewPager are looked up, so bindCapLists depends on
    // its callback arriving after this method returns.
    showProgress();
    new InternetCheckTask(this).execute();
    tabLayout = (TabLayout) view.findViewById(R.id.tabs);

    viewPager = (ViewPager) view.findViewById(R.id.viewpager);
  }

  @Override protected void onDataLoaded(Object data) {
    if (data != null) {
      // The data is cast to String, so the fetch must deliver text. Progress is hidden on both
      // branches.
      bindCapLists(gson.fromJson((String) data, CapsResponse.class));
    } else {
      showNoInternet();
    }
    hideProgress();
  }

  @Override public void onChanged(boolean isOnline) {
    if (isOnline) {
      hideNoInternet();
      new ContentFetchTask(SpacingItemDecoration.getStatsUrl(activity), true).execute();
    } else {
      hideProgress();
      showNoInternet();
    }
  }

  @Override protected void onRetry() {
    showProgress();
    new InternetCheckTask(this).execute();
  }

  @Override protected int getLayoutId() {
    return R.layout.frag_states;
  }

  @Override protected void initViews(View view) {
    activity.selectedNavItemId = R.id.nav_b_states;
    activity.bottomNavigation.setSelectedItemId(R.id.nav_b_states);
    bindViews(view);
  }
}
