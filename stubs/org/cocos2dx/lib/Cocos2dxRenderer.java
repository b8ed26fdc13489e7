// Stand-in for cocos2d-x's Cocos2dxRenderer, the bridge to the closed native engine: it draws
// nothing, and records in order the notifications that Java posts to the native side.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cocos2dxRenderer {

    public static final List<String> notifications = Collections.synchronizedList(new ArrayList<String>());

    public static void postNotification(String name) {
        notifications.add(name);
    }
}
