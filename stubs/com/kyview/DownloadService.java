// Stand-in for the AdView SDK's APK download service (closed SDK): downloads nothing. The URL
// it was started with stays in its intent's "adview_url" extra.
package com.kyview;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
