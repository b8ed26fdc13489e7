package com.ralbetec.jalnoren.box;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralbetec.jalnoren.arithmetic.Host;
import com.ralbetec.jalnoren.box.bo.Version2Bo;

import contentserver.ContentServer;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/**
 * A clean device (BoxTestBase), and the content server stand-in on a folder that the test fills.
 */
public abstract class ServerTestBase extends BoxTestBase {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected ContentServer server;

	@Before
	public void cleanAndServe() throws IOException {
		// The flag is static and outlives a test; a Cancel pressed earlier would otherwise stop
		// the version checks here.
		Version2Bo.cancelUpdate = false;
		// A new server on each test's own empty folder, so no file from another test is served.
		server = Host.serve(folder.getRoot());
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Puts a file on the server. */
	protected void put(String path, String content) throws IOException {
		put(path, content.getBytes(StandardCharsets.UTF_8));
	}

	protected void put(String path, byte[] content) throws IOException {
		File f = new File(folder.getRoot(), path);
		// Paths such as "api/getVersion.php" need their folders.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), content);
	}

	/** A small complete PNG from the assets. */
	protected static byte[] png() throws IOException {
		return Files.readAllBytes(Paths.get("src/main/assets/box/hot.png"));
	}

	/**
	 * Moves the clock on in small steps until the condition holds (the network runs on threads);
	 * each step also lets 2 ms of real time pass. Past maxMs the clock stands while the threads
	 * get up to 10 s of real time more.
	 */
	protected void until(Host host, long maxMs, BooleanSupplier done) {
		// The condition is tested before each step. For maxMs 2000 that is at most 40 steps of 50
		// ms, with about 80 ms of real time.
		for (long t = 0; t < maxMs && !done.getAsBoolean(); t += 50) {
			host.advance(50);
			LockSupport.parkNanos(2000000);
		}
		for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end;) {
			// Runs what the threads posted to the main looper while the clock stands still.
			shadowOf(Looper.getMainLooper()).idle();
			LockSupport.parkNanos(10000000);
		}
		// The requests and prefs in the message show how far the game got.
		assertTrue("timed out; requests: " + server.requests + " prefs: " + prefs().getAll(), done.getAsBoolean());
	}

	/** Lets the game's threads finish what they do now: 200 ms of the clock, 100 ms of real time. */
	protected static void settle(Host host) {
		// Checks nothing; it only gives a fixed amount of time.
		for (int i = 0; i < 10; i++) {
			host.advance(20);
			LockSupport.parkNanos(10000000);
		}
	}

	/** Starts Main and waits for the box screen. */
	protected Host startToBox() {
		Host host = new Host(false);
		until(host, 12000, () -> host.scene().contains("BoxLayer3 "));
		return host;
	}
}
