/*
 * Builds an asset set in a temporary zip and makes a MainActivity subclass serve it from
 * getAssets. Each test then expects create to throw, with a root cause whose message names the
 * fault in ad_sdk_config.txt or am-builds.txt. Every case starts from ids that pass and breaks one
 * thing: a medium id of the wrong length, a missing medium id, or an empty innerId.
 */
package com.am.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.res.AssetManager;

import com.gallevia.BeatLooperDJ_as.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A bad config stops the wrapper's start, and with it the app's, with a message that says why. */
@RunWith(RobolectricTestRunner.class)
public class WrapperConfigTest {
	/**
	 * Two ids of 32 characters that the checks accept; each test supplies the medium id itself.
	 */
	private static final String GOOD_IDS = "\"amazon_app_id\": \"00000000000000000000000000000001\","
			+ " \"mopub_standard_ad_unit_id\": \"00000000000000000000000000000002\"";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** MainActivity as a build whose assets hold the given files, name then text. */
	public static class Build extends MainActivity {
		/**
		 * Static so that it can be set before Robolectric builds the activity; each startWith
		 * replaces it.
		 */
		static AssetManager assets;

		@Override
		public AssetManager getAssets() {
			return assets;
		}
	}

	private String startWith(String... files) throws IOException {
		File apk = folder.newFile("assets.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			// files alternates names and texts, so entries are taken two at a time and the array
			// must hold an even number of strings.
			for (int i = 0; i < files.length; i += 2) {
				zip.putNextEntry(new ZipEntry("assets/" + files[i]));
				zip.write(files[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		// A fresh AssetManager that reads only the zip, so the build sees just these files;
		// addAssetPath is reached by reflection.
		Build.assets = ReflectionHelpers.callConstructor(AssetManager.class);
		ReflectionHelpers.callInstanceMethod(Build.assets, "addAssetPath", ClassParameter.from(String.class, apk.getPath()));
		Throwable thrown = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(Build.class).create());
		while (thrown.getCause() != null) thrown = thrown.getCause();
		return thrown.getMessage();
	}

	@Test
	public void anIdOfAnotherLengthStopsTheStart() throws IOException {
		// This medium id has 31 characters, one fewer than the ids that pass.
		String message = startWith("ad_sdk_config.txt", "{" + GOOD_IDS + ", \"mopub_medium_ad_unit_id\": \"0000000000000000000000000000003\"}");
		assertEquals("invalid format of id in ad_sdk_config.txt, id = 0000000000000000000000000000003", message);
	}

	@Test
	public void aMissingFieldStopsTheStart() throws IOException {
		assertEquals("No value for mopub_medium_ad_unit_id", startWith("ad_sdk_config.txt", "{" + GOOD_IDS + "}"));
	}

	@Test
	public void anEmptyInnerIdStopsTheStart() throws IOException {
		// The medium id now has 32 characters, so ad_sdk_config.txt passes and the failure comes
		// from am-builds.txt.
		String message = startWith("ad_sdk_config.txt", "{" + GOOD_IDS + ", \"mopub_medium_ad_unit_id\": \"00000000000000000000000000000003\"}",
				"am-builds.txt", "{\"innerId\": \"\"}");
		assertEquals("invalid innerId in am-builds.txt", message);
	}
}
