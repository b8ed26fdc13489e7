/*
 * Tests ad helper utilities under Robolectric: crash logging with hand-off to the earlier handler,
 * the MD5 helper, routing ad targets to a download service or a web page, refetching an image
 * after a cut-off download, network type, and highlighting text. The image test runs a small HTTP
 * server on a local socket so each response can be shaped byte by byte.
 */
package com.jalnotra.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.kyview.AdviewWebView;
import com.kyview.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdSdkUtilTest {

    @Test
    public void crashIsLoggedAndHandedOnToThePreviousHandler() throws Exception {
        // A one-element array lets the lambda record the throwable, since a captured local must be
        // effectively final.
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before init so that the crash handler picks up this recorder as the previous
        // handler it hands crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            // Crash logs are written only with external storage mounted; they go to the "crash"
            // folder under it.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("boom");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            // join() waits until the uncaught-exception path has run, so the assertions see its
            // effects.
            thread.join();

            assertSame(crash, passedOn[0]);
            File[] logs = new File(Environment.getExternalStorageDirectory(), "crash").listFiles();
            // One crash must give exactly one log file.
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));
        } finally {
            // Restores the JVM-wide handler so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void md5OfAKnownString() {
        // The helper returns the 32-character lowercase hex digest.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }

    @Test
    public void apkTargetsGoToTheDownloadServiceOthersToTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The upper-case ".APK" still goes to the download service, so the suffix test ignores
        // case.
        AdUtils.openAdTarget("http://ads.example/game.APK", activity);
        AdUtils.openAdTarget("http://ads.example/page", activity);

        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // Downloads carry the URL in "adview_url", while web pages use "adviewurl".
        assertEquals("http://ads.example/game.APK", download.getStringExtra("adview_url"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdviewWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.example/page", page.getStringExtra("adviewurl"));
    }

    @Test
    public void anImageCutOffPartwayIsFetchedWholeTheNextTime() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 100 bytes, which is 0x64: the chunk size sent in the header.
        byte[] image = "0123456789".repeat(10).getBytes();
        // Port 0 takes any free port, which goes into the URL.
        try (ServerSocket server = new ServerSocket(0)) {
            Thread answers = new Thread(() -> {
                for (int i = 0; i < 2; i++) {
                    try (Socket s = server.accept()) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                        boolean conditional = false;
                        for (String line; !(line = in.readLine()).isEmpty(); )
                            conditional |= line.toLowerCase().startsWith("if-modified-since");
                        OutputStream out = s.getOutputStream();
                        if (conditional) {
                            // If the second fetch were conditional, it would get 304 and no body,
                            // and the assertion on all 100 bytes would fail. So the cut-off file
                            // must not count as cached.
                            out.write("HTTP/1.1 304 Not Modified\r\n\r\n".getBytes());
                        } else {
                            // the first answer breaks off after 40 of its 100 bytes
                            out.write(("HTTP/1.1 200 OK\r\nLast-Modified: Wed, 21 Oct 2015 07:28:00 GMT\r\n"
                                    + "Transfer-Encoding: chunked\r\n\r\n64\r\n").getBytes());
                            // The first answer sends 40 of the 100 announced bytes and closes,
                            // leaving the chunk unfinished; the second sends all 100 and the final
                            // zero chunk.
                            out.write(image, 0, i == 0 ? 40 : 100);
                            out.write((i == 0 ? "" : "\r\n0\r\n\r\n").getBytes());
                        }
                    } catch (Exception e) {
                        // Any socket error ends the thread, so the join below cannot hang.
                        return;
                    }
                }
            });
            answers.start();
            String url = "http://127.0.0.1:" + server.getLocalPort() + "/ad/a.png";
            Context c = RuntimeEnvironment.getApplication();
            // The cut-off load may give null or a partial stream; either way it is closed before
            // the second load.
            InputStream first = AdUtils.loadCachedImage(c, url);
            if (first != null) {
                first.close();
            }
            try (InputStream second = AdUtils.loadCachedImage(c, url)) {
                assertArrayEquals(image, second.readAllBytes());
            }
            answers.join();
        }
    }

    @Test
    public void noActiveNetworkHasNoType() {
        Context c = RuntimeEnvironment.getApplication();
        shadowOf(c.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // A null active network gives an empty string, not null.
        assertEquals("", AdUtils.getNetworkType(c));
    }

    @Test
    public void aHighlightedPhraseWithADollarSignKeepsItsText() {
        // The pattern matches "{$5}"; the braces are dropped and the "$" stays literal.
        SpannableStringBuilder text = AdUtils.highlightText("Only {$5} today", "\\{[^}]*\\}", Color.RED);
        assertEquals("Only $5 today", text.toString());
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // "Only " is 5 characters, so the span covers "$5" from 5 to 7.
        assertEquals(5, text.getSpanStart(span));
        assertEquals(7, text.getSpanEnd(span));
    }
}
