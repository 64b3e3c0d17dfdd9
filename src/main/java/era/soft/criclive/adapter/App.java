/*
 * Runs process-wide setup once, before any activity starts. It installs MultiDex, subscribes the
 * device to the "criclive_1" messaging topic, and initialises DBFlow so database calls elsewhere
 * can run. It then starts Mobile Ads with the id from resources and configures the rate-this-app
 * prompt.
 */
package era.soft.criclive.adapter;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kobakei.ratethisapp.RateThisApp;
import com.raizlabs.android.dbflow.config.FlowManager;

import era.soft.criclive.R;

public class App extends MultiDexApplication
{
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		FirebaseMessaging.getInstance().subscribeToTopic("criclive_1");
		FlowManager.init(this);
		MobileAds.initialize(this, this.getResources().getString(R.string.mobileAds_gms));
		// Prompt criteria: one day since install and five launches.
		RateThisApp.Config config=new RateThisApp.Config(1,5);
		config.setTitle(R.string.rate);
		config.setMessage(R.string.none);
		RateThisApp.init(config);

	}
}
