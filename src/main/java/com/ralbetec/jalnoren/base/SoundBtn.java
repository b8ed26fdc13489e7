/*
 * A touchable button that switches the background-music volume between 1 and 0. The static soundOn
 * flag is shared by every instance and outlives any one button. Each make factory reads it to pick
 * the on or off image and reapplies the matching volume, and each touch end flips it. One factory
 * swaps between two whole textures, the other between two rectangles of one texture.
 */
package com.ralbetec.jalnoren.base;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYRect;

public class SoundBtn extends SYSprite {

    WYRect soundonRect;
    WYRect soundoffRect;
    Texture2D textOn;
    Texture2D textOff;
    public static boolean soundOn = true;

    /**
     * For example, with soundOn false the button is built showing soundoff and the volume is set
     * to 0 before it is returned.
     */
    public static SoundBtn make(Texture2D tex, WYRect soundon, WYRect soundoff, float x, float y) {
        WYRect rect = null;
        if (soundOn) {
            rect = soundon;
            AudioManager.setBackgroundVolume(1f);
        } else {
            rect = soundoff;
            AudioManager.setBackgroundVolume(0f);
        }
        return new SoundBtn(tex, rect, soundon, soundoff, x, y);
    }

    public static SoundBtn make(Texture2D text1, Texture2D text2, float x, float y) {
        Texture2D tex = null;
        if (soundOn) {
            tex = text1;
            AudioManager.setBackgroundVolume(1f);
        } else {
            tex = text2;
            AudioManager.setBackgroundVolume(0f);
        }
        return new SoundBtn(tex, text1, text2, x, y);
    }

    private SoundBtn(Texture2D tex, WYRect rect, WYRect soundon, WYRect soundoff, float x, float y) {
        super(tex, rect, x, y);
        soundoffRect = soundoff;
        soundonRect = soundon;
        setTouchEnabled(true);
    }

    private SoundBtn(Texture2D tex, Texture2D text1, Texture2D text2, float x, float y) {
        super(tex, x, y);
        textOn = text1;
        textOff = text2;
        setTouchEnabled(true);
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
        // The gray 150 tint marks the press until wyTouchesEnded restores full white 255.
        setColor(WYColor3B.make(150, 150, 150));
        return true;
    }

    @Override
    public boolean wyTouchesEnded(MotionEvent event) {
        setColor(WYColor3B.make(255, 255, 255));
        // Only the texture factory sets both textures, so buttons built from rects take the else
        // branch. In both branches, soundOn flips after the image and volume switch to the
        // opposite state.
        if (textOn != null && textOff != null) {
            if (soundOn) {
                AudioManager.setBackgroundVolume(0f);
                setTexture(textOff);
            } else {
                AudioManager.setBackgroundVolume(1f);
                setTexture(textOn);
            }
            soundOn = !soundOn;
        } else {
            if (soundOn) {
                AudioManager.setBackgroundVolume(0f);
                setTextureRect(soundoffRect);
            } else {
                AudioManager.setBackgroundVolume(1f);
                setTextureRect(soundonRect);
            }
            soundOn = !soundOn;
        }
        return true;
    }

}
