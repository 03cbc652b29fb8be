package com.gallevia.BeatLooperDJ_as;

import android.media.AudioRecord;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The host's microphone: delivers 4000 samples a read at about 44100 a second, counting up from
 * the recorder's own first value so that each recording can be told apart.
 */
public class Microphone implements ShadowAudioRecord.AudioRecordSource {
	static final int CHUNK = 4000;
	static final Map<AudioRecord, Microphone> recorders = new ConcurrentHashMap<>();
	final short first;
	private short next;

	Microphone(short first) {
		this.first = first;
		this.next = first;
	}

	/** Feeds every recorder made from now on; the n-th one counts up from n * 1000. */
	static void plugIn() {
		recorders.clear();
		ShadowAudioRecord.setSourceProvider(recorder -> recorders.computeIfAbsent(recorder, r -> new Microphone((short) (1000 * (recorders.size() + 1)))));
	}

	@Override
	public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
		int count = Math.min(sizeInShorts, CHUNK);
		for (int i = 0; i < count; i++) audioData[offsetInShorts + i] = next++;
		try {
			Thread.sleep(count * 1000L / 44100);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return count;
	}
}
