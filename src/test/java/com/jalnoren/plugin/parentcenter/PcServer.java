package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The parent-centre server for the tests: the content server's stand-in on a folder, reached
 * through the JVM's proxy settings.
 */
public class PcServer {
    public final File folder;
    private final ContentServer server;

    public PcServer(File folder) throws IOException {
        this.folder = folder;
        // The proxy properties are JVM-wide. Every plain HTTP URL the app opens, whatever its
        // host, reaches this server, and only the path chooses the file. A newer PcServer takes
        // them over.
        server = new ContentServer(folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Whether that path was asked for. */
    public boolean asked(String path) {
        // The second space-separated word of each recorded request line is compared whole, so a
        // query string has to match too.
        for (String r : server.requests)
            if (r.split(" ")[1].equals(path))
                return true;
        return false;
    }

    /** The first path asked for. */
    public String firstPath() {
        // This throws if nothing has been asked for yet.
        return server.requests.get(0).split(" ")[1];
    }

    public void put(String path, String text) throws IOException {
        put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String path, byte[] bytes) throws IOException {
        File file = new File(folder, path);
        // Parent folders are created so nested paths such as "Activity/get_list" can be put.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    public void stop() {
        server.stop();
    }

    /** Runs the main looper's due work until the condition holds, letting the requests answer. */
    public static void await(BooleanSupplier condition) {
        // The deadline is 10 seconds of wall-clock time. Each turn sleeps 5 ms so the server
        // threads can answer, then runs what they posted to the main looper. An interrupt is
        // restored and the waiting goes on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
