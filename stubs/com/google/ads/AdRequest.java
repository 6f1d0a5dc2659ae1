/*
 * Stand-in for the ad service's request (com.google.ads). No ad service is reachable here, so
 * this only keeps what the app's code gives it.
 */
package com.google.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}
}
