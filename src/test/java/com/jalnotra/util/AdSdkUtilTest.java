package com.jalnotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.kyview.AdviewWebView;
import com.kyview.DownloadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AdSdkUtilTest {

    @Test
    public void crashIsLoggedAndHandedOnToThePreviousHandler() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
            IllegalStateException crash = new IllegalStateException("boom");
            Thread thread = new Thread(() -> {
                throw crash;
            });
            thread.start();
            thread.join();

            assertSame(crash, passedOn[0]);
            File[] logs = new File(Environment.getExternalStorageDirectory(), "crash").listFiles();
            assertEquals(1, logs.length);
            assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("IllegalStateException: boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void md5OfAKnownString() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5Util.md5("abc"));
    }

    @Test
    public void apkTargetsGoToTheDownloadServiceOthersToTheWebPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdUtils.openAdTarget("http://ads.example/game.APK", activity);
        AdUtils.openAdTarget("http://ads.example/page", activity);

        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://ads.example/game.APK", download.getStringExtra("adview_url"));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdviewWebView.class.getName(), page.getComponent().getClassName());
        assertEquals("http://ads.example/page", page.getStringExtra("adviewurl"));
    }
}
