/*
 * Holds the fully qualified class names of the module plugins as string constants, which the Bo
 * manager classes pass as keys to plugins.get. Each value is a plain string, so moving or renaming
 * a plugin class does not fail compilation, and the matching constant must be edited by hand.
 */
package com.jalnoren.bbmodule.system.jni.constant;

/**
 * 模块插件的地址
 */
public class ConstPlugin {
    public static final String NAME_CAMERA = "com.jalnoren.bbmodule.plugin.camera.PluginCamera";// 调用照相功能的类
    public static final String NAME_WEBVIEW = "com.jalnoren.bbmodule.plugin.webview.PluginWebView";
    public static final String NAME_ALBUM = "com.jalnoren.bbmodule.plugin.album.PluginAlbum";
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.bbmodule.plugin.onlinevideo.PluginOnLineVideo";
    public static final String NAME_SOUND = "com.jalnoren.bbmodule.plugin.sound.PluginSound";
    public static final String NAME_SHARESDK = "com.jalnoren.bbmodule.plugin.sharesdk.PluginShareSDK";
    public static final String NAME_LUACALLBACK = "com.jalnoren.bbmodule.plugin.luacallback.PluginLuaCallback";// 与lua层通讯
    public static final String NAME_VIDEOVIEW = "com.jalnoren.bbmodule.plugin.videoview.PluginVideoView";
    public static final String NAME_ADVIEW = "com.jalnoren.bbmodule.plugin.adview.PluginADView";
    public static final String NAME_MANGO = "com.jalnoren.bbmodule.plugin.mango.PluginMango";
    public static final String NAME_RECORDER = "com.jalnoren.bbmodule.plugin.record.PluginRecord";
    public static final String NAME_BOX = "com.jalnoren.bbmodule.plugin.box.PluginBox";
    /**
     * This value and NAME_UMENG match the packages of PluginTalkingData and PluginUmeng exactly.
     */
    public static final String NAME_TALKINGDATA = "com.jalnoren.bbmodule.plugin.talkingdata.PluginTalkingData";
    public static final String NAME_UMENG = "com.jalnoren.bbmodule.plugin.umeng.PluginUmeng";
}
