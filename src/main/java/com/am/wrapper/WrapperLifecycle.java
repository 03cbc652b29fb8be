package com.am.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity lifecycle calls that Wrapper receives from the host activity and hands on to the
 * banner and interstitial wrappers.
 */
public interface WrapperLifecycle {
	void onCreate(Activity activity, Bundle bundle);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onBackPressed(Activity activity);

	void onConfigurationChanged(Activity activity, Configuration newConfig);
}
