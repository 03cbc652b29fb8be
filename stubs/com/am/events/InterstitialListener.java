/*
 * Stand-in for the event bus between the ad wrapper and its Unity host (com.am.events), which no
 * registry serves: only the members that the wrapper and the host call.
 */
package com.am.events;

/** Hears each interstitial load and failure. */
public interface InterstitialListener {
	void onInterstitialLoaded();

	void onInterstitialFailed();
}
