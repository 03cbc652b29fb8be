/*
 * Stand-in for the event bus between the ad wrapper and its Unity host (com.am.events), which no
 * registry serves: only the members that the wrapper and the host call.
 */
package com.am.events;

/** Scene and application events of the host, and the setting of its interstitial game object. */
public interface UnityAppListener {
	void onNewScene();

	void onPauseScene();

	void onResumeScene();

	void onApplicationInactive();

	void onSetInterstitialListener();

	void onSetInterstitialListener(String gameObject);

	void onRemoveInterstitialListener();
}
