/*
 * Stand-in for Amazon's mobile ads SDK (com.amazon.device.ads), which no registry serves: only the
 * members the ad wrapper calls. A load reports a blank ad through the listener on the main looper
 * when an app key is registered, and a failure when none is.
 */
package com.amazon.device.ads;

public class AdError {
	public enum ErrorCode {NO_APP_KEY}

	private final ErrorCode code;
	private final String message;

	AdError(ErrorCode code, String message) {
		this.code = code;
		this.message = message;
	}

	public ErrorCode getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
