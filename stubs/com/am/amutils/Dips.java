/*
 * Stand-in for the utility library com.am.amutils, which no registry serves: only the members the
 * ad wrapper calls.
 */
package com.am.amutils;

import android.content.Context;
import android.util.TypedValue;

public class Dips {
	public static int dipsToIntPixels(float dips, Context context) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics()));
	}
}
