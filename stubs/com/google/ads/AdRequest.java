/*
 * Stand-in for the ad service's request (com.google.ads). No ad service is reachable here, so a
 * request carries nothing anywhere.
 */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	/** Marks a device as one that gets test ads; the stand-in serves no ads at all. */
	public void addTestDevice(String deviceId) {
	}
}
