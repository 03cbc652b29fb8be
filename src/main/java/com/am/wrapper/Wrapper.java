/*
 * Builds one shared ad wrapper from the first activity passed in, reading ad ids from a JSON
 * asset, checking them and starting the Amazon and MoPub SDKs. The constructor validates the three
 * ids, passes them through Traitor and loads the builds and project parsers. It then registers the
 * Amazon key and creates the banner and interstitial wrappers. Each lifecycle callback is
 * forwarded in a fixed order: banner wrapper, then interstitial wrapper, then the com.am.wrapperii
 * singleton, with SystemMopub added on start and stop. sendEventToUnity turns an ad event into
 * JSON and sends it to every registered Unity listener for that ad type.
 */
package com.am.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.am.amconfigsparser.BuildsParser;
import com.am.amconfigsparser.ProjectParser;
import com.am.amutils.AssetsUtils;
import com.am.amutils.Strings;
import com.am.events.Event;
import com.amazon.device.ads.AdRegistration;
import com.mopub.system.SystemMopub;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("FieldCanBeLocal")
public class Wrapper implements WrapperLifecycle {
	public static final String AMAZON_APP_ID_FIELD_NAME = "amazon_app_id";
	public static final String MOPUB_STANDARD_UNIT_FIELD_NAME = "mopub_standard_ad_unit_id";
	public static final String MOPUB_INTERSTITIAL_UNIT_FIELD_NAME = "mopub_medium_ad_unit_id";
	public static final String AD_SDK_CONFIG_FILE = "ad_sdk_config.txt";
	private static final int AMAZON_APP_ID_LENGTH = 32;
	private static final int MOPUB_AD_UNIT_ID_LENGTH = 32;

	/**
	 * Volatile so a thread reading instance without the lock sees a fully constructed object and
	 * never a half-built one.
	 */
	private static volatile Wrapper instance;


	public final BuildsParser buildsParser;
	public final ProjectParser projectParser;
	public final String amazonAppId;
	public final String mopubStandardAdUnitId;
	public final String mopubInterstitialAdUnitId;
	public final Context context;
	private final BannerWrapper bannerWrapper;
	private final InterstitialWrapper interstitialWrapper;

	/**
	 * Returns the single Wrapper instance, creating it on the first call.
	 *
	 * @param activity activity used to create the instance
	 * @return instance of Wrapper
	 */
	public static Wrapper getInstance(Activity activity) {
		// Fast path without locking; once the instance exists, later calls just return it.
		if (instance == null) {
			synchronized (Wrapper.class) {
				// Checked again under the lock so two racing threads cannot both construct. If the
				// constructor throws, instance stays null and the next call tries again.
				if (instance == null) instance = new Wrapper(activity);
			}
		}
		return instance;
	}

	private Wrapper(Activity activity) {
		Log.i("AMLOG-wrapperxii", "=================WRAPPER-XII====================");
		Log.i("AMLOG-wrapperxii", "Flavor = ");
		Log.i("AMLOG-wrapperxii", "ApplicationId = com.am.wrapper");
		Log.i("AMLOG-wrapperxii", "Version code =  1");
		Log.i("AMLOG-wrapperxii", "Version name =  1.3.1");
		Log.i("AMLOG-wrapperxii", "Build type = release");
		Log.i("AMLOG-wrapperxii", "================================================");
		// Keeps the activity from the first getInstance call; activities passed to later calls do
		// not replace it.
		this.context = activity;
		SystemMopub.init(this.context);
		try {
			String configJson = AssetsUtils.getAllFileData(activity, AD_SDK_CONFIG_FILE);
			JSONObject config = new JSONObject(configJson);
			// getString throws JSONException when a key is missing or null. The catch below turns
			// that into a RuntimeException, so construction fails.
			String amazonAppIdString = config.getString(AMAZON_APP_ID_FIELD_NAME);
			String mopubStandardAdUnitIdString = config.getString(MOPUB_STANDARD_UNIT_FIELD_NAME);
			String mopubInterstitialAdUnitIdString = config.getString(MOPUB_INTERSTITIAL_UNIT_FIELD_NAME);

			// Each raw id must be non-empty and exactly 32 characters; a 31-character id throws.
			// The check runs on the config strings before Traitor transforms them.
			validateString(amazonAppIdString, AMAZON_APP_ID_LENGTH);
			validateString(mopubStandardAdUnitIdString, MOPUB_AD_UNIT_ID_LENGTH);
			validateString(mopubInterstitialAdUnitIdString, MOPUB_AD_UNIT_ID_LENGTH);
			amazonAppId = Traitor.getAmazonAppId(amazonAppIdString);
			mopubInterstitialAdUnitId = Traitor.getMopubInterstitialAdUnitId(mopubInterstitialAdUnitIdString);
			mopubStandardAdUnitId = Traitor.getMopubStandardAdUnitId(mopubStandardAdUnitIdString);
			Log.i("AMLOG-wrapperxii", "amazonAppId = " + amazonAppId);
			Log.i("AMLOG-wrapperxii", "mopubStandardAdUnitId = " + mopubStandardAdUnitId);
			Log.i("AMLOG-wrapperxii", "mopubInterstitialAdUnitId = " + mopubInterstitialAdUnitId);
			this.buildsParser = BuildsParser.getInstance(activity);
			// An empty or null innerId aborts construction the same way a bad ad id does.
			if (Strings.isStringEmptyOrNull(this.buildsParser.getInnerId()))
				throw new Exception("invalid innerId in am-builds.txt");
			this.projectParser = ProjectParser.getInstance(activity);
		} catch (Exception ex) {
			Log.e("AMLOG-wrapperxii", "", ex);
			// Only the message is carried into the new exception; the full stack trace survives
			// only in the log line above.
			throw new RuntimeException(ex.getMessage());
		}
		// Reached only when the try block completes, so every final field is already assigned
		// here.
		AdRegistration.setAppKey(Traitor.getAmazonAppId(amazonAppId));
		// The wrappers get this while the constructor is still running; the ids, parsers and
		// context they may read are already set.
		this.bannerWrapper = new BannerWrapper(this, activity);
		this.interstitialWrapper = new InterstitialWrapper(this, activity);
	}

