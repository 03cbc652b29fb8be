/*
 * Drives the interstitial cooldown through the activity's pause and resume, and counts shows by
 * the impression message logged for the "Menu" game object. A resume is expected to show the
 * interstitial only after 60 s of foreground time. The cooldown starts over after each dismissal.
 * Once destroyed, the wrapper is expected to log nothing more and to leave the Event listener sets
 * empty.
 */
package com.am.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.am.events.Event;
import com.gallevia.BeatLooperDJ_as.Host;
import com.gallevia.BeatLooperDJ_as.MainActivity;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InterstitialCooldownTest {
	/**
	 * The exact message Event.sendToUnity logs when Menu hears an interstitial impression;
	 * InterstitialRequestsTest counts shows by it too.
	 */
	static final String IMPRESSION = "Menu.onAdEvent({\"bannerType\":\"interstitial\",\"event\":\"imp\"})";

	@Test
	public void resumeShowsTheLoadedInterstitialOnceTheCooldownHasRun() {
		ActivityController<MainActivity> controller = Host.start();
		// Registering the game object makes impressions appear in the log, and clearing the log
		// drops what the start wrote, so only later sends are counted.
		Event.getInterstitialBannerListenerGameObjects().add("Menu");
		ShadowLog.clear();
		MoPubInterstitial interstitial = ReflectionHelpers.getField(
				ReflectionHelpers.getField(Wrapper.getInstance(controller.get()), "interstitialWrapper"), "interstitial");
		assertTrue(interstitial.isReady());

		// 20 s into the first 60 s the app leaves; its time away does not count.
		WrapperTest.idleFor(20000);
		controller.pause();
		WrapperTest.idleFor(50000);
		controller.resume();
		// Foreground time so far is 20 + 39 = 59 s, since the 50 s spent paused do not count, so
		// this resume still falls inside the cooldown.
		WrapperTest.idleFor(39000);
		controller.pause().resume();
		assertTrue(WrapperTest.sentToUnity().isEmpty());

		// Two more seconds make 61 s, past the cooldown, so this resume shows the interstitial.
		WrapperTest.idleFor(2000);
		controller.pause().resume();
		assertEquals(List.of(IMPRESSION), WrapperTest.sentToUnity());

		// Dismissed, it is loaded again and the cooldown starts over.
		assertFalse(interstitial.isReady());
		// Idling with no delay runs the reload posted after the dismissal.
		WrapperTest.idleFor(0);
		assertTrue(interstitial.isReady());
		// 59 s after the reload a resume must not show; 2 s later, at 61 s, one does.
		WrapperTest.idleFor(59000);
		controller.pause().resume();
		assertEquals(1, WrapperTest.sentToUnity().size());
		WrapperTest.idleFor(2000);
		controller.pause().resume();
		assertEquals(List.of(IMPRESSION, IMPRESSION), WrapperTest.sentToUnity());
		assertFalse(controller.get().isFinishing());

		// Destroyed, the wrapper stops its watchdog and no longer takes the host's show requests.
		controller.pause().stop().destroy();
		// The log is cleared after destroy, so any watchdog line in the next 30 s would be caught.
		ShadowLog.clear();
		WrapperTest.idleFor(30000);
		assertTrue(ShadowLog.getLogsForTag(InterstitialWrapper.TAG).isEmpty());
		assertTrue(Event.getShowInterstitialListeners().isEmpty());
		assertTrue(Event.getUnityAppListeners().isEmpty());
	}
}
