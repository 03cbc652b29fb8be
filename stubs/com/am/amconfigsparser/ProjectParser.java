/*
 * Stand-in for the config parsers com.am.amconfigsparser, which no registry serves: only the
 * members the ad wrapper calls, reading the JSON files that src/main/assets ships.
 */
package com.am.amconfigsparser;

import android.content.Context;

import com.am.amutils.AssetsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads assets/am-project.txt, where the project places its banner. */
public class ProjectParser {
	public static final String PROJECT_FILE = "am-project.txt";
	private static ProjectParser instance;
	private final String horizontalBannerPosition;
	private final String verticalBannerPosition;

	public static synchronized ProjectParser getInstance(Context context) {
		if (instance == null) instance = new ProjectParser(context);
		return instance;
	}

	private ProjectParser(Context context) {
		try {
			JSONObject project = new JSONObject(AssetsUtils.getAllFileData(context, PROJECT_FILE));
			horizontalBannerPosition = project.getString("horizontalBannerPosition");
			verticalBannerPosition = project.getString("verticalBannerPosition");
		} catch (JSONException e) {
			throw new RuntimeException("invalid " + PROJECT_FILE, e);
		}
	}

	/** left, center or right. */
	public String getHorizontalBannerPosition() {
		return horizontalBannerPosition;
	}

	/** top, center or bottom. */
	public String getVerticalBannerPosition() {
		return verticalBannerPosition;
	}
}
