/*
 * Shows a player list taken from the fragment arguments in a RecyclerView, wrapped in an ad
 * adapter. The list is stored under the key "list", and ads are switched off after the adapter is
 * attached. Nothing is fetched over the network, so onDataLoaded and onRetry do nothing.
 */
package era.soft.criclive.fragments;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import era.soft.criclive.R;
import era.soft.criclive.adapter.FacebookAdAdapter;
import era.soft.criclive.adapter.PlayerAdapter;
import era.soft.criclive.model.PlayerList;

public class CapsFragment extends BaseFragment {

    RecyclerView recyclerView;
    @Override
    protected int getLayoutId() {
        return R.layout.fragcaps;
    }

    @Override
    protected void onDataLoaded(Object result) {

    }

    @Override
    protected void initViews(View view) {
        recyclerView = view.findViewById(R.id.recyler);
        // getArguments must hold a PlayerList under "list"; without it this line throws before any
        // view is set up.
        PlayerList playerList = ((PlayerList) getArguments().getSerializable("list"));
        PlayerAdapter adapter;

        // The list must not be empty. The first player alone decides the adapter flag for every
        // row: non-null wickets pass false, otherwise true.
        if (playerList.getPlayers().get(0).getWickets()!=null){
            adapter = new PlayerAdapter(playerList.getPlayers(), activity, false);

        }else {
            adapter = new PlayerAdapter(playerList.getPlayers(), activity, true);

        }

        // An ad interval of 7 is passed to the builder, and disableAds is then called on this
        // adapter once it is attached below.
        final FacebookAdAdapter fadapter = FacebookAdAdapter.Builder.create(activity.getResources().getString(R.string.native_1), adapter).setContext(activity).setAdInterval(7).build();
        recyclerView.setAdapter(fadapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        fadapter.disableAds();


    }

    @Override
    protected void onRetry() {

    }
}
