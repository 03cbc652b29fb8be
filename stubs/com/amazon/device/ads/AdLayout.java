/*
 * Stand-in for Amazon's mobile ads SDK (com.amazon.device.ads), which no registry serves: only the
 * members the ad wrapper calls. A load reports a blank ad through the listener on the main looper
 * when an app key is registered, and a failure when none is.
 */
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

/** A blank banner view of the given size. */
public class AdLayout extends View implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean loading;

	public AdLayout(Activity activity, AdSize size) {
		super(activity);
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean loadAd(AdTargetingOptions options) {
		loading = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				loading = false;
				if (TextUtils.isEmpty(AdRegistration.getAppKey())) {
					listener.onAdFailedToLoad(AdLayout.this, new AdError(AdError.ErrorCode.NO_APP_KEY, "no app key registered"));
				} else {
					listener.onAdLoaded(AdLayout.this, new AdProperties());
				}
			}
		});
		return true;
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		loading = false;
	}
}
