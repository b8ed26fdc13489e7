/*
 * Runs the ad plugin inside Robolectric and checks three things: the full-screen native ad page,
 * banner handling and the app-recommendation fallback. setUp makes one host activity that serves
 * as both the app's main activity and the plugin's activity, so starts made by the plugin are
 * recorded on it. Tests call the plugin's lifecycle and show methods and advance the main looper
 * so loads finish. They then rebuild the requested page from the recorded start intent and click
 * its views. The plugin's loaded ad, the native ad queue, the notification list, the analytics
 * call list and the manager are all static, so clear() resets them after every test.
 */
package com.jalnoren.plugin.bbada003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobads.AdView;
import com.jalnoren.app.App;
import com.jalnoren.managers.ThirdPartyAdManager;
import com.jalnoren.plugin.bbada003.activity.GdtNativeAdActivity;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.nativ.NativeAD;
import com.qq.e.ads.nativ.NativeADDataRef;
import com.tencent.beacon.event.UserAction;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.lib.Cocos2dxRenderer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PluginBBAdA003Test {

    /**
     * The "more" button on the ad page: clicking it counts an ad click when an ad is loaded, and
     * otherwise launches the recommended app's package.
     */
    private static final int MORE = com.jalnoren.pluginbase.R.id.bb_nad_more;

    private Activity main;
    private PluginBBAdA003 plugin;

    @Before
    public void setUp() {
        main = Robolectric.buildActivity(Activity.class).setup().get();
        // Both references must name the same activity, because page() reads started activities
        // from `main`.
        App.get().mainActivity = main;
        plugin = new PluginBBAdA003();
        plugin.mActivity = main;
    }

    @After
    public void clear() {
        // The manager is a process-wide instance, so a banner added in one test would otherwise
        // still be held in the next.
        ThirdPartyAdManager.get().onDestory();
        // These plugin fields are static and outlive the plugin instance; without the reset, the
        // fallback tests would find the first test's ad already loaded.
        PluginBBAdA003.isNativeAdImageLoadSuccess = false;
        PluginBBAdA003.adItem = null;
        // An empty queue makes the native load end with no fill, which is the case the fallback
        // tests depend on.
        NativeAD.ADS.clear();
        Cocos2dxRenderer.notifications.clear();
        MobclickAgent.calls.clear();
    }

    /** Lets the ad stand-ins answer (they answer after a second). */
    private static void network() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the page the last show call asked for. */
    private GdtNativeAdActivity page() {
        // Takes the oldest start recorded on `main` that asked for a result; if the show call
        // started nothing, the next line fails with a null pointer.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // 8405 must also be the code passed back to onActivityResult, as the first test does.
        assertEquals(8405, started.requestCode);
        // Building the page from the recorded intent hands it the extras the plugin chose, such as
        // the custom app's package.
        return Robolectric.buildActivity(GdtNativeAdActivity.class, started.intent).setup().get();
    }

    private static void install(String packageName) {
        // For example, "com.example.game" gives the component
        // com.example.game/com.example.game.Main.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without a MAIN/LAUNCHER filter the package manager finds no launch intent for the
        // package, and the "more" click would start nothing.
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static String launchedPackage() {
        // Launches go through the application context, so they are read there and not on `main`.
        return shadowOf(App.get()).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void aLoadedNativeAdIsShownOnTheFullScreenPage() {
        NativeADDataRef ad = new NativeADDataRef("http://img.example/ad.png");
        // The ad is queued before onCreate so the native loader returns this exact object, which
        // is why assertSame holds below.
        NativeAD.ADS.add(ad);
        plugin.onCreate();
        network();
        assertTrue(UserAction.initialized);
        assertTrue(PluginBBAdA003.isNativeAdImageLoadSuccess);
        assertSame(ad, PluginBBAdA003.adItem);

        plugin.showNativeAdImage();
        GdtNativeAdActivity page = page();
        ViewGroup content = (ViewGroup) page.findViewById(com.jalnoren.pluginbase.R.id.bb_nad_content);
        assertTrue(content.getChildAt(0) instanceof ImageView);
        // Showing the page records exactly one exposure on the ad object, and the click on "more"
        // records one click.
        assertEquals(1, ad.exposures);
        page.findViewById(MORE).performClick();
        assertEquals(1, ad.clicks);
        page.findViewById(com.jalnoren.pluginbase.R.id.bb_nad_close).performClick();
        assertTrue(page.isFinishing());

        // A cancelled result with null data is enough for the plugin to queue "CLS_NAD_IMG" as the
        // first notification to the game renderer.
        plugin.onActivityResult(8405, Activity.RESULT_CANCELED, null);
        assertEquals("CLS_NAD_IMG", Cocos2dxRenderer.notifications.get(0));
    }

    @Test
    public void bannersAreAddedHiddenAndRemovedThroughTheManager() {
        plugin.onCreate();
        ViewGroup screen = (ViewGroup) main.findViewById(android.R.id.content);
        plugin.addAd(Gravity.BOTTOM);
        // addAd appends the banner as the last child of the activity's content view, so it is read
        // from the end.
        View banner = screen.getChildAt(screen.getChildCount() - 1);
        assertTrue(banner instanceof BannerView);
        plugin.onPause();
        // Pausing hides the banner with INVISIBLE, which keeps its layout space; resuming shows it
        // again.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        plugin.onResume();
        assertEquals(View.VISIBLE, banner.getVisibility());
        plugin.removeAd();
        // A null parent proves that removeAd detached the view and did not just hide it.
        assertNull(banner.getParent());

        // Setting THIRD_AD_TYPE to 2 in the app metadata makes the next addAd build the other
        // banner type.
        App.get().METADATA.putInt("THIRD_AD_TYPE", 2);
        plugin.addAd(Gravity.TOP);
        assertTrue(screen.getChildAt(screen.getChildCount() - 1) instanceof AdView);
    }

    @Test
    public void withoutAdTheCustomAppIsRecommended() {
        plugin.onCreate();
        network();
        // No ad was queued, so after the simulated second the flag stays false and a no-fill
        // analytics event is logged.
        assertFalse(PluginBBAdA003.isNativeAdImageLoadSuccess);
        assertTrue(MobclickAgent.calls.contains("onEvent 6d241205ac024e3680b4c234c912b05a gdt_NO_FILL_ERROR"));

        install("com.example.game");
        // The arguments are package, name, link and image path; the click then launches that
        // package because install() made it resolvable.
        plugin.showCustomNativeAdImage("com.example.game", "Game", "http://apps.example/game", "assets/push.png");
        page().findViewById(MORE).performClick();
        assertEquals("com.example.game", launchedPackage());
    }

    @Test
    public void withoutAdAndAppKeyTheOwnAppIsRecommended() {
        // No onCreate and no app key: showNativeAdImage falls back to a fixed package, which must
        // be installed so the launch resolves.
        install("com.ralbetec.jalnoren.wonderland");
        plugin.showNativeAdImage();
        page().findViewById(MORE).performClick();
        assertEquals("com.ralbetec.jalnoren.wonderland", launchedPackage());
    }
}
