/*
 * Shows an Amazon AdLayout banner that starts hidden and keeps asking for an ad until one loads. A
 * runnable on the main-looper handler calls load and re-posts itself every FAIL_REFRESH_RATE
 * milliseconds while ready is false. The listener sets ready on the first successful load, which
 * ends the loop. show and hide only toggle visibility, and destroy stops the loop before
 * destroying the layout.
 */
package com.am.wrapper.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;

public class AmazonCustomView extends CustomView {
	public static final String TAG = "AMLOG-wrapperxii-acv";
	private final Activity activity;
	private AdLayout currentView;
	private boolean ready;

	// Keeps retrying the load every few seconds until an ad arrives.
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// When ready is true the runnable does not re-post itself, so the retry loop ends for
			// good.
			if (!ready) {
				// No new request is made while one is in flight, but the retry is still scheduled.
				if (!currentView.isLoading()) {
					Log.d(TAG, "reloading view " + viewTag + "...");
					load();
				} else {
					Log.d(TAG, "view " + viewTag + " already loading");
				}
				Log.d(TAG, "view " + viewTag + " will reloaded after 5 sec");
				handler.postDelayed(this, FAIL_REFRESH_RATE);
			}
		}
	};

	public AmazonCustomView(final String viewTag, final AdSize size, Activity activity) {
		// The AdLayout is created before super; the CustomView constructor makes it invisible
		// until show is called.
		super(new AdLayout(activity, size), viewTag);
		this.currentView = (AdLayout) this.bannerView;
		this.activity = activity;
		// adListener is already set here, because field initializers run before the constructor
		// body wherever they appear in the class.
		this.currentView.setListener(this.adListener);
		// The first load runs on the main looper's next pass, not inside the constructor.
		handler.post(this.runnable);
	}

	private AdListener adListener = new AdListener() {

		@Override
		public void onAdLoaded(Ad ad, AdProperties adProperties) {
			Log.i(TAG, "view " + getViewTag() + " loaded");
			// The only place ready becomes true; a failure only logs and leaves retrying to the
			// runnable.
			ready = true;
		}

		@Override
		public void onAdFailedToLoad(Ad ad, AdError error) {
			Log.w(TAG, "view " + getViewTag() + " failed, error = " + error.getMessage() + ", errorCode = " + error.getCode());
		}

		@Override
		public void onAdExpanded(Ad ad) {
			Log.d(TAG, "view " + getViewTag() + " expanded");
		}

		@Override
		public void onAdCollapsed(Ad ad) {
			Log.d(TAG, "view " + getViewTag() + " collapsed");
		}

		@Override
		public void onAdDismissed(Ad ad) {
			Log.d(TAG, "view " + getViewTag() + " dismissed");
		}
	};


	@Override
	public boolean isReady() {
		return this.ready;
	}

	@Override
	public void show() {
		Log.d(TAG, "view " + getViewTag() + " showing...");
		this.currentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void destroy() {
		Log.d(TAG, "view " + getViewTag() + " destroyed...");
		// Removing the runnable first stops the loop from calling loadAd on a destroyed layout.
		this.handler.removeCallbacks(this.runnable);
		this.currentView.setVisibility(View.INVISIBLE);
		this.currentView.destroy();
	}

	@Override
	public void hide() {
		this.currentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean isLoading() {
		return this.currentView.isLoading();
	}

	@Override
	void load() {
		Log.d(TAG, "load " + viewTag);
		// Every attempt sends new targeting options with geolocation turned on.
		currentView.loadAd(new AdTargetingOptions().enableGeoLocation(true));
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}
}
