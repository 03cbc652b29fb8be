/*
 * Stand-in for the config parsers com.am.amconfigsparser, which no registry serves: only the
 * members the ad wrapper calls, reading the JSON files that src/main/assets ships.
 */
package com.am.amconfigsparser;

import android.content.Context;

import com.am.amutils.AssetsUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads assets/am-builds.txt, the build's own ids. */
public class BuildsParser {
	public static final String BUILDS_FILE = "am-builds.txt";
	private static BuildsParser instance;
	private final String innerId;

	public static synchronized BuildsParser getInstance(Context context) {
		if (instance == null) instance = new BuildsParser(context);
		return instance;
	}

	private BuildsParser(Context context) {
		try {
			innerId = new JSONObject(AssetsUtils.getAllFileData(context, BUILDS_FILE)).optString("innerId");
		} catch (JSONException e) {
			throw new RuntimeException("invalid " + BUILDS_FILE, e);
		}
	}

	/** The innerId, or an empty string when the file has none. */
	public String getInnerId() {
		return innerId;
	}
}
