/*
 * Stand-in for MoPub's SDK set-up (com.mopub.system), which no registry serves: only the members
 * the ad wrapper calls. The blank ads of the com.mopub.mobileads stand-in need no set-up, so the
 * calls are only logged.
 */
package com.mopub.system;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class SystemMopub {
	private static final String TAG = "SystemMopub";

	public static void init(Context context) {
		Log.d(TAG, "init");
	}

	public static void onStart(Activity activity) {
		Log.d(TAG, "onStart");
	}

	public static void onStop(Activity activity) {
		Log.d(TAG, "onStop");
	}
}
