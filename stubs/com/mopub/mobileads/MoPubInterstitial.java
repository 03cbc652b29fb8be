/*
 * Stand-in for MoPub's SDK (com.mopub.mobileads), which no registry serves: only the members the ad
 * wrapper calls. A load reports a blank ad through the listener on the main looper when an ad unit
 * id is set, and a failure when none is.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** A blank interstitial: shown, it reports shown, then dismissed, and must be loaded again. */
public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public boolean isReady() {
		return ready;
	}

	public void load() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (TextUtils.isEmpty(adUnitId)) {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.MISSING_AD_UNIT_ID);
				} else {
					ready = true;
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				}
			}
		});
	}

	/** Drops a load or dismissal still to be reported; the interstitial is not shown again. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		ready = false;
	}

	public boolean show() {
		if (!ready) return false;
		ready = false;
		listener.onInterstitialShown(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onInterstitialDismissed(MoPubInterstitial.this);
			}
		});
		return true;
	}
}
