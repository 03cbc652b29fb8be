/*
 * Stand-in for the utility library com.am.amutils, which no registry serves: only the members the
 * ad wrapper calls.
 */
package com.am.amutils.info;

import android.content.Context;

public class DeviceInfo {
	/** A tablet is a screen whose shorter side is at least 600 dp. */
	public static boolean isTablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}
}
