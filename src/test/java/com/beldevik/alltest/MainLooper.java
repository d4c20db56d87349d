/*
 * Polls a condition every 25 ms, up to 400 times (about ten seconds), running the main looper
 * after each pause so that work posted by background threads gets handled; the test fails if the
 * condition never holds.
 */
package com.beldevik.alltest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Lets the app's threads post to the main looper until a condition holds. */
class MainLooper {
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}
}
