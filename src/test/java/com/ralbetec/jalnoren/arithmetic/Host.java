package com.ralbetec.jalnoren.arithmetic;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.wiyun.engine.nodes.Director;

import contentserver.ContentServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The host's part of a run, shared by the start command and the tests: it builds the real Main
 * under Robolectric, moves its clock, touches the surface and presses keys in game coordinates
 * (origin bottom left, 800x480), and reads the running scene and the shown dialog.
 */
public class Host {
	public final ActivityController<Main> controller;
	public final Main main;

	public Host(boolean launchFlag) {
		// MediaPlayer under Robolectric needs media info for each data source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Main.class);
		if (launchFlag)
			intent.putExtra("launchFlag", true);
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		main = controller.get();
		// Lets the first posted frames run before the caller reads the scene.
		advance(100);
	}

	/**
	 * Starts the content server stand-in on dir and points the JVM's HTTP proxy at it; the device
	 * is then on Wi-Fi.
	 */
	public static ContentServer serve(File dir) throws IOException {
		ContentServer server = new ContentServer(dir);
		// These proxy properties apply to the whole JVM and are never reset, so every later plain
		// HTTP request goes to the server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		return server;
	}

	/** Moves the clock on in frame steps, letting the game's own threads post their work. */
	public void advance(long ms) {
		// Runs in 16 ms steps with a shorter last step, so advance(40) idles 16, 16 and 8 ms. The
		// 1 ms sleep per step gives real threads time to post, which makes 4000 ms of game time
		// cost at least 250 ms of real time.
		for (long t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and keeps advancing.
				Thread.currentThread().interrupt();
			}
		}
	}

	public void touch(int action, float x, float y) {
		// Scales to surface pixels and flips y. On a 1600x960 surface, (400, 100) becomes (800,
		// 760).
		float px = x * main.surfaceView.getWidth() / 800f;
		float py = main.surfaceView.getHeight() - y * main.surfaceView.getHeight() / 480f;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		main.surfaceView.dispatchTouchEvent(event);
		// The event goes back to the pool and must not be used after this.
		event.recycle();
		advance(16);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Five even steps, so move handlers see intermediate points. The UP lands exactly on the
		// target.
		for (int i = 1; i <= 5; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int code) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		advance(16);
	}

	public String scene() {
		return Director.getInstance().dumpScene();
	}

	/** The views laid over the game's surface, one line each with class and size. */
	public String views() {
		ViewGroup content = main.findViewById(android.R.id.content);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < content.getChildCount(); i++) {
			View v = content.getChildAt(i);
			// The game's own surface is left out of the list.
			if (v != main.surfaceView)
				sb.append("view: ").append(v.getClass().getSimpleName()).append(' ').append(v.getWidth()).append('x')
						.append(v.getHeight()).append('\n');
		}
		return sb.toString();
	}

	public AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Only the latest dialog is considered, and it counts only while it is still showing.
		return d != null && d.isShowing() ? d : null;
	}

	/** The shown dialog's message, buttons and list items, or null when none is shown. */
	public String dialogText() {
		AlertDialog d = dialog();
		if (d == null)
			return null;
		StringBuilder sb = new StringBuilder("dialog: " + shadowOf(d).getMessage());
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL }) {
			Button b = d.getButton(which);
			// Hidden buttons and buttons with no label are not listed.
			if (b != null && b.getVisibility() == Button.VISIBLE && b.getText().length() > 0)
				sb.append(" [").append(b.getText()).append(']');
		}
		CharSequence[] items = d.getListView() == null ? null : shadowOf(d).getItems();
		for (int i = 0; items != null && i < items.length; i++)
			sb.append(" [").append(items[i]).append(']');
		return sb.toString();
	}

	/** Presses the shown dialog's button or list item with that label; false when there is none. */
	public boolean press(String label) {
		AlertDialog d = dialog();
		if (d == null)
			return false;
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL }) {
			Button b = d.getButton(which);
			// Labels match ignoring case. Buttons are checked before list items, and the first
			// match is pressed.
			if (b != null && label.equalsIgnoreCase(b.getText().toString())) {
				b.performClick();
				advance(16);
				return true;
			}
		}
		CharSequence[] items = d.getListView() == null ? null : shadowOf(d).getItems();
		for (int i = 0; items != null && i < items.length; i++)
			if (label.equalsIgnoreCase(items[i].toString())) {
				shadowOf(d).clickOnItem(i);
				advance(16);
				return true;
			}
		return false;
	}

	/** The activity that Main started last, or null. */
	public Intent startedIntent() {
		// Each call takes the next started intent off Robolectric's queue, so a loop until null
		// drains it.
		return shadowOf(main).getNextStartedActivity();
	}
}
