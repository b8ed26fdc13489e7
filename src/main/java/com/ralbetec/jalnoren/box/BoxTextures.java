/*
 * Loads the textures and preloaded sound effects used by the box screens, and releases some of
 * them. Each texture goes into a public static field, which scenes read directly once the matching
 * load method has run; until then the field is null. Each loadXxx method fills one group of fields
 * by handing asset paths to Texture2DUtil. loadBoxLayer3 picks a seasonal art set from a stored
 * per-language setting, and loadBoxRestLayer picks day or night art from the current hour and
 * stores a random unlock click count in RestBo. unloadBoxRestLayer removes the rest-screen
 * textures through TextureManager, so it relies on loadBoxRestLayer having run first.
 */
package com.ralbetec.jalnoren.box;

import com.ralbetec.jalnoren.base.util.DateUtil;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.util.SharedPreUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.RestBo;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;

import java.util.Random;

import org.apache.commons.lang.StringUtils;

/**
 * 宝盒纹理类
 *
 * @Description 统一管理各场景会用到的纹理图片
 */
public class BoxTextures {
    // box启动资源
    public static Texture2D box_layer1, box_jalnoren_1, box_jalnoren_2, box_jalnoren_3,
            box_jalnoren_4, box_jalnoren_5, box_jalnoren_6, box_jalnoren_7, box_jalnoren_8, box_jalnoren_9, box_jalnoren_10,
            box_jalnoren_11, box_jalnoren_12, box_jalnoren_13, box_jalnoren_14, box_jalnoren_15, box_jalnoren_16, box_jalnoren_17,
            box_jalnoren_18, box_jalnoren_19, box_jalnoren_20, box_jalnoren_21, box_jalnoren_22, box_jalnoren_23, box_jalnoren_24,
            box_jalnoren_25, box_jalnoren_26, box_jalnoren_27, box_jalnoren_28, box_jalnoren_29, box_jalnoren_30, box_jalnoren_31,
            box_jalnoren_32, box_jalnoren_33, box_jalnoren_34, box_jalnoren_35, box_jalnoren_36, box_jalnoren_37, box_jalnoren_38,
            box_jalnoren_39, box_jalnoren_40, box_jalnoren_41;

    /**
     * box启动资源 1
     */
    public static Texture2D box_bg1, box_bg2, box_panda1, box_panda2, box_panda3, box_panda4, box_panda5,
            box_car1, box_car2, box_car3, box_car4, box_guide,
            box_bird1, box_bird2,
            box_about, box_hand, box_share, box_selected,
            box_defaultlogo, box_appinfobg, box_countLable, box_singleAppBg, box_hot;
    /**
     * box启动资源 2
     */
    public static Texture2D box_goself, box_close, box_vThumb, box_download, box_guidepost, box_guidepost2, box_download_all, box_download_all2;
    /**
     * box启动资源 3
     */
    public static Texture2D loadingbg, car1, car2, loading1, loading2, loading;

    /**
     * 引导页资源
     */
    public static Texture2D box_boxSmoke;
    /**
     * wiEngine logo
     */
    public static Texture2D box_wiEngine;


    /**
     * 休息界面纹理资源
     */
    public static Texture2D box_rest_back, box_rest_bg, box_rest_panda, box_rest_panda2,
            box_rest_item, box_rest_star1, box_rest_star2, box_rest_title, box_rest_band,
            box_rest_unlock1, box_rest_unlock2;


    /**
     * 解锁资源
     */
    public static Texture2D box_rest_unlock_bg, box_rest_unlock_num, box_rest_unlock_word, box_rest_unlock_close;
    /**
     * box自己的app
     */
    public static Texture2D box_aboutme, box_back, box_feedback;
    /**
     * box动态背景
     */
    public static Texture2D box_bg5_1, box_bg5_2, box_bg5_22, box_bg5_3, box_bg5_4, box_bg5_5,
            box_cloud1, box_cloud2, box_cloud3, box_snail1, box_snail2, box_ostrich, box_hotapp;

    /**
     * 加载box启动页第一次切换资源
     */
    public static void loadBoxLayer1() {
        // Loads a single PNG with no companion data file and no sound, so this can run before the
        // heavier start-up groups.
        box_layer1 = Texture2DUtil.makePNG("box/welcome.png");
    }


