/*
 * Runs a bare message loop on its own thread until its looper quits.
 */
package com.jalnotra.util;

import android.os.Looper;

final class LooperThread extends Thread {

    LooperThread(CrashHandler handler) {
    }

    public void run() {
		Looper.prepare();
		Looper.loop();
	}
}
