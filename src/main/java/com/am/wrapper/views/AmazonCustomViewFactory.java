/*
 * Creates Amazon banners in four fixed sizes, each tagged with its size and "amazon" for use in
 * logs and toString. A new view, which starts loading at once, is made on every call.
 */
package com.am.wrapper.views;

import android.app.Activity;

import com.amazon.device.ads.AdSize;

public class AmazonCustomViewFactory implements CustomViewAbstractFactory {
	public static final String STANDARD_VIEW_TAG = "(320x50)amazon";
	public static final String M_600X90_VIEW_TAG = "(600x90)amazon";
	public static final String LEADER_BOARD_VIEW_TAG = "(728x90)amazon";
	public static final String M_300X50_VIEW_TAG = "(300x50)amazon";

	@Override
	public CustomView createStandardView(Activity activity) {
		return new AmazonCustomView(STANDARD_VIEW_TAG, AdSize.SIZE_320x50, activity);
	}

	@Override
	public CustomView create600x90View(Activity activity) {
		return new AmazonCustomView(M_600X90_VIEW_TAG, AdSize.SIZE_600x90, activity);
	}

	@Override
	public CustomView createLeaderBoardView(Activity activity) {
		return new AmazonCustomView(LEADER_BOARD_VIEW_TAG, AdSize.SIZE_728x90, activity);
	}

	@Override
	public CustomView create300x50View(Activity activity) {
		return new AmazonCustomView(M_300X50_VIEW_TAG, AdSize.SIZE_300x50, activity);
	}
}