	private static void validateString(String value, int length) throws Exception {
		if (Strings.isStringEmptyOrNull(value) || value.length() != length) {
			RuntimeException ex = new RuntimeException("invalid format of id in " + AD_SDK_CONFIG_FILE + ", id = " + value);
			Log.e("AMLOG-wrapperxii", "", ex);
			throw ex;
		}
	}

	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		this.bannerWrapper.onCreate(activity, bundle);
		this.interstitialWrapper.onCreate(activity, bundle);
		com.am.wrapperii.Wrapper.getInstance(activity).onCreate(activity, bundle);
	}

	@Override
	public void onStart(Activity activity) {
		this.bannerWrapper.onStart(activity);
		this.interstitialWrapper.onStart(activity);
		com.am.wrapperii.Wrapper.getInstance(activity).onStart(activity);
		SystemMopub.onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		this.bannerWrapper.onResume(activity);
		this.interstitialWrapper.onResume(activity);
		com.am.wrapperii.Wrapper.getInstance(activity).onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		this.bannerWrapper.onPause(activity);
		this.interstitialWrapper.onPause(activity);
		com.am.wrapperii.Wrapper.getInstance(activity).onPause(activity);
	}

	@Override
	public void onStop(Activity activity) {
		this.bannerWrapper.onStop(activity);
		this.interstitialWrapper.onStop(activity);
		com.am.wrapperii.Wrapper.getInstance(activity).onStop(activity);
		SystemMopub.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		this.bannerWrapper.onDestroy(activity);
		this.interstitialWrapper.onDestroy(activity);
		com.am.wrapperii.Wrapper.getInstance(activity).onDestroy(activity);
	}

	@Override
	public void onBackPressed(Activity activity) {
		this.bannerWrapper.onBackPressed(activity);
		this.interstitialWrapper.onBackPressed(activity);
		com.am.wrapperii.Wrapper.getInstance(activity).onBackPressed(activity);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration newConfig) {
		this.bannerWrapper.onConfigurationChanged(activity, newConfig);
		this.interstitialWrapper.onConfigurationChanged(activity, newConfig);
		com.am.wrapperii.Wrapper.getInstance(activity).onConfigurationChanged(activity, newConfig);
	}

	/**
	 * Only the banner and interstitial types have listener sets; any other type leaves gameObjects
	 * null and nothing is sent. For bannerType interstitial and an event named X, each listener's
	 * onAdEvent gets a JSON object with bannerType "interstitial" and event "X".
	 */
	public static void sendEventToUnity(Event.BannerTypes bannerType, Event.Events event) {
		try {
			Set<String> gameObjects = null;
			if (bannerType.equals(Event.BannerTypes.banner)) {
				gameObjects = Event.getStandardBannerListenerGameObjects();
			} else if (bannerType.equals(Event.BannerTypes.interstitial)) {
				gameObjects = Event.getInterstitialBannerListenerGameObjects();
			}
			if (gameObjects != null) {
				// One payload is built and the same string goes to every game object in the set.
				JSONObject jo = new JSONObject();
				jo.put("bannerType", bannerType.name());
				jo.put("event", event.name());
				for (String go : gameObjects) {
					Event.sendToUnity(go, "onAdEvent", jo.toString());
				}
			}
		} catch (JSONException ex) {
			Log.e("AMLOG-wrapperxii", "", ex);
		}
	}

}
