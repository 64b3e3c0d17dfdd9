package era.soft.criclive.adapter;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.a.a.b_2;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.messaging.FirebaseMessaging;
import com.raizlabs.android.dbflow.config.FlowManager;

import era.soft.criclive.R;

public class App extends MultiDexApplication
{
	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// MultiDex.install has to run here, before any class from a secondary dex file is loaded.
		MultiDex.install(this);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		FirebaseMessaging.getInstance().a("criclive_1");
		// FlowManager is set up at app start, before the activities query Match through it.
		FlowManager.init(this);
		MobileAds.initialize(this, this.getResources().getString(R.string.mobileAds_gms));
		b_2.b_3 builder=new b_2.b_3(1,5);
		builder.a(R.string.rate);
		builder.b(R.string.none);
		b_2.a(builder);

	}
}
