package com.gallevia.BeatLooperDJ_as;

import android.media.AudioTrack;

import java.util.Arrays;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

/** The host's audio output: keeps what a track is given to play and the volume it is set to. */
@Implements(AudioTrack.class)
public class Speaker extends ShadowAudioTrack {
	short[] written;
	float leftVolume = -1;
	float rightVolume = -1;

	@Implementation
	protected int native_write_short(short[] audioData, int offsetInShorts, int sizeInShorts, int format, boolean isBlocking) {
		written = Arrays.copyOfRange(audioData, offsetInShorts, offsetInShorts + sizeInShorts);
		return sizeInShorts;
	}

	@Implementation
	protected void native_setVolume(float left, float right) {
		leftVolume = left;
		rightVolume = right;
	}
}
