/*
 * Fires the host's show requests through the ShowInterstitialListener and UnityAppListener that
 * the wrapper registers with Event, and counts shows by the impressions logged for Menu. Ordinary
 * requests and scene changes are expected to show only once the cooldown has run, while a
 * mandatory request shows at once. An exit request shows if an ad is loaded and otherwise finishes
 * the activity.
 */
package com.am.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.am.events.Event;
import com.am.events.ShowInterstitialListener;
import com.am.events.UnityAppListener;
import com.gallevia.BeatLooperDJ_as.Host;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Show requests fired by the host through the listeners that the wrapper registers with Event. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialRequestsTest {

	/**
	 * Each impression message for Menu in the log counts as one show.
	 */
	private static int shows() {
		return Collections.frequency(WrapperTest.sentToUnity(), InterstitialCooldownTest.IMPRESSION);
	}

	/**
	 * 61 s is one second past the cooldown; idling after the request runs what the show posts,
	 * such as the reload.
	 */
	private static void afterCooldown(Runnable request) {
		WrapperTest.idleFor(61000);
		request.run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void hostRequestsShowOnlyAfterTheCooldownUnlessForced() {
		Activity activity = Host.start().get();
		Event.getInterstitialBannerListenerGameObjects().add("Menu");
		ShadowLog.clear();
		ShowInterstitialListener show = Event.getShowInterstitialListeners().iterator().next();
		UnityAppListener unity = Event.getUnityAppListeners().iterator().next();

		// At start the cooldown has not run, so neither an ordinary request nor a new scene shows.
		show.onShowInterstitial();
		unity.onNewScene();
		assertEquals(0, shows());
		show.onShowMandatoryInterstitial();
		assertEquals(1, shows());

		// After the cooldown, resuming a scene is expected to show nothing, while a direct request
		// then does.
		afterCooldown(unity::onResumeScene);
		assertEquals(1, shows());
		show.onShowInterstitial();
		assertEquals(2, shows());
		afterCooldown(unity::onNewScene);
		assertEquals(3, shows());
		afterCooldown(unity::onPauseScene);
		assertEquals(4, shows());
		afterCooldown(unity::onApplicationInactive);
		assertEquals(5, shows());

		// On exit a show is forced; shown, the activity stays.
		show.onShowInterstitialOnExit();
		// Shows the ad loaded after the previous show, which the last idle let finish.
		assertEquals(6, shows());
		assertFalse(activity.isFinishing());
		// With nothing loaded to show, it finishes.
		show.onShowInterstitialOnExit();
		assertEquals(6, shows());
		assertTrue(activity.isFinishing());
	}
}
