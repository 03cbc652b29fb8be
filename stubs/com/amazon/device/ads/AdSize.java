/*
 * Stand-in for Amazon's mobile ads SDK (com.amazon.device.ads), which no registry serves: only the
 * members the ad wrapper calls. A load reports a blank ad through the listener on the main looper
 * when an app key is registered, and a failure when none is.
 */
package com.amazon.device.ads;

public enum AdSize {
	SIZE_320x50, SIZE_300x50, SIZE_600x90, SIZE_728x90
}
