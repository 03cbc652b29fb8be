/*
 * Checks who hears an interstitial load. A Java InterstitialListener added to Event counts every
 * load, while a Unity game object set through UnityAppListener is told only once per setting. The
 * private WATCHDOG_INTERVAL is read by reflection to follow the watchdog from one-second polls to
 * ten-second polls after 30 s.
 */
package com.am.wrapper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.am.events.Event;
import com.am.events.InterstitialListener;
import com.am.events.ShowInterstitialListener;
import com.am.events.UnityAppListener;
import com.gallevia.BeatLooperDJ_as.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialListenerTest {
	/**
	 * Counts onInterstitialLoaded calls on the listener this test adds.
	 */
	private int loads;

	private static int watchdogInterval() {
		return ReflectionHelpers.getStaticField(InterstitialWrapper.class, "WATCHDOG_INTERVAL");
	}

	@Test
	public void gameObjectHearsOneLoadAndListenersHearEvery() {
		Host.start();
		Event.getInterstitialListeners().add(new InterstitialListener() {
			@Override
			public void onInterstitialLoaded() {
				loads++;
			}

			@Override
			public void onInterstitialFailed() {
			}
		});
		ShadowLog.clear();
		// Takes the first registered listener of each kind; the wrapper's start is expected to
		// have added them.
		ShowInterstitialListener show = Event.getShowInterstitialListeners().iterator().next();
		UnityAppListener unity = Event.getUnityAppListeners().iterator().next();

		// Already loaded: told at once, and the watchdog polls every second for 30 s.
		unity.onSetInterstitialListener("Menu");
		assertEquals(List.of("Menu.onInterstitialLoaded()"), WrapperTest.sentToUnity());
		assertEquals(1, loads);
		assertEquals(1000, watchdogInterval());

		// Shown and loaded again: the listener hears it, the game object does not.
		show.onShowMandatoryInterstitial();
		// Idling runs the reload posted after the show, which gives the second load.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, loads);
		assertEquals(1, WrapperTest.sentToUnity().size());
		// After 30 s of idling the watchdog is expected to have slowed to 10 s polls.
		WrapperTest.idleFor(30000);
		assertEquals(10000, watchdogInterval());

		// Set while nothing is loaded, it is told on the next load; removed, it is not.
		show.onShowMandatoryInterstitial();
		// The no-argument form is expected to set AMMobInterstitialGameObject, which hears the
		// next load; Pause is removed before any load, so it never appears.
		unity.onSetInterstitialListener();
		shadowOf(Looper.getMainLooper()).idle();
		show.onShowMandatoryInterstitial();
		unity.onSetInterstitialListener("Pause");
		unity.onRemoveInterstitialListener();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("Menu.onInterstitialLoaded()", "AMMobInterstitialGameObject.onInterstitialLoaded()"), WrapperTest.sentToUnity());
		// One load counted when Menu was set on an ad already loaded, then one after each of the
		// three mandatory shows: 1 + 3 = 4.
		assertEquals(4, loads);
		assertEquals(10000, watchdogInterval());
	}
}
