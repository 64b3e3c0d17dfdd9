/*
 * Wraps another RecyclerView adapter and inserts a native ad row after every adInterval data rows.
 * isAdPosition picks the ad rows, toDataPosition maps every other row back to the wrapped adapter,
 * and getItemCount adds one row per full interval. While adsEnabled is true, a Handler replaces
 * nativeAd with a fresh load every 15 seconds, and bindAdHolder renders whichever ad has loaded.
 * Instances are built only through Builder, which fills a Config with defaults.
 */
package era.soft.criclive.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;

import era.soft.criclive.R;

public class FacebookAdAdapter extends RecyclerViewAdapterWrapper
{
	boolean adsEnabled = true;
	private final Config config;
	NativeAd nativeAd;
	private final Handler handler = new Handler();


	private FacebookAdAdapter(Config config)
	{
		super(config.adapter);
		this.config = config;
		adsEnabled=true;

		// config.context must be set before build, because the first NativeAd is created here with
		// it.
		loadAd();

		validateInterval();
		setupSpanSize();
	}

	// Maps a list position to the position in the wrapped adapter
	private int toDataPosition(int position)
	{
		// Example with adInterval 10: row 12 maps to 12 - 13 / 11 = 11. Rows 0 to 9 are data 0 to
		// 9, row 10 is an ad, and rows 11 and 12 are data 10 and 11.
		return position - (position + 1) / (config.adInterval + 1);
	}

	// Every (adInterval + 1)-th row is an ad
	private boolean isAdPosition(int position)
	{
		// With adInterval 10, rows 10, 21, 32 and so on are ads.
		return (position + 1) % (config.adInterval + 1) == 0;
	}

	// Reloads the native ad every 15 seconds while ads are enabled
	private void loadAd()
	{
		// Each call makes a new NativeAd and queues the next call 15000 ms later, replacing any
		// call already queued. The chain ends only after disableAds clears adsEnabled.
		if(adsEnabled) {
			nativeAd = new NativeAd(config.context, config.placementId);
			nativeAd.loadAd();
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadAd();
				}
			}, 15000);
		}
	}

	private void validateInterval()
	{
		// Applies only when a GridLayoutManager is set in the config.
		if (config.layoutManager != null)
		{
			final int numColumns = config.layoutManager.getSpanCount();
			// For a grid, adInterval must divide evenly by layoutManager.getSpanCount(); otherwise
			// construction throws.
			if (config.adInterval % numColumns != 0)
				throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)", config.adInterval, numColumns));
		}
	}

	private void setupSpanSize()
	{
		if (config.layoutManager != null)
		{
			final GridLayoutManager.SpanSizeLookup spanSizeLookup = config.layoutManager.getSpanSizeLookup();

			// Wraps the layout manager's existing lookup: ad rows keep the span it reports, and
			// every other row takes one column.
			config.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
			{
				@Override
				public int getSpanSize(int position)
				{
					return isAdPosition(position) ? spanSizeLookup.getSpanSize(position) : 1;
				}
			});
		}
	}

	public RecyclerView.ViewHolder createAdHolder(ViewGroup parent)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View layout = inflater.inflate(config.layoutRes, parent, false);
		ViewGroup adContainer = (ViewGroup) layout.findViewById(config.containerId);
		LinearLayout adLayout=(LinearLayout)inflater.inflate(R.layout.item_facebook_native_ad,parent,false);
		adContainer.addView(adLayout);
		return new AdHolder(layout);
	}

	/**
	 * Only clears the flag. A reload already queued still runs, sees the flag and stops the
	 * 15-second chain.
	 */
	public void disableAds(){
		adsEnabled=false;

	}

	public void bindAdHolder(RecyclerView.ViewHolder holder)
	{
		AdHolder adHolder = (AdHolder) holder;
		// forceShow, which Builder sets to true, renders the ad again on every bind.
		if (config.forceShow || !adHolder.adBound)
		{
			// If no ad has loaded yet or rendering throws, an empty container is hidden so the row
			// takes no space. A container that already holds an earlier ad keeps it.
			if (nativeAd.isAdLoaded())
			{
				adHolder.adContainer.setVisibility(View.VISIBLE);
				adHolder.adContainer.removeAllViews();
				try
				{
					View adView = NativeAdView.render(adHolder.getContext(), nativeAd, NativeAdView.Type.HEIGHT_120);
					adHolder.adContainer.addView(adView);
				} catch (Exception e)
				{
					if (adHolder.adContainer.getChildCount() == 0)
						adHolder.adContainer.setVisibility(View.GONE);
				}

			} else
			{
				if (adHolder.adContainer.getChildCount() == 0)
					adHolder.adContainer.setVisibility(View.GONE);
			}
		}
	}

	public void enableAds()
	{
		adsEnabled=true;
		// loadAd removes any queued reload before posting a new one, so repeated enables leave
		// only one chain.
		loadAd();
	}

	@Override
	public int getItemCount()
	{
		int count = super.getItemCount();
		// With adInterval 10 and 25 data items this gives 25 + 2 = 27 rows, with ads at rows 10
		// and 21. adInterval must be positive, since it is a divisor here and in the position
		// helpers.
		return count + count / config.adInterval;
	}

	@Override
	public int getItemViewType(int position)
	{
		return isAdPosition(position) ? FacebookAdAdapter.AdHolder.DEFAULT_VIEW_TYPE : super.getItemViewType(toDataPosition(position));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		int type = getItemViewType(position);
		if (type == AdHolder.DEFAULT_VIEW_TYPE)
			bindAdHolder(holder);
		else
			super.onBindViewHolder(holder, toDataPosition(position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return viewType == AdHolder.DEFAULT_VIEW_TYPE ? createAdHolder(parent) : super.onCreateViewHolder(parent, viewType);
	}

	private static class AdHolder extends RecyclerView.ViewHolder
	{
		/**
		 * View type for ad rows; the wrapped adapter must not use 900 for its own rows.
		 */
		private static final int DEFAULT_VIEW_TYPE = 900;
		LinearLayout adContainer;
		boolean adBound;

		AdHolder(View adContainer)
		{
			super(adContainer);
			this.adContainer = (LinearLayout) adContainer.findViewById(R.id.fb_native_ad_container);
			this.adBound = false;
		}

		public Context getContext()
		{
			return this.adContainer.getContext();
		}
	}

	public static class Builder
	{
		private final Config config;

		private Builder(Config config)
		{
			this.config = config;
		}

		public static Builder create(String placementId, RecyclerView.Adapter adapter)
		{
			Config config = new Config();
			config.placementId = placementId;
			config.adapter = adapter;

			// Defaults: an ad after every 10 rows, the outline layout with its ad_container, and
			// forceShow on.
			config.adInterval = 10;
			config.layoutRes = R.layout.item_facebook_native_ad_outline;
			config.containerId = R.id.ad_container;
			config.forceShow = true;
			return new Builder(config);
		}

		public Builder setAdInterval(int interval)
		{
			this.config.adInterval = interval;
			return this;
		}

		public Builder setContext(Context context)
		{
			this.config.context = context;
			return this;
		}

		public FacebookAdAdapter build()
		{
			return new FacebookAdAdapter(config);
		}
	}

	private static class Config
	{
		Context context;
		String placementId;
		RecyclerView.Adapter adapter;
		int adInterval;
		int layoutRes;
		int containerId;
		boolean forceShow;
		GridLayoutManager layoutManager;
	}

}
