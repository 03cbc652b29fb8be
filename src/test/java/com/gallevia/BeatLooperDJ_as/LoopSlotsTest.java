/*
 * Drives the looper's recording slots by touching their buttons, with Microphone plugged in and
 * Speaker as the shadow that records what each AudioTrack is given. Recording runs on the app's
 * own threads and timers, so waitFor polls in real time while letting the main looper run. The
 * tests follow each slot's state field, button image and track through record, play, pause, clear
 * and volume. They also check that pause, resume and a configuration change reach both the loops
 * and the ad wrapper.
 */
package com.gallevia.BeatLooperDJ_as;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Speaker.class)
public class LoopSlotsTest {
	/**
	 * Kept so that tests can move the activity through pause, resume and configuration changes.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void start() {
		// Plugged in before the activity starts, so that the recordings hold the sample sequences
		// the tests check.
		Microphone.plugIn();
		controller = Host.start();
		activity = controller.get();
	}

	private void touch(int id, int action) {
		Host.touch(activity.findViewById(id), action);
	}

	/**
	 * A press followed by a release, each followed by an idle of the main looper inside
	 * Host.touch.
	 */
	private void tap(int id) {
		touch(id, MotionEvent.ACTION_DOWN);
		touch(id, MotionEvent.ACTION_UP);
	}

	/** Lets the app's threads and timers run, with the main looper, until the condition holds. */
	private static void waitFor(BooleanSupplier condition) {
		// Uses wall-clock time because the recording threads run in real time; the 10 s limit
		// fails the test instead of letting it hang.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			// Each 20 ms wait also idles the main looper, so work the threads post to it runs
			// between checks.
			sleep(20);
		}
		// One more idle so that image and state changes posted with the last step are in place
		// before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt fails the test rather than being swallowed.
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private AudioTrack track(String name) {
		return ReflectionHelpers.getField(activity, name);
	}

	private static Speaker speaker(AudioTrack track) {
		// Speaker is the shadow registered in @Config, so extract returns what this track was
		// written and its volumes.
		return Shadow.extract(track);
	}

