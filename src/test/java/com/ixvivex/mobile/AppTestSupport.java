package com.ixvivex.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stubserver.JobServer;

/** Shared by the tests: one stub job server per sandbox, with the app's base URL pointed at it. */
public final class AppTestSupport {
	private static JobServer server;

	private AppTestSupport() {
	}

	/** Starts the stub server once and points Configure at it; call before Configure is loaded. */
	public static synchronized JobServer server() {
		if (server == null) {
			try {
				server = JobServer.start(0);
			} catch (java.io.IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("ixvivex.baseurl", server.baseUrl());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
