/*
 * Shows the splash screen, then opens MainActivity after a 4000 ms delay posted on handler. On the
 * first run, while the "Firstone" preference is unset, it passes itself as the ToggleListener to
 * ContentLoader.runAssetExtraction. When onToggled gets true, it parses the bundled schedule JSON,
 * saves every Match in one DBFlow transaction, schedules the match alarm, sets the flag and starts
 * the delay. Later runs skip the import and go straight to the alarm and the delay.
 */
package era.soft.criclive;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;

import era.soft.criclive.adapter.AlarmScheduler;
import era.soft.criclive.api.ToggleListener;
import era.soft.criclive.database.AppDatabase;
import era.soft.criclive.service.ContentLoader;
import era.soft.criclive.model.Match;
import era.soft.criclive.model.ScheduleResponse;
import era.soft.criclive.util.CricketUtils;
import era.soft.criclive.util.MatchUtils;
import era.soft.criclive.util.PreferencesHelper;

import java.util.List;

public class SplashActivity extends AppCompatActivity implements ToggleListener
{
	/**
	 * Created with the activity on the main thread, so launchTask runs on the UI thread; onDestroy
	 * clears its queue so MainActivity is not opened after the splash has gone.
	 */
	Handler handler = new Handler();
	PreferencesHelper prefs;
	AlarmScheduler scheduler;
	Runnable launchTask = new Runnable()
	{
		@Override
		public void run()
		{
			startActivity(new Intent(SplashActivity.this, MainActivity.class));
			finish();
		}
	};

	private void scheduleStart()
	{
		handler.postDelayed(launchTask, 4000);
	}

	@Override
	public void onToggled(boolean extracted)
	{
		if(extracted)
		{
			// First launch: store the bundled match schedule in the database
			String contents = CricketUtils.readFileContents(getResources().getString(R.string.ast), this);
			Gson gson = new Gson();
			ScheduleResponse response = gson.fromJson(contents, ScheduleResponse.class);
			List<Match> matches = response.getMatches();
			FastStoreModelTransaction models = FastStoreModelTransaction.saveBuilder(FlowManager.getModelAdapter(Match.class))
					.addAll(matches)
					.build();
			FlowManager.getDatabase(AppDatabase.class).executeTransaction(models);
			scheduler.scheduleMatchAlarm(this);
			// The flag is written only after the parse, store and alarm calls, so if any of them
			// throws, the next launch runs the import again.
			prefs.putBoolean("Firstone",true);
			scheduleStart();
		}
		else
		{
			// On false the splash closes and starts a fresh instance of itself, which goes through
			// onCreate and the first-run check again.
			finish();
			startActivity(new Intent(this,SplashActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		prefs = new PreferencesHelper(SplashActivity.this);
		scheduler = new AlarmScheduler();

		// Runs on every launch, before and independent of the first-run check.
		MatchUtils.fetchNews(SplashActivity.this);
		if(!prefs.getBoolean("Firstone"))
		{
			ContentLoader.runAssetExtraction(this,this);
		}
		else
		{
			scheduler.scheduleMatchAlarm(this);
			scheduleStart();
		}
	}

	@Override
	protected void onDestroy()
	{
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}
}
