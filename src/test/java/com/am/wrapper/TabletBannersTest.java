/*
 * On an 800 x 1280 dp screen the banner queue is expected to put the 728x90 and 600x90 sizes first
 * and to lay out each view at 728 x 90, where the default phone screen in BannerRotationTest gets
 * 320 x 50.
 */
package com.am.wrapper;

import static org.junit.Assert.assertEquals;

import com.gallevia.BeatLooperDJ_as.Host;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class TabletBannersTest {

	@Test
	public void tabletQueuesTheLeaderBoardFirst() {
		assertEquals(List.of("(728x90)amazon", "(600x90)amazon", "(320x50)amazon", "(300x50)amazon", "(320x50)mopub"),
				BannerRotationTest.attachedQueue(Host.start().get(), 728, 90));
	}
}
