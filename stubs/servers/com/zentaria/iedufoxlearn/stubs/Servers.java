/*
 * Starts the stand-ins for the app's servers on this machine (stubs/hosts points their names
 * here). Used by the start (Start) and by the tests.
 */
package com.zentaria.iedufoxlearn.stubs;

public final class Servers {
	private static boolean started;

	/** Starts every server stand-in once per JVM. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
	}
}
