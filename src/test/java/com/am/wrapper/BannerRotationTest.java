package com.am.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.am.substrate.Substrate;
import com.am.wrapper.views.CustomView;
import com.gallevia.BeatLooperDJ_as.Host;
import com.gallevia.BeatLooperDJ_as.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BannerRotationTest {

	/** The banner queue in priority order, after checking that each view sits on the overlay. */
	static List<String> attachedQueue(Activity activity, int width, int height) {
		BannerWrapper bannerWrapper = ReflectionHelpers.getField(Wrapper.getInstance(activity), "bannerWrapper");
		List<CustomView> queue = ReflectionHelpers.getField(bannerWrapper, "customViewsQueue");
		ViewGroup content = activity.findViewById(android.R.id.content);
		Substrate substrate = (Substrate) content.getChildAt(content.getChildCount() - 1);
		for (CustomView view : queue) {
			assertSame(substrate, view.getView().getParent());
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getView().getLayoutParams();
			assertEquals(width, params.width);
			assertEquals(height, params.height);
			assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
			assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
		}
		return queue.stream().map(CustomView::getViewTag).collect(Collectors.toList());
	}

	@Test
	public void firstReadyBannerShowsForFifteenSecondsThenTheNextInPriorityOrder() {
		ActivityController<MainActivity> controller = Host.start();
		Activity activity = controller.get();
		assertEquals(List.of("(320x50)amazon", "(728x90)amazon", "(300x50)amazon", "(600x90)amazon", "(320x50)mopub"),
				attachedQueue(activity, 320, 50));
		BannerWrapper bannerWrapper = ReflectionHelpers.getField(Wrapper.getInstance(activity), "bannerWrapper");
		List<CustomView> queue = ReflectionHelpers.getField(bannerWrapper, "customViewsQueue");

		// At the first check only the MoPub banner had loaded: it shows, and its slot holds a fresh
		// view of the same kind.
		CustomView shown = ReflectionHelpers.getField(bannerWrapper, "currentView");
		assertEquals("(320x50)mopub", shown.getViewTag());
		assertEquals(View.VISIBLE, shown.getView().getVisibility());
		assertNotSame(shown, queue.get(4));

		WrapperTest.idleFor(14000);
		assertSame(shown, ReflectionHelpers.getField(bannerWrapper, "currentView"));

		// By now every banner has loaded: the first in priority order takes over and the one shown
		// before is destroyed.
		WrapperTest.idleFor(1000);
		CustomView next = ReflectionHelpers.getField(bannerWrapper, "currentView");
		assertEquals("(320x50)amazon", next.getViewTag());
		assertEquals(View.VISIBLE, next.getView().getVisibility());
		assertEquals(View.INVISIBLE, shown.getView().getVisibility());
		assertNotSame(next, queue.get(0));
		assertEquals("(320x50)amazon", queue.get(0).getViewTag());
		assertSame(queue.get(0).getView().getParent(), next.getView().getParent());

		// Each start lays the same overlay over the activity again, once.
		ViewGroup content = activity.findViewById(android.R.id.content);
		View overlay = content.getChildAt(1);
		controller.pause().stop().restart().start().resume();
		assertEquals(2, content.getChildCount());
		assertSame(overlay, content.getChildAt(1));

		// Destroyed with the activity, the rotation ends: no more banners are cloned onto the overlay.
		controller.pause().stop().destroy();
		int attached = ((ViewGroup) overlay).getChildCount();
		WrapperTest.idleFor(30000);
		assertEquals(attached, ((ViewGroup) overlay).getChildCount());
	}
}
