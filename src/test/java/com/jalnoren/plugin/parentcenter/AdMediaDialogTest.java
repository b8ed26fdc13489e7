/*
 * Tests the parent-centre media-ad dialog against a PcServer, which serves files from a temporary
 * folder through the JVM's HTTP proxy settings. setUp stores a real PNG so the ad image request is
 * answered. The activity controller is built but only set up inside each test, so preferences
 * written first take effect. Async image loads and tracking requests are waited for with
 * PcServer.await, which idles the main looper until a condition holds or ten seconds pass.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.PcServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalnoren.plugin.babybusad.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenter.dialog.AdMediaDialog;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.SpUtil;
import com.umeng.analytics.MobclickAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdMediaDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PcServer server;
    private ActivityController<ParentCenterActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new PcServer(tmp.getRoot());
        // A real image file is used so that decoding gives the dialog's ImageView a drawable,
        // which awaitImage waits for.
        server.put("m1.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png")));
        controller = Robolectric.buildActivity(ParentCenterActivity.class);
    }

    @After
    public void tearDown() {
        // The activity is destroyed before the server stops, so no request is pending on a closed
        // port.
        controller.destroy();
        server.stop();
        MobclickAgent.calls.clear();
    }

    /**
     * Every field is fixed except adType: "selfad" gives the self-run behaviour and "thirdad" the
     * third-party one, with its label and tracking pings. The link ends in .apk, and the click
     * tests check for it in the started intent.
     */
    private static ADMediaBean ad(String adType) {
        ADMediaBean bean = new ADMediaBean();
        bean.setAdType(adType);
        bean.setAdID("m1");
        bean.setMediatype("2");
        bean.setAppKey("com.example.game");
        bean.setAppName("Game");
        bean.setAppSize("10M");
        bean.setOpenType("1");
        bean.setAppImagePath("http://img.example/m1.png");
        bean.setAppLink("http://apps.example/game.apk");
        return bean;
    }

    private static void awaitImage(Dialog dialog) {
        ImageView image = (ImageView) dialog.findViewById(R.id.iv_img);
        // The image arrives on another thread and is set through the main looper, so the condition
        // is polled while the looper is idled.
        await(() -> image.getDrawable() != null);
    }

    @Test
    public void theBoonScreenShowsItsMediaAdWhoseTouchOpensTheAppLinkAndCounts() throws Exception {
        // An empty list lets the page finish loading without items or errors.
        server.put("Activity/get_list", "{\"status\":\"1\",\"data\":[]}");
        // Turned off because the guide popup otherwise comes before any ad dialog, as
        // BoonFragmentTest checks.
        CommonUtil.setShowguide(false);
        // The media ad is read from preferences under "ad_data_3" when the activity starts, so it
        // is written before setup.
        SpUtil.putString("ad_data_3", new Gson().toJson(ad("selfad")));
        controller.setup();
        await(() -> server.asked("/Activity/get_ad"));
        // The dialog appears only after the ad request and a further delay, so 300 ms of looper
        // time are run before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdMediaDialog);
        awaitImage(dialog);
        // The ad label stays INVISIBLE for a self-run ad; for a third-party ad the third test
        // expects it VISIBLE.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_ad_str).getVisibility());
        // Showing logs the exposure event with a "|"-joined payload that ends with the ad id m1.
        assertTrue(MobclickAgent.calls.contains("onEvent a3193d084c11b991e56faebaf994831a 3|通龄|m1"));

        // Robolectric's network is a mobile one: the download is asked first.
        dialog.findViewById(R.id.iv_img).performClick();
        // On a non-Wi-Fi network the click closes the media dialog and opens a confirmation
        // AlertDialog; its positive button starts the download view.
        assertFalse(dialog.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work that the positive button posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://apps.example/game.apk", started.getDataString());
        // The click event uses the same payload as the exposure event but a different event id.
        assertTrue(MobclickAgent.calls.contains("onEvent 3bfb384c4aee298269e095d6653d3124 3|通龄|m1"));
    }

    @Test
    public void aMediaAdShownAgainFromTheImageCacheCountsItsExposureWithItsInfo() throws Exception {
        ParentCenterActivity activity = controller.setup().get();
        // The second show loads the image from the cache, so the test would catch an exposure that
        // is only logged on a network load.
        for (int i = 0; i < 2; i++) {
            AdMediaDialog dialog = new AdMediaDialog(activity, ad("selfad"));
            dialog.show();
            awaitImage(dialog);
            dialog.dismiss();
        }
        assertEquals(2, Collections.frequency(MobclickAgent.calls, "onEvent a3193d084c11b991e56faebaf994831a 3|通龄|m1"));
    }

    @Test
    public void aThirdPartyAdPingsItsUrlsOpensTheWebViewAndCloses() throws Exception {
        ParentCenterActivity activity = controller.setup().get();
        ADMediaBean bean = ad("thirdad");
        // The pm and cm lists give the paths /pm and /cm that the test then waits for on the
        // server.
        bean.setPm(Arrays.asList("http://track.example/pm"));
        bean.setCm(Arrays.asList("http://track.example/cm"));
        AdMediaDialog dialog = new AdMediaDialog(activity, bean);
        dialog.show();
        awaitImage(dialog);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_ad_str).getVisibility());
        // The pm URLs are pinged on show; the cm URLs are pinged on click.
        await(() -> server.asked("/pm"));

        // Wi-Fi skips the download confirmation, so the click opens the web view at once.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.iv_img).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // The link goes to WebViewActivity in the "web_activity" extra, not through ACTION_VIEW as
        // for the self-run ad.
        assertEquals("http://apps.example/game.apk", started.getStringExtra("web_activity"));
        await(() -> server.asked("/cm"));

        AdMediaDialog other = new AdMediaDialog(activity, bean);
        other.show();
        // A fresh dialog for the same ad checks that the close button dismisses it.
        other.findViewById(R.id.iv_close).performClick();
        assertFalse(other.isShowing());
    }
}