    /**
     * 加载logo汽车资源
     */
    public static void loadBoxLayer2() {
        // The 41 start frames are numbered 1 to 41 and are read with makeJPG rather than makePNG.
        // There is no loop or array, so adding a frame means adding both a new field and a new
        // line here.
        box_jalnoren_1 = Texture2DUtil.makeJPG("box/start/1.jpg");
        box_jalnoren_2 = Texture2DUtil.makeJPG("box/start/2.jpg");
        box_jalnoren_3 = Texture2DUtil.makeJPG("box/start/3.jpg");
        box_jalnoren_4 = Texture2DUtil.makeJPG("box/start/4.jpg");
        box_jalnoren_5 = Texture2DUtil.makeJPG("box/start/5.jpg");
        box_jalnoren_6 = Texture2DUtil.makeJPG("box/start/6.jpg");
        box_jalnoren_7 = Texture2DUtil.makeJPG("box/start/7.jpg");
        box_jalnoren_8 = Texture2DUtil.makeJPG("box/start/8.jpg");
        box_jalnoren_9 = Texture2DUtil.makeJPG("box/start/9.jpg");
        box_jalnoren_10 = Texture2DUtil.makeJPG("box/start/10.jpg");

        box_jalnoren_11 = Texture2DUtil.makeJPG("box/start/11.jpg");
        box_jalnoren_12 = Texture2DUtil.makeJPG("box/start/12.jpg");
        box_jalnoren_13 = Texture2DUtil.makeJPG("box/start/13.jpg");
        box_jalnoren_14 = Texture2DUtil.makeJPG("box/start/14.jpg");
        box_jalnoren_15 = Texture2DUtil.makeJPG("box/start/15.jpg");
        box_jalnoren_16 = Texture2DUtil.makeJPG("box/start/16.jpg");
        box_jalnoren_17 = Texture2DUtil.makeJPG("box/start/17.jpg");
        box_jalnoren_18 = Texture2DUtil.makeJPG("box/start/18.jpg");
        box_jalnoren_19 = Texture2DUtil.makeJPG("box/start/19.jpg");
        box_jalnoren_20 = Texture2DUtil.makeJPG("box/start/20.jpg");

        box_jalnoren_21 = Texture2DUtil.makeJPG("box/start/21.jpg");
        box_jalnoren_22 = Texture2DUtil.makeJPG("box/start/22.jpg");
        box_jalnoren_23 = Texture2DUtil.makeJPG("box/start/23.jpg");
        box_jalnoren_24 = Texture2DUtil.makeJPG("box/start/24.jpg");
        box_jalnoren_25 = Texture2DUtil.makeJPG("box/start/25.jpg");
        box_jalnoren_26 = Texture2DUtil.makeJPG("box/start/26.jpg");
        box_jalnoren_27 = Texture2DUtil.makeJPG("box/start/27.jpg");
        box_jalnoren_28 = Texture2DUtil.makeJPG("box/start/28.jpg");
        box_jalnoren_29 = Texture2DUtil.makeJPG("box/start/29.jpg");
        box_jalnoren_30 = Texture2DUtil.makeJPG("box/start/30.jpg");

        box_jalnoren_31 = Texture2DUtil.makeJPG("box/start/31.jpg");
        box_jalnoren_32 = Texture2DUtil.makeJPG("box/start/32.jpg");
        box_jalnoren_33 = Texture2DUtil.makeJPG("box/start/33.jpg");
        box_jalnoren_34 = Texture2DUtil.makeJPG("box/start/34.jpg");
        box_jalnoren_35 = Texture2DUtil.makeJPG("box/start/35.jpg");
        box_jalnoren_36 = Texture2DUtil.makeJPG("box/start/36.jpg");
        box_jalnoren_37 = Texture2DUtil.makeJPG("box/start/37.jpg");
        box_jalnoren_38 = Texture2DUtil.makeJPG("box/start/38.jpg");
        box_jalnoren_39 = Texture2DUtil.makeJPG("box/start/39.jpg");
        box_jalnoren_40 = Texture2DUtil.makeJPG("box/start/40.jpg");
        box_jalnoren_41 = Texture2DUtil.makeJPG("box/start/41.jpg");

        //预加载音乐，用时播放
        if (LanguageUtil.isChinese()) {
            // Only the voice clip has a Chinese variant under raw-zh; every other language gets
            // the raw path. The two jump effects below use one path for all languages.
            AudioManager.preloadEffect("box/raw-zh/box_jalnoren.ogg");
        } else {
            AudioManager.preloadEffect("box/raw/box_jalnoren.ogg");
        }
        AudioManager.preloadEffect("box/raw/box_jump1.ogg");
        AudioManager.preloadEffect("box/raw/box_jump2.ogg");
    }

