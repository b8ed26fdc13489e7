// Stand-in for the AdView SDK's ad web page (closed SDK): an empty screen. The URL it was opened
// with stays in its intent's "adviewurl" extra.
package com.kyview;

import android.app.Activity;

public class AdviewWebView extends Activity {
}
