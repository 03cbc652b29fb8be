/*
 * Covers the looper screen apart from recording: the layout built at start, the sound pads played
 * through the activity's MediaPlayers, the exit dialog on back, a volume slider moved too early,
 * and the choice of recorder settings. StereoOnlyMicrophone shadows AudioRecord's native calls so
 * that only stereo configurations initialise, which lets the last test see findAudioRecord move
 * past mono.
 */
package com.gallevia.BeatLooperDJ_as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Parcel;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.am.substrate.Substrate;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsSlotsPadsAndBannerStrip() {
		MainActivity activity = Host.start().get();

		// The window has no title bar and is full screen.
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// Six slots, each given as record button, clear button and volume slider, and every one
		// must be on screen.
		int[] slots = {R.id.ImageView02, R.id.ImageView01, R.id.seekBarVolume1, R.id.ImageView04, R.id.ImageView03, R.id.SeekBarVolume2,
				R.id.ImageView06, R.id.ImageView05, R.id.SeekBarVolume3, R.id.ImageView08, R.id.ImageView07, R.id.SeekBarVolume4,
				R.id.ImageView10, R.id.ImageView09, R.id.SeekBarVolume5, R.id.ImageView12, R.id.ImageView11, R.id.SeekBarVolume6};
		for (int id : slots) assertTrue(activity.findViewById(id).isShown());
		assertEquals(R.drawable.s_empty, Host.image(activity, R.id.ImageView02));
		// Sliders start at 50.
		assertEquals(50, ((SeekBar) activity.findViewById(R.id.SeekBarVolume6)).getProgress());
		for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
			assertTrue(activity.findViewById(id).isShown());
		}

		// The default screen is 320 x 470 px: the strip gets 320 / 320 * 50 = 50 of the 470.
		LinearLayout.LayoutParams banner = (LinearLayout.LayoutParams) activity.findViewById(R.id.banner_layout).getLayoutParams();
		LinearLayout.LayoutParams main = (LinearLayout.LayoutParams) activity.findViewById(R.id.main_layout).getLayoutParams();
		assertEquals(50f, banner.weight, 0f);
		// The main area takes the rest, 470 - 50 = 420, as its weight, so the strip measures 50 px
		// high.
		assertEquals(420f, main.weight, 0f);
		assertEquals(50, activity.findViewById(R.id.banner_layout).getHeight());

		ViewGroup content = activity.findViewById(android.R.id.content);
		View overlay = content.getChildAt(content.getChildCount() - 1);
		// The wrapper's Substrate overlay is the last child of the content view and holds at least
		// the five queued banners.
		assertTrue(overlay instanceof Substrate);
		assertTrue(((Substrate) overlay).getChildCount() >= 5);
	}

	private static int background(View view) {
		// The drawable resource the background was made from, which tells the pressed image from
		// the normal one.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void loopPadStartsLoopingOnOnePressAndStopsAndRewindsOnTheNext() {
		MainActivity activity = Host.start().get();
		Button pad = activity.findViewById(R.id.button2);

		Host.touch(pad, MotionEvent.ACTION_DOWN);
		// A loop pad starts looping on its first press and keeps the pressed image after the
		// release.
		Host.touch(pad, MotionEvent.ACTION_UP);
		assertTrue(activity.mp2.isPlaying());
		assertTrue(activity.mp2.isLooping());
		assertEquals(R.drawable.button_11_h, background(pad));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// The position moves on during 500 ms of looper time, within the 2000 ms length Host.start
		// gives every media source.
		assertTrue(activity.mp2.getCurrentPosition() > 0);

		Host.touch(pad, MotionEvent.ACTION_DOWN);
		// The next press stops it and rewinds it to 0; mp1 not playing shows that no other pad was
		// started.
		assertFalse(activity.mp2.isPlaying());
		assertEquals(0, activity.mp2.getCurrentPosition());
		assertEquals(R.drawable.button_11, background(pad));
		assertFalse(activity.mp1.isPlaying());
	}

	@Test
	public void oneShotPadPlaysFromTheStartAndPlaysOnAfterTheRelease() {
		MainActivity activity = Host.start().get();
		Button pad = activity.findViewById(R.id.button3);

		Host.touch(pad, MotionEvent.ACTION_DOWN);
		assertTrue(activity.mp3.isPlaying());
		assertFalse(activity.mp3.isLooping());
		assertEquals(R.drawable.button_11_h, background(pad));
		// The release only swaps the image back, and playback goes on.
		Host.touch(pad, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.button_11, background(pad));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(activity.mp3.isPlaying());
		// 500 ms of looper time has carried it at least 500 ms into its 2000 ms.
		assertTrue(activity.mp3.getCurrentPosition() >= 500);

		// A press while it still plays starts it again from the beginning.
		Host.touch(pad, MotionEvent.ACTION_DOWN);
		assertTrue(activity.mp3.isPlaying());
		assertEquals(0, activity.mp3.getCurrentPosition());
		assertFalse(activity.mp4.isPlaying());
	}

	@Test
	public void backAsksBeforeExitingAndNoKeepsTheActivity() {
		MainActivity activity = Host.start().get();

		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle().toString());
		assertEquals("Are you sure?", shadowOf(dialog).getMessage().toString());
		// No dismisses the dialog and keeps the activity, while Yes below finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sliderMovedBeforeTheFirstTrackIsIgnored() {
		MainActivity activity = Host.start().get();
		((SeekBar) activity.findViewById(R.id.SeekBarVolume4)).setProgress(90);
		// Slot 4 has no track yet, so progress 90 leaves VolumeValue4 at 0.5 and SeekFour at 0.
		assertEquals(0.5f, activity.VolumeValue4, 0f);
		assertEquals(0, activity.SeekFour);
	}

	/** A microphone that refuses mono: only stereo recorders initialise. */
	@Implements(AudioRecord.class)
	public static class StereoOnlyMicrophone {
		@Implementation
		protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
			// Gives a positive size for every setting, for example 2 * 2 * 44100 / 4 = 44100 bytes
			// at 44100 Hz stereo, so no setting is refused on size.
			return 2 * channelCount * sampleRateInHz / 4;
		}

		@Implementation
		protected int native_setup(Object audioRecord, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
				int audioFormat, int buffSizeInBytes, int[] sessionId, Parcel attributionSource, long nativeRecordInJavaObj,
				int maxSharedAudioHistoryMs, int halInputFlags) {
			// Mono setups report ERROR and every other channel mask SUCCESS, so only stereo
			// recorders initialise.
			return channelMask == AudioFormat.CHANNEL_IN_MONO ? AudioRecord.ERROR : AudioRecord.SUCCESS;
		}
	}

	@Test
	@Config(shadows = StereoOnlyMicrophone.class)
	public void recorderIsTheFirstConfigurationThatInitialises() {
		MainActivity activity = Host.start().get();
		// Called by reflection; with mono refused, the first setting that initialises is expected
		// to be 44100 Hz stereo.
		AudioRecord recorder = ReflectionHelpers.callInstanceMethod(activity, "findAudioRecord");
		assertEquals(44100, recorder.getSampleRate());
		assertEquals(2, recorder.getChannelCount());
	}
}