    /**
     * 加载GuidePageLayer所需要的资源
     */
    public static void loadBoxLayer3() {
        // The setting key is built per language, for example "bg_" followed by whatever
        // DataBaseBo.getLanguage() returns, so each language keeps its own season choice. An empty
        // value or "0" selects spring, "1" summer, "2" autumn and "3" winter. Any other value
        // assigns none of the seasonal fields, so they keep what they held before, which is null
        // on a first load.
        String bgNo = SharedPreUtil.getValue("bg_" + DataBaseBo.getLanguage());
        if (StringUtils.isEmpty(bgNo) || "0".equals(bgNo)) {
            box_bg1 = Texture2DUtil.makePNG("box/season/spring/bg1.png");
            box_bg2 = Texture2DUtil.makePNG("box/season/spring/bg2.png");
            box_bird1 = Texture2DUtil.makePNG("box/season/spring/bird1.png");
            box_bird2 = Texture2DUtil.makePNG("box/season/spring/bird2.png");
            box_panda1 = Texture2DUtil.makePNG("box/season/spring/panda1.png");
            box_panda2 = Texture2DUtil.makePNG("box/season/spring/panda2.png");
            box_panda3 = Texture2DUtil.makePNG("box/season/spring/panda3.png");
            box_panda4 = Texture2DUtil.makePNG("box/season/spring/panda4.png");
            // Only the spring branch loads panda5. Summer and autumn stop at panda4, and winter
            // stops at panda2. Fields a branch skips keep their earlier texture, or stay null if
            // it was never loaded.
            box_panda5 = Texture2DUtil.makePNG("box/season/spring/panda5.png");

            box_car1 = Texture2DUtil.makePNG("box/season/spring/car1.png");
            box_car2 = Texture2DUtil.makePNG("box/season/spring/car2.png");
            box_car3 = Texture2DUtil.makePNG("box/season/spring/car3.png");
            box_car4 = Texture2DUtil.makePNG("box/season/spring/car4.png");

            box_guide = Texture2DUtil.makePNG("box/season/spring/guide.png");
        } else if ("1".equals(bgNo)) {
            // Same field set as spring minus panda5, read from the summer folder.
            box_bg1 = Texture2DUtil.makePNG("box/season/summer/bg1.png");
            box_bg2 = Texture2DUtil.makePNG("box/season/summer/bg2.png");
            box_bird1 = Texture2DUtil.makePNG("box/season/summer/bird1.png");
            box_bird2 = Texture2DUtil.makePNG("box/season/summer/bird2.png");
            box_panda1 = Texture2DUtil.makePNG("box/season/summer/panda1.png");
            box_panda2 = Texture2DUtil.makePNG("box/season/summer/panda2.png");
            box_panda3 = Texture2DUtil.makePNG("box/season/summer/panda3.png");
            box_panda4 = Texture2DUtil.makePNG("box/season/summer/panda4.png");

            box_car1 = Texture2DUtil.makePNG("box/season/summer/car1.png");
            box_car2 = Texture2DUtil.makePNG("box/season/summer/car2.png");
            box_car3 = Texture2DUtil.makePNG("box/season/summer/car3.png");
            box_car4 = Texture2DUtil.makePNG("box/season/summer/car4.png");

            box_guide = Texture2DUtil.makePNG("box/season/summer/guide.png");
        } else if ("2".equals(bgNo)) {
            // Same field set as summer, read from the autumn folder.
            box_bg1 = Texture2DUtil.makePNG("box/season/autumn/bg1.png");
            box_bg2 = Texture2DUtil.makePNG("box/season/autumn/bg2.png");
            box_bird1 = Texture2DUtil.makePNG("box/season/autumn/bird1.png");
            box_bird2 = Texture2DUtil.makePNG("box/season/autumn/bird2.png");
            box_panda1 = Texture2DUtil.makePNG("box/season/autumn/panda1.png");
            box_panda2 = Texture2DUtil.makePNG("box/season/autumn/panda2.png");
            box_panda3 = Texture2DUtil.makePNG("box/season/autumn/panda3.png");
            box_panda4 = Texture2DUtil.makePNG("box/season/autumn/panda4.png");


            box_car1 = Texture2DUtil.makePNG("box/season/autumn/car1.png");
            box_car2 = Texture2DUtil.makePNG("box/season/autumn/car2.png");
            box_car3 = Texture2DUtil.makePNG("box/season/autumn/car3.png");
            box_car4 = Texture2DUtil.makePNG("box/season/autumn/car4.png");

            box_guide = Texture2DUtil.makePNG("box/season/autumn/guide.png");
        } else if ("3".equals(bgNo)) {
            // Winter loads only panda1 and panda2 of the panda fields. Any screen that draws
            // panda3 to panda5 gets null or an older season's texture here.
            box_bg1 = Texture2DUtil.makePNG("box/season/winter/bg1.png");
            box_bg2 = Texture2DUtil.makePNG("box/season/winter/bg2.png");
            box_bird1 = Texture2DUtil.makePNG("box/season/winter/bird1.png");
            box_bird2 = Texture2DUtil.makePNG("box/season/winter/bird2.png");
            box_panda1 = Texture2DUtil.makePNG("box/season/winter/panda1.png");
            box_panda2 = Texture2DUtil.makePNG("box/season/winter/panda2.png");

            box_car1 = Texture2DUtil.makePNG("box/season/winter/car1.png");
            box_car2 = Texture2DUtil.makePNG("box/season/winter/car2.png");
            box_car3 = Texture2DUtil.makePNG("box/season/winter/car3.png");
            box_car4 = Texture2DUtil.makePNG("box/season/winter/car4.png");
            box_guide = Texture2DUtil.makePNG("box/season/winter/guide.png");
        }

        // From here on the textures are loaded whatever the season, including when bgNo matched
        // none of the branches. The two-argument makePNG passes a matching .plist file along with
        // the image; this form is used for guidepost, guidepost2 and countLabel.
        box_guidepost = Texture2DUtil.makePNG("box/guidepost.png", "box/guidepost.plist");
        box_guidepost2 = Texture2DUtil.makePNG("box/guidepost2.png", "box/guidepost2.plist");
        box_about = Texture2DUtil.makePNG("box/about.png");
        box_share = Texture2DUtil.makePNG("box/share.png");
        box_selected = Texture2DUtil.makePNG("box/current_type_tip.png");
        box_goself = Texture2DUtil.makePNG("box/logo_frame.png");
        box_hand = Texture2DUtil.makePNG("box/hand.png");
        box_singleAppBg = Texture2DUtil.makePNG("box/singleAppBg.png");
        box_defaultlogo = Texture2DUtil.makePNG("box/defaultlogo.png");
        box_appinfobg = Texture2DUtil.makePNG("box/appinfobg.png");
        box_close = Texture2DUtil.makePNG("box/close.png");
        box_download = Texture2DUtil.makePNG("box/download.png");
        box_download_all = Texture2DUtil.makePNG("box/download_all.png");
        box_download_all2 = Texture2DUtil.makePNG("box/download_all2.png");
        // The countLabel image is also loaded together with its .plist companion.
        box_countLable = Texture2DUtil.makePNG("box/countLabel.png", "box/countLabel.plist");
        box_boxSmoke = Texture2DUtil.makePNG("box/boxSmoke.png");
        box_vThumb = Texture2DUtil.makePNG("box/vertical_thumb.png");
        // After this, every field in the startup resource groups 1 and 2 has been assigned except
        // box_wiEngine, which loadBoxLayer4 sets.
        box_hot = Texture2DUtil.makePNG("box/hot.png");

        //预加载相关音效
        AudioManager.preloadEffect("box/raw/box_click.ogg");
        // The click and bird effects use one path for every language.
        AudioManager.preloadEffect("box/raw/box_bird.ogg");
        // The kiki clip has three variants: zh for Chinese, ja for Japanese, and raw as the
        // default for all other languages.
        if (LanguageUtil.isChinese()) {
            AudioManager.preloadEffect("box/raw-zh/box_kiki.ogg");
        } else if (LanguageUtil.isJanpnese()) {
            AudioManager.preloadEffect("box/raw-ja/box_kiki.ogg");
        } else {
            AudioManager.preloadEffect("box/raw/box_kiki.ogg");
        }

    }

