/*
 * Stand-in for the event bus between the ad wrapper and its Unity host (com.am.events), which no
 * registry serves: only the members that the wrapper and the host call.
 */
package com.am.events;

import android.util.Log;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Keeps the listeners and listener game objects that the wrapper and the host register. The host
 * reaches the registered listeners and the sets through the getters.
 */
public class Event {
	public static final String TAG = "AMLOG-events";

	public enum BannerTypes {banner, interstitial}

	public enum Events {imp}

	private static final Set<ShowInterstitialListener> showInterstitialListeners = new CopyOnWriteArraySet<>();
	private static final Set<UnityAppListener> unityAppListeners = new CopyOnWriteArraySet<>();
	private static final Set<InterstitialListener> interstitialListeners = new CopyOnWriteArraySet<>();
	private static final Set<String> standardBannerListenerGameObjects = new CopyOnWriteArraySet<>();
	private static final Set<String> interstitialBannerListenerGameObjects = new CopyOnWriteArraySet<>();

	public static void addShowInterstitialListener(ShowInterstitialListener listener) {
		showInterstitialListeners.add(listener);
	}

	public static void removeShowInterstitialListener(ShowInterstitialListener listener) {
		showInterstitialListeners.remove(listener);
	}

	public static Set<ShowInterstitialListener> getShowInterstitialListeners() {
		return showInterstitialListeners;
	}

	public static void addUnityAppListener(UnityAppListener listener) {
		unityAppListeners.add(listener);
	}

	public static void removeUnityAppListener(UnityAppListener listener) {
		unityAppListeners.remove(listener);
	}

	public static Set<UnityAppListener> getUnityAppListeners() {
		return unityAppListeners;
	}

	public static Set<InterstitialListener> getInterstitialListeners() {
		return interstitialListeners;
	}

	public static Set<String> getStandardBannerListenerGameObjects() {
		return standardBannerListenerGameObjects;
	}

	public static Set<String> getInterstitialBannerListenerGameObjects() {
		return interstitialBannerListenerGameObjects;
	}

	/** Stands in for Unity's message call: logs the game object, method and message it would send. */
	public static void sendToUnity(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + "(" + message + ")");
	}
}
