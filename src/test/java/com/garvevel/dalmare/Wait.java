/*
 * Polls a condition, alternately running 20 ms of the Robolectric main looper's clock and sleeping
 * 20 ms of real time, and fails the test once 30 seconds of wall-clock time have passed.
 */
package com.garvevel.dalmare;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, its clock in step, while the app's own threads work, until a condition
 * holds.
 */
public class Wait {
	public static void until(String what, BooleanSupplier condition) {
		// The deadline uses wall-clock time because idleFor moves only the looper's clock. A
		// condition that already holds on entry returns at once, without running the looper.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
