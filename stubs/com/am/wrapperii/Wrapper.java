/*
 * Stand-in for the second ad wrapper (com.am.wrapperii), which no registry serves: a singleton
 * that takes the lifecycle calls com.am.wrapper.Wrapper hands on and shows no ads of its own.
 */
package com.am.wrapperii;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

public class Wrapper {
	private static Wrapper instance;

	public static synchronized Wrapper getInstance(Activity activity) {
		if (instance == null) instance = new Wrapper();
		return instance;
	}

	public void onCreate(Activity activity, Bundle bundle) {}

	public void onStart(Activity activity) {}

	public void onResume(Activity activity) {}

	public void onPause(Activity activity) {}

	public void onStop(Activity activity) {}

	public void onDestroy(Activity activity) {}

	public void onBackPressed(Activity activity) {}

	public void onConfigurationChanged(Activity activity, Configuration newConfig) {}
}
