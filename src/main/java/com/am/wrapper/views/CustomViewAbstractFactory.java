/*
 * Declares one creation method per banner size, each returning a CustomView for the given
 * activity.
 */
package com.am.wrapper.views;

import android.app.Activity;

public interface CustomViewAbstractFactory {

	CustomView createStandardView(Activity activity);

	CustomView create600x90View(Activity activity);

	CustomView createLeaderBoardView(Activity activity);

	CustomView create300x50View(Activity activity);
}
