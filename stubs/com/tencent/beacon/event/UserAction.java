// Stand-in for Tencent's beacon analytics (closed SDK): sends nothing, records that it was
// initialised.
package com.tencent.beacon.event;

import android.content.Context;

public class UserAction {

    public static boolean initialized;

    public static void initUserAction(Context context) {
        initialized = true;
    }
}