    /**
     * 加载box自己的相关资源
     */
    public static void loadBoxLayer4() {
        // Fills the box's own app buttons and also box_wiEngine.
        box_aboutme = Texture2DUtil.makePNG("box/aboutme.png");
        box_back = Texture2DUtil.makePNG("box/back.png");
        box_feedback = Texture2DUtil.makePNG("box/feedback.png");
        box_wiEngine = Texture2DUtil.makePNG("box/wiEngine.png");
    }

    /**
     * 加载box的动态背景资源
     */
    public static void loadBoxLayer5() {
        // Each background layer and animal is a separate PNG. Only the ostrich comes with a .plist
        // companion.
        box_bg5_1 = Texture2DUtil.makePNG("box/bg5_1.png");
        box_bg5_2 = Texture2DUtil.makePNG("box/bg5_2.png");
        box_bg5_22 = Texture2DUtil.makePNG("box/bg5_22.png");
        box_bg5_3 = Texture2DUtil.makePNG("box/bg5_3.png");
        box_bg5_4 = Texture2DUtil.makePNG("box/bg5_4.png");
        box_bg5_5 = Texture2DUtil.makePNG("box/bg5_5.png");
        box_cloud1 = Texture2DUtil.makePNG("box/cloud1.png");
        box_cloud2 = Texture2DUtil.makePNG("box/cloud2.png");
        box_cloud3 = Texture2DUtil.makePNG("box/cloud3.png");
        box_snail1 = Texture2DUtil.makePNG("box/snail1.png");
        box_snail2 = Texture2DUtil.makePNG("box/snail2.png");
        box_ostrich = Texture2DUtil.makePNG("box/ostrich.png", "box/ostrich.plist");


        // box_back is also assigned in loadBoxLayer4 from the same path, so whichever of the two
        // methods runs later leaves its texture in the field.
        box_back = Texture2DUtil.makePNG("box/back.png");
        box_hotapp = Texture2DUtil.makePNG("box/hotapp.png");

    }


