/*
 * Tests the parent-centre list screen, served by a PcServer that answers "Activity/get_list" and
 * "Activity/get_ad" from files. The activity requests both as soon as it is set up, so every test
 * writes its answers before start(). Ads from get_ad are merged into the activity list by their
 * position field. Pull-to-refresh reloads the list, and a request with no answering file shows the
 * error frame. tearDown destroys the controller only when the test started one.
 */
package com.jalnoren.plugin.parentcenter;

import static com.jalnoren.plugin.parentcenter.PcServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.dialog.AdCommonDialog;
import com.jalnoren.plugin.parentcenter.event.AdVideoCompletionEvent;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.util.CommonUtil;
import com.jalnoren.utils.SpUtil;

import de.greenrobot.event.EventBus;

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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoonFragmentTest {
    /**
     * Two activity rows of type "2"; tests count list children against this base of 2.
     */
    private static final String LIST = "{\"status\":\"1\",\"data\":["
            + "{\"id\":\"a1\",\"type\":\"2\",\"title\":\"活动一\",\"url\":\"http://pc.example/a1.html\"},"
            + "{\"id\":\"a2\",\"type\":\"2\",\"title\":\"活动二\",\"url\":\"http://pc.example/a2.html\"}]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PcServer server;
    private ActivityController<ParentCenterActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new PcServer(tmp.getRoot());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        server.stop();
    }

    private ParentCenterActivity start() {
        controller = Robolectric.buildActivity(ParentCenterActivity.class).setup();
        return controller.get();
    }

    private static String ads(String... ads) {
        return "{\"status\":\"1\",\"data\":[" + String.join(",", ads) + "]}";
    }

    /**
     * The fields are ad_id, type, ad_type and position, and the title is a fixed prefix plus the
     * id, for example "广告v9" for id v9.
     */
    private static String ad(String id, String type, String adType, String position) {
        return "{\"ad_id\":\"" + id + "\",\"type\":\"" + type + "\",\"ad_type\":\"" + adType + "\",\"position\":\""
                + position + "\",\"title\":\"广告" + id + "\",\"url\":\"http://pc.example/" + id + "\"}";
    }

    private static ViewGroup list(ParentCenterActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.rv_list);
    }

    private static String title(ViewGroup list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theListLoadsWithItsAdsRefreshesAndMarksAWatchedVideo() throws Exception {
        server.put("Activity/get_list", LIST);
        server.put("Activity/get_ad", ads(ad("v9", "4", "1", "2")));
        ParentCenterActivity activity = start();
        ViewGroup list = list(activity);
        // Two activities plus the one ad make 3 rows; position "2" puts the ad at index 1.
        await(() -> list.getChildCount() == 3);
        assertEquals("活动一", title(list, 0));
        assertEquals("广告v9", title(list, 1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_frame).getVisibility());

        // The completion event carries the ad id; only the row with that id shows its played
        // label.
        EventBus.getDefault().post(new AdVideoCompletionEvent("v9"));
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_played).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_played).getVisibility());

        // Adds a third row a3 to the list answer; the refresh must pick it up.
        server.put("Activity/get_list", LIST.replace("]}", ",{\"id\":\"a3\",\"type\":\"2\",\"title\":\"活动三\"}]}"));
        View refresh = activity.findViewById(R.id.refresh);
        long now = SystemClock.uptimeMillis();
        // A drag from y 10 to y 300 with one timestamp is enough to trigger the refresh, and the
        // header (child 0) is visible while it loads.
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 300, 0));
        assertEquals(View.VISIBLE, ((ViewGroup) refresh).getChildAt(0).getVisibility());
        await(() -> list.getChildCount() == 4);
        assertEquals("活动三", title(list, 3));
        // The header hides after the reload, but only once 700 ms of looper time have passed.
        idleFor(700);
        assertEquals(View.GONE, ((ViewGroup) refresh).getChildAt(0).getVisibility());
    }

    @Test
    public void aFailedRequestShowsTheErrorFrameAndItsButtonTriesAgain() throws Exception {
        // No answer file exists yet, so the list request fails and the error frame appears.
        ParentCenterActivity activity = start();
        View error = activity.findViewById(R.id.global_error_frame);
        await(() -> error.getVisibility() == View.VISIBLE);
        // The list is the first request made on start.
        assertEquals("/Activity/get_list", server.firstPath());

        server.put("Activity/get_list", LIST);
        activity.findViewById(R.id.btn_try).performClick();
        // The retry button at once shows the loading frame and hides the error frame, before the
        // new answer arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.global_loading_frame).getVisibility());
        assertEquals(View.GONE, error.getVisibility());
        await(() -> list(activity).getChildCount() == 2);
    }

    @Test
    public void anAdPositionPastTheEndGoesLast() throws Exception {
        server.put("Activity/get_list", LIST);
        // Position 9 is past the end of a 3-row list, so x goes last at index 3; position 1 puts y
        // at index 0.
        server.put("Activity/get_ad", ads(ad("x", "2", "1", "9"), ad("y", "2", "1", "1")));
        ViewGroup list = list(start());
        await(() -> list.getChildCount() == 4);
        assertEquals("广告y", title(list, 0));
        assertEquals("广告x", title(list, 3));
    }

    @Test
    public void theGuideComesFirstThenTheWebAdThatOpensItsLink() throws Exception {
        server.put("Activity/get_list", LIST);
        // ad_type "2" at position 0 adds no list row (count stays 2) and is shown as a dialog
        // instead.
        server.put("Activity/get_ad", ads(ad("w1", "2", "2", "0")));
        ParentCenterActivity activity = start();
        await(() -> list(activity).getChildCount() == 2);
        idleFor(300);
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(guide.isShowing());
        // While the guide popup shows, no ad dialog has been opened.
        assertNull(ShadowDialog.getLatestDialog());

        // Clicking the guide dismisses it, opens the web-ad dialog, and clears the guide flag
        // checked at the end.
        guide.getContentView().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AdCommonDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_img).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(CommonUtil.getShowguide());
    }

    @Test
    public void noMediaAdWhileTheStateIsClosed() throws Exception {
        server.put("Activity/get_list", LIST);
        CommonUtil.setShowguide(false);
        SpUtil.putString("ad_data_3", "{\"adType\":\"selfad\",\"adID\":\"m1\",\"appImagePath\":\"http://img.example/m1.png\"}");
        // "infix_state" "0" stops the stored media ad from showing, even with the guide off and
        // the delay run.
        SpUtil.putString("infix_state", "0");
        ParentCenterActivity activity = start();
        await(() -> list(activity).getChildCount() == 2);
        idleFor(300);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
