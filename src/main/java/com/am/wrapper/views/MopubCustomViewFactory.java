/*
 * Creates MoPub banners in the standard 320x50 size only, tagged "(320x50)mopub". The other three
 * sizes throw UnsupportedOperationException, so callers must use createStandardView with this
 * factory.
 */
package com.am.wrapper.views;

import android.app.Activity;

public class MopubCustomViewFactory implements CustomViewAbstractFactory {
	public static final String STANDARD_VIEW_TAG = "(320x50)mopub";

	@Override
	public CustomView createStandardView(Activity activity) {
		return new MopubCustomView(STANDARD_VIEW_TAG, activity);
	}

	@Override
	public CustomView create600x90View(Activity activity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public CustomView createLeaderBoardView(Activity activity) {
		throw new UnsupportedOperationException();
	}

	@Override
	public CustomView create300x50View(Activity activity) {
		throw new UnsupportedOperationException();
	}
}
