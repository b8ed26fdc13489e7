/*
 * Robolectric tests of the push plugin. setUp builds a fresh activity and makes it both App's main
 * activity and the plugin's. clear empties the recorded engine notifications and analytics calls
 * after each test. wifi and install set up the shadowed connectivity and package manager before
 * showJalnorenPushAd runs. The Wi-Fi test follows the whole path: the push screen starts for a
 * result, its more button launches the installed app, and its close button finishes the screen and
 * logs an event. The result then sends the image notification to the engine. The other test checks
 * that nothing starts without Wi-Fi.
 */
package com.jalnoren.plugin.babybuspush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybuspush.activity.JalnorenPushActivity;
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
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PluginJalnorenPushTest {

    private Activity main;
    private PluginJalnorenPush plugin;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it can start other
        // activities and be inspected.
        main = Robolectric.buildActivity(Activity.class).setup().get();
        App.get().mainActivity = main;
        plugin = new PluginJalnorenPush();
        plugin.mActivity = main;
    }

    @After
    public void clear() {
        Cocos2dxRenderer.notifications.clear();
        MobclickAgent.calls.clear();
    }

    /** Makes the active network Wi-Fi or mobile data. */
    static void wifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are the detailed state, the network type, subtype 0, available, and state
        // connected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Installs an app with a launcher activity. */
    static void install(String packageName) {
        // A component plus a MAIN/LAUNCHER filter lets a launch intent be found for the package,
        // which the more button relies on.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    @Test
    public void onWifiThePushScreenLaunchesTheAppAndClosesWithTheNotification() {
        wifi(true);
        install("com.example.game");
        plugin.showJalnorenPushAd("com.example.game", "Game", "http://apps.example/game", "assets/push.png");

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The plugin must start the screen with 8455, and the same code comes back through
        // onActivityResult below.
        assertEquals(8455, started.requestCode);
        assertEquals(JalnorenPushActivity.class.getName(), started.intent.getComponent().getClassName());
        // The screen is built from the captured intent, so it sees exactly the extras that the
        // plugin sent.
        JalnorenPushActivity push = Robolectric.buildActivity(JalnorenPushActivity.class, started.intent).setup().get();

        push.findViewById(com.jalnoren.pluginbase.R.id.bb_nad_more).performClick();
        // The launch is recorded on the application, not on main, so it is read from App's shadow.
        assertEquals("com.example.game", shadowOf(App.get()).getNextStartedActivity().getComponent().getPackageName());
        push.findViewById(com.jalnoren.pluginbase.R.id.bb_nad_close).performClick();
        assertTrue(push.isFinishing());
        assertTrue(MobclickAgent.calls.contains("onEvent 0ff567cc1d7b4d53aefa3e9674c67995"));

        // A cancelled result with no data, as when the screen closes by its button, must still
        // notify the engine.
        plugin.onActivityResult(8455, Activity.RESULT_CANCELED, null);
        assertEquals("BABYBUSPUSH_IMG", Cocos2dxRenderer.notifications.get(0));
    }

    @Test
    public void withoutWifiNothingOpens() {
        wifi(false);
        plugin.showJalnorenPushAd("com.example.game", "Game", "http://apps.example/game", "assets/push.png");
        // Off Wi-Fi, the main activity must not start anything.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
