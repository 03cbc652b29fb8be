package com.am.wrapper.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Common base for provider banners. The view starts hidden and is shown only through show().
 */
public abstract class CustomView {
	/**
	 * Delay between retries in milliseconds: 5000 = 5 s.
	 */
	public static final int FAIL_REFRESH_RATE = 5000;
	final View bannerView;
	final Handler handler;
	final String viewTag;

	/**
	 * @param bannerView view
	 */
	protected CustomView(View bannerView, String tag) {
		this.bannerView = bannerView;
		this.bannerView.setVisibility(View.INVISIBLE);
		// Bound to the main looper, so posted retries run on the UI thread whatever thread built
		// the view.
		this.handler = new Handler(Looper.getMainLooper());
		this.viewTag = tag;
	}

	/**
	 * Method for getting raw view.
	 *
	 * @return raw view.
	 */
	public final View getView() {
		return this.bannerView;
	}

	/**
	 * Method is ready.
	 *
	 * @return is ready
	 */
	public abstract boolean isReady();

	/**
	 * Method for showing view.
	 */
	public abstract void show();

	/**
	 * Method for destroying view.
	 */
	public abstract void destroy();

	/**
	 * Method for hiding view.
	 */
	public abstract void hide();

	/**
	 * Method for indication view in loading state.
	 *
	 * @return is loading.
	 */
	public abstract boolean isLoading();

	/**
	 * Method for loading view.
	 */
	abstract void load();

	public String getViewTag() {
		return viewTag;
	}

	public abstract Activity getActivity();

	@Override
	public String toString() {
		// E.g. "(320x50)amazon: isReady = false".
		String result = this.viewTag == null ? "noTag" : this.viewTag;
		result += ": isReady = " + this.isReady();
		return result;
	}
}
