/*
 * Checks the Wrapper after a normal start: the ids and parser values read from the assets, the
 * load and retry timing of the Amazon and MoPub banner views that FactoryProducer makes, the
 * cloning of views by tag, and the sending of an ad event to every game object registered for a
 * banner type. It also holds idleFor and sentToUnity, which the other wrapper tests use to move
 * the main looper's clock and to read what was sent to Unity.
 */
package com.am.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.am.events.Event;
import com.am.wrapper.views.AmazonCustomView;
import com.am.wrapper.views.CustomView;
import com.am.wrapper.views.CustomViewAbstractFactory;
import com.am.wrapper.views.FactoryProducer;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.gallevia.BeatLooperDJ_as.Host;
import com.mopub.mobileads.MoPubView;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WrapperTest {
	private Activity activity;
	private Wrapper wrapper;

	/**
	 * Each test starts its own activity, and Wrapper.getInstance is expected to return the wrapper
	 * that this start set up.
	 */
	@Before
	public void start() {
		activity = Host.start().get();
		wrapper = Wrapper.getInstance(activity);
	}

	static void idleFor(long millis) {
		// Runs the main looper's tasks due within the given time and moves its clock forward, so
		// timers and posted retries fire without real waiting; 0 runs only what is due now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** What Event.sendToUnity was given, as it logs it. */
	static List<String> sentToUnity() {
		// Reads the log rather than Unity, so a message counts only if Event logged it under
		// Event.TAG; ShadowLog.clear empties the list.
		return ShadowLog.getLogsForTag(Event.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void startReadsTheConfigAndRegistersTheAmazonKey() {
		// These values are expected to match the test assets read at start.
		assertEquals("00000000000000000000000000000001", wrapper.amazonAppId);
		assertEquals("00000000000000000000000000000002", wrapper.mopubStandardAdUnitId);
		assertEquals("00000000000000000000000000000003", wrapper.mopubInterstitialAdUnitId);
		assertEquals("beatlooper-1", wrapper.buildsParser.getInnerId());
		assertEquals("center", wrapper.projectParser.getHorizontalBannerPosition());
		assertEquals("bottom", wrapper.projectParser.getVerticalBannerPosition());
		// The registered key lets the Amazon banners load.
		List<CustomView> queue = ReflectionHelpers.getField(ReflectionHelpers.getField(wrapper, "bannerWrapper"), "customViewsQueue");
		assertTrue(queue.get(0).isReady());
		assertTrue(ReflectionHelpers.getField(wrapper, "interstitialWrapper") != null);
	}

	@Test
	public void amazonViewRetriesEveryFiveSecondsUntilLoaded() {
		// With the key cleared the first load fails; the finally block restores the key for
		// whatever runs after.
		AdRegistration.setAppKey(null);
		try {
			CustomView view = FactoryProducer.getFactory(FactoryProducer.FactoryType.AMAZON).create600x90View(activity);
			idleFor(0);
			assertFalse(view.isReady());
			AdRegistration.setAppKey(wrapper.amazonAppId);
			// 4999 ms after the failure the retry has not run; the next 1 ms reaches the 5 s mark,
			// and the view loads.
			idleFor(4999);
			assertFalse(view.isReady());
			idleFor(1);
			assertTrue(view.isReady());
		} finally {
			AdRegistration.setAppKey(wrapper.amazonAppId);
		}
	}

	@Test
	public void mopubViewLoadsWithTheConfigIdAndRetriesFiveSecondsAfterAFailure() {
		CustomViewAbstractFactory mopub = FactoryProducer.getFactory(FactoryProducer.FactoryType.MOPUB);
		CustomView loaded = mopub.createStandardView(activity);
		CustomView failing = mopub.createStandardView(activity);
		((MoPubView) failing.getView()).setAdUnitId(null);
		idleFor(0);
		assertTrue(loaded.isReady());
		assertFalse(failing.isReady());

		((MoPubView) failing.getView()).setAdUnitId(wrapper.mopubStandardAdUnitId);
		// 4900 + 100 ms puts the retry at exactly 5 s after the failure.
		idleFor(4900);
		assertFalse(failing.isReady());
		idleFor(100);
		assertTrue(failing.isReady());

		// Only the standard size is made.
		assertThrows(UnsupportedOperationException.class, () -> mopub.createLeaderBoardView(activity));
		assertThrows(UnsupportedOperationException.class, () -> mopub.create600x90View(activity));
		assertThrows(UnsupportedOperationException.class, () -> mopub.create300x50View(activity));
	}

	@Test
	public void onlyKnownTagsAreCloned() {
		BannerWrapper bannerWrapper = ReflectionHelpers.getField(wrapper, "bannerWrapper");
		CustomView leaderBoard = FactoryProducer.getFactory(FactoryProducer.FactoryType.AMAZON).createLeaderBoardView(activity);
		// Cloning goes by the view's tag: a known tag gives a new view with the same tag.
		CustomView clone = bannerWrapper.cloneView(leaderBoard);
		assertNotSame(leaderBoard, clone);
		assertEquals("(728x90)amazon", clone.getViewTag());

		// A tag outside the known set is rejected with this message, even on an Amazon view of a
		// size that is handled.
		CustomView unknown = new AmazonCustomView("(1x1)amazon", AdSize.SIZE_320x50, activity);
		RuntimeException e = assertThrows(RuntimeException.class, () -> bannerWrapper.cloneView(unknown));
		assertEquals("you must specified view tag for custom views", e.getMessage());
	}

	@Test
	public void sendEventToUnityTellsEveryListenerGameObjectOfTheBannerType() {
		Event.getStandardBannerListenerGameObjects().add("Top");
		Event.getStandardBannerListenerGameObjects().add("Bottom");
		Event.getInterstitialBannerListenerGameObjects().add("Menu");
		ShadowLog.clear();

		// Only game objects for the banner type are told, so Menu, registered for interstitials,
		// gets nothing; the two messages for Top and Bottom come in no fixed order.
		Wrapper.sendEventToUnity(Event.BannerTypes.banner, Event.Events.imp);

		List<String> sent = sentToUnity();
		assertEquals(2, sent.size());
		assertTrue(sent.contains("Top.onAdEvent({\"bannerType\":\"banner\",\"event\":\"imp\"})"));
		assertTrue(sent.contains("Bottom.onAdEvent({\"bannerType\":\"banner\",\"event\":\"imp\"})"));
	}
}
