package com.jalnoren.bbmodule.system.jni;

import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * Java 调用游戏引擎（cocos2d-x）一侧
 */
public class CallNative {

    /**
     * 向引擎的通知中心发送通知
     *
     * @param name 通知名
     */
    public static void postNotification(String name) {
        // A static call into the engine's renderer; the cocos2d-x library must be on the
        // classpath.
        Cocos2dxRenderer.postNotification(name);
    }
}