	/**
	 * Presses and releases an empty slot's record button and waits until the recording has stopped
	 * and the slot's loop plays.
	 */
	private AudioTrack record(int button, IntSupplier state, String trackName) {
		touch(button, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.s_record, Host.image(activity, button));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.time, Host.image(activity, button));
		// Done only when the slot's state is 1 and every recorder Microphone has seen is
		// uninitialised, that is, released.
		waitFor(() -> state.getAsInt() == 1 && Microphone.recorders.keySet().stream().allMatch(r -> r.getState() == AudioRecord.STATE_UNINITIALIZED));
		assertEquals(R.drawable.s_play_h, Host.image(activity, button));
		return track(trackName);
	}

	private AudioTrack recordSlot1() {
		// Slot 1 is the ImageView02 button, the global_check state field and the field named
		// track.
		return record(R.id.ImageView02, () -> activity.global_check, "track");
	}

	@Test
	public void releasingAnEmptySlotRecordsAndLoopsIt() {
		long released = System.currentTimeMillis();
		AudioTrack track = recordSlot1();
		long took = System.currentTimeMillis() - released;
		// The release is expected to end in a playing loop roughly 5 s later; the window allows
		// 4.4 s up to just under 7 s of wall time.
		assertTrue("stopped after " + took + " ms", took >= 4400 && took < 7000);

		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		// Mono at 44100 Hz, the first configuration tried, is played as stereo at half the rate.
		assertEquals(22050, track.getSampleRate());
		assertEquals(2, track.getChannelCount());
		// The track is given the whole recording buffer: the samples heard, whole reads of them, then
		// silence.
		short[] written = speaker(track).written;
		// The buffer holds 44100 * 2 * 5 = 441000 shorts, however much of it was filled.
		assertEquals(44100 * 2 * 5, written.length);
		int heard = 0;
		while (written[heard] == (short) (1000 + heard)) heard++;
		// More than 30 chunks were read, and only whole ones, so the heard length is a multiple of
		// CHUNK.
		assertTrue(heard > 30 * Microphone.CHUNK);
		assertEquals(0, heard % Microphone.CHUNK);
		// Everything past the recorded part stays zero.
		for (int i = heard; i < written.length; i++) assertEquals(0, written[i]);

		// Slot 6 gets a recording and a track of its own; slot 1 plays on.
		AudioTrack track6 = record(R.id.ImageView12, () -> activity.global_check6, "track6");
		assertNotSame(track, track6);
		// The second recording in a test starts at 2000 and the first at 1000, so the two tracks
		// hold separate data.
		assertEquals(2000, speaker(track6).written[0]);
		assertEquals(1000, speaker(track).written[0]);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track6.getPlayState());
	}

	@Test
	public void releasingAFilledSlotTogglesPauseAndPlay() {
		AudioTrack track = recordSlot1();

		tap(R.id.ImageView02);
		// State 2 marks a paused slot and 1 a playing one.
		waitFor(() -> activity.global_check == 2);
		assertEquals(R.drawable.s_play, Host.image(activity, R.id.ImageView02));
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());

		tap(R.id.ImageView02);
		waitFor(() -> track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
		assertEquals(1, activity.global_check);
		assertEquals(R.drawable.s_play_h, Host.image(activity, R.id.ImageView02));
		// The toggle keeps the same track instead of making a new one.
		assertTrue(track == track("track"));
	}

	@Test
	public void clearingASlotReleasesItsTrackAndLetsItRecordAgain() {
		// On an empty slot only the clear button's image changes.
		touch(R.id.ImageView01, MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.b_1, Host.image(activity, R.id.ImageView01));
		touch(R.id.ImageView01, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.b_2, Host.image(activity, R.id.ImageView01));
		// Clearing an empty slot leaves its state at 0.
		assertEquals(0, activity.global_check);

		AudioTrack track = recordSlot1();
		// Clearing a filled slot empties its image, resets its state and releases its track.
		tap(R.id.ImageView01);
		assertEquals(R.drawable.s_empty, Host.image(activity, R.id.ImageView02));
		assertEquals(0, activity.global_check);
		assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());

		AudioTrack again = recordSlot1();
		assertNotSame(track, again);
		// The new recording is the second in the test, so it starts at 2000 and the track holds
		// fresh samples.
		assertEquals(2000, speaker(again).written[0]);
	}

	@Test
	public void sliderSetsTheVolumeOnlyOnceTheSlotHasATrack() {
		SeekBar slider = activity.findViewById(R.id.seekBarVolume1);
		slider.setProgress(20);
		// With no track yet, progress 20 leaves VolumeValue at its starting 0.5.
		assertEquals(0.5f, activity.VolumeValue, 0f);

		AudioTrack track = recordSlot1();
		// The 0.5 held is applied to the track once the track exists.
		assertEquals(0.5f, speaker(track).leftVolume, 0f);

		slider.setProgress(80);
		// With a track, progress 80 sets both sides to 80 / 100 = 0.8.
		assertEquals(0.8f, speaker(track).leftVolume, 0.0001f);
		assertEquals(0.8f, speaker(track).rightVolume, 0.0001f);
	}

	@Test
	public void leavingPausesTheLoopsAndStopsARecordingAndReturningPlaysThem() {
		AudioTrack track = recordSlot1();

		// Slot 2 is recording when the activity leaves the foreground.
		tap(R.id.ImageView04);
		assertTrue(activity.recording);
		ShadowLog.clear();
		controller.pause();
		// The pause stops the recording in progress and pauses slot 1's loop.
		assertFalse(activity.recording);
		assertEquals(AudioTrack.PLAYSTATE_PAUSED, track.getPlayState());
		sleep(500);
		int recorded = ReflectionHelpers.getField(activity, "audioBufferSize");
		sleep(300);
		// Read half a second after the pause, the recorded size must not grow over the next 300
		// ms, so the recorder has stopped filling the buffer.
		assertEquals(recorded, (int) ReflectionHelpers.getField(activity, "audioBufferSize"));

		controller.resume();
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		// The wrapper heard both: its interstitial part keeps the cooldown on pause and tries a show on
		// resume.
		List<String> wrapperLog = ShadowLog.getLogsForTag("AMLOG-wrapperxii-iw").stream().map(log -> log.msg).collect(Collectors.toList());
		// The first line logged must be the remaining cooldown from the pause, before anything the
		// resume writes.
		assertTrue(wrapperLog.get(0).startsWith("interstitialCanShowTimerMillisUntilFinished"));
		assertTrue(wrapperLog.stream().anyMatch(msg -> msg.startsWith("Interstitial will show after")));
		// The recording cut short still becomes slot 2's loop when its timer runs.
		waitFor(() -> activity.global_check2 == 1);
	}

	@Test
	public void turningTheDeviceKeepsTheActivityAndItsLoopsAndReachesTheWrapper() {
		AudioTrack track = recordSlot1();
		// A copy of the current configuration turned to landscape at 470 x 320 dp.
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		landscape.screenWidthDp = 470;
		landscape.screenHeightDp = 320;
		ShadowLog.clear();
		controller.configurationChange(landscape);
		// The same instance must survive, so the change is handled without recreating the
		// activity.
		assertSame(activity, controller.get());
		assertEquals(1, activity.global_check);
		assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
		// The banner wrapper's tag logs the change, so the call was passed on to it.
		assertTrue(ShadowLog.getLogsForTag("AMLOG-wrapperxii-bw").stream().anyMatch(log -> log.msg.equals("Configuration changed")));
	}

	@Test
	public void releasingASecondSlotWhileOneRecordsStartsNothing() {
		// Slot 1 starts recording; slot 3 is released while it records.
		tap(R.id.ImageView02);
		tap(R.id.ImageView06);
		waitFor(() -> activity.global_check == 1);
		// Slot 3 stays empty with its record image, and only one recorder was ever made.
		assertEquals(0, activity.global_check3);
		assertEquals(R.drawable.s_record, Host.image(activity, R.id.ImageView06));
		assertEquals(1, Microphone.recorders.size());
	}
}
