package com.evridor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/** Runs the stand-in quiz server for a test, the way the app reaches it: as its HTTP proxy. */
final class StubServer {

	private StubServer() {
	}

	static HttpServer serve(Path sets) throws IOException {
		HttpServer server = QuizServer.start(0, sets);
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		return server;
	}

	/** Runs what the quiz's background fetch posts to the main looper until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
