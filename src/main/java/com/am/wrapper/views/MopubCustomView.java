/*
 * Shows a MoPub banner using the standard ad unit id read from the JSON ad config asset.
 * Auto-refresh is off, so ads are requested only once by the constructor and again by a retry that
 * each failure posts after RELOAD_DELAY milliseconds. The listener sets ready on a successful
 * load. After that, load does nothing and visibility is controlled by show and hide.
 */
package com.am.wrapper.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.am.amutils.AssetsUtils;
import com.am.wrapper.Wrapper;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import org.json.JSONException;
import org.json.JSONObject;

public class MopubCustomView extends CustomView {
	public static final String TAG = "AMLOG-wrapperxii-mcv";
	public static final int RELOAD_DELAY = 5 * 1000;
	MoPubView currentView;
	private final Activity activity;
	private volatile boolean ready;

	public MopubCustomView(final String viewTag, Activity activity) {
		super(new MoPubView(activity), viewTag);
		this.currentView = (MoPubView) this.bannerView;
		this.activity = activity;
		// The config is read again here, and the raw id is used without the length check or
		// Traitor step.
		String configJson = AssetsUtils.getAllFileData(activity, Wrapper.AD_SDK_CONFIG_FILE);
		try {
			JSONObject config = new JSONObject(configJson);
			String adUnitId = config.getString(Wrapper.MOPUB_STANDARD_UNIT_FIELD_NAME);
			this.currentView.setAdUnitId(adUnitId);
		} catch (JSONException e) {
			Log.e(TAG, "FATAL ", e);
			// A bad or incomplete config aborts construction with a RuntimeException that wraps
			// the JSONException.
			throw new RuntimeException(e);
		}
		// With auto-refresh off, a loaded banner keeps its ad and no later requests are made.
		this.currentView.setAutorefreshEnabled(false);
		this.currentView.setBannerAdListener(new MoPubView.BannerAdListener() {
			@Override
			public void onBannerLoaded(MoPubView banner) {
				Log.d(TAG, "view " + getViewTag() + " loaded");
				// Volatile because the flag is read by load, which runs from posted runnables as
				// well as from the constructor.
				ready = true;
			}

			@Override
			public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
				Log.w(TAG, "view " + getViewTag() + " failed, errorCode = " + errorCode.toString());
				// Each failure schedules exactly one more attempt 5000 ms later, so repeated
				// failures keep retrying at that pace.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						load();
					}
				}, RELOAD_DELAY);

			}

			@Override
			public void onBannerClicked(MoPubView banner) {
				Log.d(TAG, "view " + getViewTag() + " clicked");
			}

			@Override
			public void onBannerExpanded(MoPubView banner) {
				Log.d(TAG, "view " + getViewTag() + " expanded");
			}

			@Override
			public void onBannerCollapsed(MoPubView banner) {
				Log.d(TAG, "view " + getViewTag() + " collapsed");
			}
		});
		this.load();
	}


	@Override
	public boolean isReady() {
		return this.ready;
	}

	@Override
	public void show() {
		Log.d("AMLOG-wrapperxii", "start show  " + this.getViewTag());
		this.currentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void destroy() {
		// Drops a failure's queued retry, so a destroyed view is not loaded again.
		this.handler.removeCallbacksAndMessages(null);
		this.currentView.setVisibility(View.INVISIBLE);
		this.currentView.destroy();
	}

	@Override
	public void hide() {
		this.currentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean isLoading() {
		// Loading state is not tracked for this view, so any call throws.
		throw new UnsupportedOperationException("not support");
	}

	@Override
	void load() {
		// Guards a retry queued before success from sending a second request once a banner is
		// loaded.
		if (this.ready) {
			Log.w(TAG, this.getViewTag() + " already loaded");
		} else {
			Log.d(TAG, "load " + this.getViewTag() + " banner");
			this.currentView.loadAd();
		}
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}

}
