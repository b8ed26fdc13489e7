/*
 * Keeps each scene's textures in public static fields and loads them one scene at a time. Each
 * load method assigns its fields from Texture2DUtil.makePNG paths and then calls the Sounds loader
 * for the same scene, so one call prepares a scene's images and sounds. Some fields are set by
 * more than one loader: soundon and soundoff by loadWelcome and loadRiver, and m_dot, m_part and
 * bank by both libra loaders, from the same files each time. unloadCard drops every texture
 * through the TextureManager at once.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;

public class Textures extends BoxTextures {

    public static Texture2D stars;

    public static Texture2D w_bg;
    public static Texture2D hand;
    public static Texture2D return_back;
    public static Texture2D soundoff;
    public static Texture2D soundon;
    public static Texture2D bank;
    public static Texture2D btn_return;
    public static Texture2D btn_return1;
    public static Texture2D btn_return2;
    public static Texture2D findout_11;
    public static Texture2D findout_12;
    public static Texture2D hand1;
    public static Texture2D m_bg;
    public static Texture2D m_dance1;
    public static Texture2D m_dance2;
    public static Texture2D m_dot;
    public static Texture2D m_monkey;
    public static Texture2D m_monkey1;
    public static Texture2D m_monkey2;
    public static Texture2D m_monkey3;
    public static Texture2D m_monkey4;
    public static Texture2D m_nonono;
    public static Texture2D m_part;
    public static Texture2D mr_bg;
    public static Texture2D mr_pass;
    public static Texture2D p_bg;
    public static Texture2D p_eat;
    public static Texture2D p_expression;
    public static Texture2D p_move;
    public static Texture2D p_part;
    public static Texture2D pr_bg;
    public static Texture2D pr_pass;
    public static Texture2D r_part;
    public static Texture2D r_ripple;
    public static Texture2D welcome_grass;
    public static Texture2D welcome_monkey;
    public static Texture2D welcome_panda;


    /**
     * Loads the welcome images, the return-button images from the box folder and the sound-toggle
     * images, then the welcome sounds.
     */
    public static void loadWelcome() {
        welcome_grass = Texture2DUtil
                .makePNG("img/welcome/welcome_grass.png");
        welcome_panda = Texture2DUtil
                .makePNG("img/welcome/welcome_panda.png");
        welcome_monkey = Texture2DUtil
                .makePNG("img/welcome/welcome_monkey.png");
        btn_return = Texture2DUtil
                .makePNG("box/btn_return.png");
        // btn_return1 and btn_return2 are read from box files whose names differ from the field
        // names.
        btn_return1 = Texture2DUtil
                .makePNG("box/xiongmao.png");
        btn_return2 = Texture2DUtil
                .makePNG("box/yangjingback.png");
        return_back = Texture2DUtil
                .makePNG("img/welcome/return_back.png");
        stars = Texture2DUtil
                .makePNG("img/welcome/stars.png");
        // The background path holds a language folder. If LanguageUtil.language() returns en, the
        // file read is img/welcome/en/w_bg.png, so each language it can return needs its own
        // w_bg.png.
        w_bg = Texture2DUtil
                .makePNG("img/welcome/"+LanguageUtil.language()+"/w_bg.png");
        soundon = Texture2DUtil
                .makePNG("img/welcome/soundOn.png");
        soundoff = Texture2DUtil
                .makePNG("img/welcome/soundOff.png");
        Sounds.loadWelcomeSounds();
    }

    /**
     * Loads the river scene, including both the m and p background and pass images. It also
     * reloads soundon and soundoff, so the toggle images are set even when loadWelcome has not
     * run.
     */
    public static void loadRiver() {
        // The field and file names are crossed: hand gets hand1.png and hand1 gets hand.png.
        hand = Texture2DUtil
                .makePNG("img/riverLayer/hand1.png");
        hand1 = Texture2DUtil
                .makePNG("img/riverLayer/hand.png");
        r_part = Texture2DUtil
                .makePNG("img/riverLayer/part.png");
        r_ripple = Texture2DUtil
                .makePNG("img/riverLayer/ripple.png");
        mr_bg = Texture2DUtil
                .makePNG("img/riverLayer/m_bg.png");
        mr_pass = Texture2DUtil
                .makePNG("img/riverLayer/m_pass.png");
        pr_bg = Texture2DUtil
                .makePNG("img/riverLayer/p_bg.png");
        pr_pass = Texture2DUtil
                .makePNG("img/riverLayer/p_pass.png");
        findout_11 = Texture2DUtil
                .makePNG("img/findout_11.png");
        findout_12 = Texture2DUtil
                .makePNG("img/findout_12.png");
        soundon = Texture2DUtil
                .makePNG("img/welcome/soundOn.png");
        soundoff = Texture2DUtil
                .makePNG("img/welcome/soundOff.png");
        // loadNumSounds runs in addition to the river's own sounds.
        Sounds.loadRiverSounds();
        Sounds.loadNumSounds();

    }



    /**
     * Loads the panda libra scene: the thumb, part and bank images it shares with the monkey
     * loader, plus the p_ images, then the panda libra sounds.
     */
    public static void loadPandaLibra() {
        m_dot = Texture2DUtil
                .makePNG("img/libraLayer/thumb.png");
        m_part = Texture2DUtil
                .makePNG("img/libraLayer/part.png");
        bank = Texture2DUtil
                .makePNG("img/libraLayer/bank.png");
        p_eat = Texture2DUtil
                .makePNG("img/libraLayer/p_eat.png");
        p_expression = Texture2DUtil
                .makePNG("img/libraLayer/p_expression.png");
        p_bg = Texture2DUtil
                .makePNG("img/libraLayer/p_libraBg.png");
        p_move = Texture2DUtil
                .makePNG("img/libraLayer/p_move.png");
        p_part = Texture2DUtil
                .makePNG("img/libraLayer/p_part.png");
        Sounds.loadPandaLibraSounds();
    }



    /**
     * Loads the monkey libra scene: the same shared images plus m_bg and the monkey, dance and
     * nonono frames. m_monkey is read from m_part.png, while m_part is read from part.png.
     */
    public static void loadMonkeyLibra() {
        m_dot = Texture2DUtil
                .makePNG("img/libraLayer/thumb.png");
        m_part = Texture2DUtil
                .makePNG("img/libraLayer/part.png");
        bank = Texture2DUtil
                .makePNG("img/libraLayer/bank.png");
        m_bg = Texture2DUtil
                .makePNG("img/libraLayer/m_libraBg.png");
        m_monkey = Texture2DUtil
                .makePNG("img/libraLayer/m_part.png");
        m_monkey1 = Texture2DUtil
                .makePNG("img/libraLayer/monkey1.png");
        m_monkey2 = Texture2DUtil
                .makePNG("img/libraLayer/monkey2.png");
        m_monkey3 = Texture2DUtil
                .makePNG("img/libraLayer/monkey3.png");
        m_monkey4 = Texture2DUtil
                .makePNG("img/libraLayer/monkey4.png");
        m_dance1 = Texture2DUtil
                .makePNG("img/libraLayer/m_dance1.png");
        m_dance2 = Texture2DUtil
                .makePNG("img/libraLayer/m_dance2.png");
        m_nonono = Texture2DUtil
                .makePNG("img/libraLayer/m_nonono.png");
        Sounds.loadMonkeyLibraSounds();
    }



    /**
     * Empties the engine's TextureManager in one call instead of scene by scene. The static fields
     * are not set to null here, so each still refers to its old Texture2D until a load method
     * reassigns the fields it owns.
     */
    public static void unloadCard() {
        TextureManager txtMgr = TextureManager.getInstance();
        txtMgr.removeAllTextures();
    }

}
