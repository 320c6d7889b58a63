/*
 * Static helpers only; the private constructor prevents instances.
 */
package com.jaltelor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Test helper: starts the stub web services (stubs/server) and waits for the app's AsyncTasks,
 * which talk to it over real HTTP, by running the main looper until a condition holds.
 */
public final class StubServerSupport {

	private StubServerSupport() {
	}

	public static void start() {
		StubServer.start();
	}

	/** Runs the main looper until done holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline is fixed on entry; because the condition is checked after each idle, one
		// last look happens past the deadline before the failure.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs any results already posted to the main thread, so the condition
			// sees them.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting for the stub server's answer");
			try {
				// Pauses so the server and the background threads can progress and post results
				// before the next idle.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
