/*
 * Checks that FrameworkActivity letterboxes its content. The content view's first child is a
 * LinearLayout with a bar, the scaled view and a second bar. The view is scaled by the smaller of
 * the width and height ratios against a design size: 960x640, or 640x960 when
 * Const.SCREEN_PROTRAIT is set. The spare space is split evenly between the two bars.
 */
package com.ralbetec.framework.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralbetec.framework.constant.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FrameworkActivityTest {

    private static LinearLayout start() {
        FrameworkActivity activity = Robolectric.buildActivity(FrameworkActivity.class).setup().get();
        return (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String bounds(View v) {
        return v.getLeft() + "," + v.getTop() + "," + v.getRight() + "," + v.getBottom();
    }

    @Test
    public void wideScreenHasBarsLeftAndRight() {
        LinearLayout root = start();
        // 800x480 against 960x640: the view is scaled by 0.75 to 720x480
        assertEquals(3, root.getChildCount());
        // Spare width 800 - 720 = 80 is split into two 40-pixel bars.
        assertEquals("0,0,40,480", bounds(root.getChildAt(0)));
        assertEquals("40,0,760,480", bounds(root.getChildAt(1)));
        assertEquals("760,0,800,480", bounds(root.getChildAt(2)));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-port")
    public void tallScreenHasBarsAboveAndBelow() {
        LinearLayout root = start();
        // 480x800 against 960x640: the view is scaled by 0.5 to 480x320
        assertEquals("0,0,480,240", bounds(root.getChildAt(0)));
        assertEquals("0,240,480,560", bounds(root.getChildAt(1)));
        assertEquals("0,560,480,800", bounds(root.getChildAt(2)));
    }

    @Test
    @Config(qualifiers = "w720dp-h960dp-port")
    public void portraitBuildOnAWideScreenHasBarsLeftAndRight() {
        // The flag is static, so the finally block resets it and later tests keep the landscape
        // design size.
        Const.SCREEN_PROTRAIT = true;
        try {
            LinearLayout root = start();
            // 720x960 against 640x960: the view keeps 640x960
            assertEquals("0,0,40,960", bounds(root.getChildAt(0)));
            assertEquals("40,0,680,960", bounds(root.getChildAt(1)));
            assertEquals("680,0,720,960", bounds(root.getChildAt(2)));
        } finally {
            Const.SCREEN_PROTRAIT = false;
        }
    }
}
