/*
 * Stand-in for the utility library com.am.amutils, which no registry serves: only the members the
 * ad wrapper calls.
 */
package com.am.amutils;

public class Strings {
	public static boolean isStringEmptyOrNull(String value) {
		return value == null || value.isEmpty();
	}
}
