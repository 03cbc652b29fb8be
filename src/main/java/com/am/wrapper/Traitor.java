package com.am.wrapper;

/**
 * Turns the ids read from the assets config into the ids handed to the ad SDKs. The config holds
 * them as they are to be used, so each id is handed back unchanged.
 */
class Traitor {
	static String getAmazonAppId(String amazonAppId) {
		return amazonAppId;
	}

	static String getMopubStandardAdUnitId(String mopubStandardAdUnitId) {
		return mopubStandardAdUnitId;
	}

	static String getMopubInterstitialAdUnitId(String mopubInterstitialAdUnitId) {
		return mopubInterstitialAdUnitId;
	}
}
