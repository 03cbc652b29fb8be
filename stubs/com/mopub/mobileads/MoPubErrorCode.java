/*
 * Stand-in for MoPub's SDK (com.mopub.mobileads), which no registry serves: only the members the ad
 * wrapper calls. A load reports a blank ad through the listener on the main looper when an ad unit
 * id is set, and a failure when none is.
 */
package com.mopub.mobileads;

public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID
}