    /**
     * 加载休息界面相关资源
     */
    public static void loadBoxRestLayer() {
        //例行解锁资源
        if (RestBo.unlockEnabled) {
            // nextInt(5) returns 0 to 4, so adding 3 gives the range 3 to 7. For example, a draw
            // of 2 stores 5, and the line loading the num texture then reads box/unlock/num5.png.
            // The count is drawn again on every call, so it can change each time the rest screen
            // loads.
            RestBo.unlock_click = new Random().nextInt(5) + 3; //解锁点击 3-7

            box_rest_unlock1 = Texture2DUtil.makePNG("box/unlock/lock1.png");
            box_rest_unlock2 = Texture2DUtil.makePNG("box/unlock/lock2.png");
            box_rest_unlock_bg = Texture2DUtil.makePNG("box/unlock/bg.png");
            // The file name follows the drawn count, so images num3.png to num7.png are all
            // needed.
            box_rest_unlock_num = Texture2DUtil.makePNG("box/unlock/num" + RestBo.unlock_click + ".png");
            box_rest_unlock_word = Texture2DUtil.makePNG("box/unlock/word.png");
            box_rest_unlock_close = Texture2DUtil.makePNG("box/unlock/close.png");
        }

        // The hour comes back as two-digit text, for example "07", which parseLong turns into 7.
        // Text that is not a number would throw NumberFormatException before any rest texture is
        // loaded.
        long hour = Long.parseLong(DateUtil.getFormatDate("HH"));//24时制
        box_rest_back = Texture2DUtil.makePNG("box/rest/back.png");
        // The title has Chinese, Japanese and English images, with English as the default for all
        // other languages.
        if (LanguageUtil.isChinese()) {
            box_rest_title = Texture2DUtil.makePNG("box/rest/rest_title_zh.png");
        } else if (LanguageUtil.isJanpnese()) {
            box_rest_title = Texture2DUtil.makePNG("box/rest/rest_title_ja.png");
        } else {
            box_rest_title = Texture2DUtil.makePNG("box/rest/rest_title_en.png");
        }
        box_rest_band = Texture2DUtil.makePNG("box/rest/rest_band.png");
        // Night covers hours 0 to 7 and 18 to 23, both ends inclusive: 07:59 counts as night,
        // 08:00 as day, 17:59 as day and 18:00 as night. Night loads the item sheet and two stars,
        // while day loads a second panda instead. Neither branch clears the other branch's fields,
        // so they can still hold textures from an earlier call.
        if (hour >= 0 && hour <= 7 || hour >= 18 && hour <= 23) {
            box_rest_bg = Texture2DUtil.makePNG("box/rest/night_bg.png");
            // Night uses panda.png, and day uses day_panda1.png; both are stored in
            // box_rest_panda, so the unload code can release it without checking the branch.
            box_rest_panda = Texture2DUtil.makePNG("box/rest/panda.png", "box/rest/panda.plist");
            box_rest_item = Texture2DUtil.makePNG("box/rest/night_item.png", "box/rest/night_item.plist");
            box_rest_star1 = Texture2DUtil.makePNG("box/rest/star1.png");
            box_rest_star2 = Texture2DUtil.makePNG("box/rest/star2.png");
        } else {
            box_rest_bg = Texture2DUtil.makePNG("box/rest/day_bg.png");
            box_rest_panda = Texture2DUtil.makePNG("box/rest/day_panda1.png", "box/rest/day_panda1.plist");
            box_rest_panda2 = Texture2DUtil.makePNG("box/rest/day_panda2.png", "box/rest/day_panda2.plist");
        }
    }

