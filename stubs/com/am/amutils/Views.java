/*
 * Stand-in for the utility library com.am.amutils, which no registry serves: only the members the
 * ad wrapper calls.
 */
package com.am.amutils;

import android.view.View;
import android.view.ViewGroup;

public class Views {
	/** Detaches the view from its parent, if it has one. */
	public static void removeFromParent(View view) {
		if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
	}
}
