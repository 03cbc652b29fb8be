/*
 * Stand-in for the utility library com.am.amutils, which no registry serves: only the members the
 * ad wrapper calls.
 */
package com.am.amutils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {
	/** Reads a whole file of the app's assets as UTF-8 text. */
	public static String getAllFileData(Context context, String fileName) {
		try (InputStream in = context.getAssets().open(fileName)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new RuntimeException("can't read " + fileName + " from assets", e);
		}
	}
}
