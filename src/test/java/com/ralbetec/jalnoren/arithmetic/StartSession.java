/*
 * Runs one interactive session of the real Main. It makes the SD card and preferences last in a
 * fixed folder and can start a content server first. Then it reads commands line by line from
 * standard input and turns each into a touch, a wait, a key press, a dump or a dialog press
 * through Host. After every command it reports any shown dialog, each newly started activity and
 * whether Main is finishing. The session ends when input ends.
 */
package com.ralbetec.jalnoren.arithmetic;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The start: runs the real Main in Robolectric and takes commands from standard input, one a
 * line (see README). Started by {@link Start}, never by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartSession {
	@Test
	public void run() throws Exception {
		// The SD card and the preferences last between runs beside the database, in the app's
		// folder that IoBo.DB_PATH names.
		File device = new File("/data" + Environment.getDataDirectory().getAbsolutePath(),
				RuntimeEnvironment.getApplication().getPackageName());
		// Both the external storage root and the app's shared_prefs folder lie under the fixed
		// device folder. Through the symbolic link, preferences written by the app land there and
		// last between runs.
		ShadowEnvironment.setExternalStorageDirectory(new File(device, "sdcard").toPath());
		File prefs = new File(device, "shared_prefs");
		prefs.mkdirs();
		Files.createSymbolicLink(new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs").toPath(),
				prefs.toPath());
		// The server must be up before Host builds Main, so Main finds its proxy and Wi-Fi already
		// set.
		if (System.getProperty("start.server") != null)
			Host.serve(new File(System.getProperty("start.server")));
		// Boolean.getBoolean is true only when the property holds "true", which Start sets for
		// --launchFlag.
		Host host = new Host(Boolean.getBoolean("start.launchFlag"));
		host.advance(1000);
		System.out.println(host.scene());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			// A blank or all-space line leaves an empty first word and is skipped. A command given
			// without its numbers throws here and ends the session.
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			switch (w[0]) {
			case "tap":
				host.tap(f(w[1]), f(w[2]));
				break;
			case "down":
				host.touch(MotionEvent.ACTION_DOWN, f(w[1]), f(w[2]));
				break;
			case "move":
				host.touch(MotionEvent.ACTION_MOVE, f(w[1]), f(w[2]));
				break;
			case "up":
				host.touch(MotionEvent.ACTION_UP, f(w[1]), f(w[2]));
				break;
			case "wait":
				host.advance(Long.parseLong(w[1]));
				break;
			case "back":
				host.key(KeyEvent.KEYCODE_BACK);
				break;
			case "volup":
				host.key(KeyEvent.KEYCODE_VOLUME_UP);
				break;
			case "voldown":
				host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
				break;
			case "show":
				System.out.println(host.scene());
				System.out.print(host.views());
				break;
			case "press":
				// The first six characters of the trimmed line, "press ", are dropped: "press
				// Yes" leaves "  Yes", which trims to "Yes".
				if (!host.press(line.trim().substring(6).trim()))
					System.out.println("no such button");
				break;
			default:
				System.out.println("unknown command: " + w[0]);
			}
			String dialog = host.dialogText();
			if (dialog != null)
				System.out.println(dialog);
			Intent started;
			// getNextStartedActivity removes each intent it returns, so this loop prints each
			// started activity once and then stops on null.
			while ((started = host.startedIntent()) != null)
				System.out.println("started: " + started);
			if (host.main.isFinishing())
				System.out.println("finished");
		}
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}
}