    /**
     * 加载loading界面纹理，汽车
     */
    public static void loadLoading() {
        // Each loading-screen texture is a plain PNG with no .plist, and no sound is preloaded
        // here.
        loadingbg = Texture2DUtil.makePNG("box/loading/bg.png");
        car1 = Texture2DUtil.makePNG("box/loading/car1.png");
        car2 = Texture2DUtil.makePNG("box/loading/car2.png");
        loading1 = Texture2DUtil.makePNG("box/loading/loading1.png");
        loading = Texture2DUtil.makePNG("box/loading/loading.png");
        loading2 = Texture2DUtil.makePNG("box/loading/loading2.png");
    }

    /**
     * 清理休息界面纹理资源
     */
    public static void unloadBoxRestLayer() {
        // The TextureManager singleton is the store the textures are released from. The method
        // does not reload or null any fields, so after it runs the rest fields still hold the
        // removed textures until loadBoxRestLayer assigns them again.
        TextureManager tm = TextureManager.getInstance();
        // These four are assigned on every loadBoxRestLayer call, whatever the hour or language,
        // so they are removed without a null check.
        tm.removeTexture(box_rest_back, true);
        tm.removeTexture(box_rest_bg, true);
        tm.removeTexture(box_rest_panda, true);
        tm.removeTexture(box_rest_band, true);

        // This reads the flag as it is now, not as it was when the textures were loaded, so the
        // unlock set is removed only when both reads agree.
        if (RestBo.unlockEnabled) {
            tm.removeTexture(box_rest_unlock1, true);
            tm.removeTexture(box_rest_unlock2, true);
            tm.removeTexture(box_rest_unlock_bg, true);
            tm.removeTexture(box_rest_unlock_num, true);
            tm.removeTexture(box_rest_unlock_word, true);
            tm.removeTexture(box_rest_unlock_close, true);
        }

        // These fields depend on the day or night branch, so they are checked for null first.
        // Because removal does not null them, each check only tells whether the texture was ever
        // assigned, not whether it came from the latest load.
        if (box_rest_panda2 != null) {
            tm.removeTexture(box_rest_panda2, true);
        }
        if (box_rest_item != null) {
            tm.removeTexture(box_rest_item, true);
        }
        if (box_rest_star1 != null) {
            tm.removeTexture(box_rest_star1, true);
        }
        if (box_rest_star2 != null) {
            tm.removeTexture(box_rest_star2, true);
        }
        // box_rest_title is assigned in each of the three language branches of loadBoxRestLayer,
        // so this check only matters when the unload runs before any rest load.
        if (box_rest_title != null) {
            tm.removeTexture(box_rest_title, true);
        }
    }

}
