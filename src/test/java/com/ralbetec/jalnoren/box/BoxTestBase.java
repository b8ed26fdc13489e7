package com.ralbetec.jalnoren.box;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.Host;
import com.ralbetec.jalnoren.base.SoundBtn;
import com.ralbetec.jalnoren.box.bo.AssistantBo;
import com.ralbetec.jalnoren.box.bo.RestBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Every test starts from a clean device: no database, no SD-card folder, no assistant settings.
 * Helpers start Main as the program joins it, or set up the engine on a plain activity, and put
 * in the input (database rows, preference keys, installed packages).
 */
public abstract class BoxTestBase {
	static final String PKG = "com.ralbetec.jalnoren.arithmetic";

	@Before
	public void cleanState() {
		// Deleting the database folder and the SD-card root makes each test start as a first run.
		FileUtils.deleteQuietly(new File(dbDir()));
		FileUtils.deleteQuietly(new File(BoxConst.SDCARD_ROOT_PATH));
		// The box's statics live on between tests in one run.
		AssistantBo.isInit = false;
		AssistantBo.set("rest_time", 0);
		AssistantBo.set("rest_unlock", false);
		RestBo.unlockEnabled = false;
		SoundBtn.soundOn = true;
	}

	static String dbDir() {
		// The app's database folder under the data directory. For example, with "/data" it gives
		// "/data/data/" + PKG + "/databases/".
		return "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PKG + "/databases/";
	}

	/** Main started without the extra and moved past the splash and the logo animation. */
	static Host startBox() {
		Host host = new Host(false);
		// 10500 ms covers the splash and the logo animation. Tests that need the box right away
		// rely on this length.
		host.advance(10500);
		return host;
	}

	/** The engine on a plain activity, for building one screen or one rule without the start. */
	static Activity engine() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		Director.getInstance().setContext(act);
		// Base and surface share 800×480, so game coordinates equal touch pixels with no scaling.
		Director.getInstance().setBaseSize(800, 480);
		Director.getInstance().setSurfaceSize(800, 480);
		return act;
	}

	/** A touch at game coordinates straight to the engine set up by {@link #engine()}. */
	static void tap(float x, float y) {
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			long now = SystemClock.uptimeMillis();
			// Game y counts up from the bottom and touch y from the top, so y is flipped against
			// the 480 height. For example, y 422 becomes 58.
			MotionEvent e = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
			Director.getInstance().dispatchTouch(e);
			e.recycle();
		}
		// One 16 ms frame so the engine handles the touch before the caller looks.
		idle(16);
	}

	/** Moves the main looper's clock on, and with it the engine's frames. */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The first node of that class in the running scene. */
	static <T extends Node> T find(Class<T> type) {
		// Breadth-first: the match nearest the root is returned, and among siblings the first
		// child.
		List<Node> todo = new ArrayList<Node>();
		todo.add(Director.getInstance().getRunningScene());
		while (!todo.isEmpty()) {
			Node n = todo.remove(0);
			if (type.isInstance(n))
				return type.cast(n);
			todo.addAll(n.getChildren());
		}
		return null;
	}

	static <T extends Node> T shown(Class<T> type) {
		T node = find(type);
		// On failure, the message carries the scene dump so the missing node can be seen.
		assertNotNull(type.getSimpleName() + " in\n" + Director.getInstance().dumpScene(), node);
		return node;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("jalnoren", Context.MODE_PRIVATE);
	}

	/** The bundled database put in place before the start, opened to change its rows. */
	static SQLiteDatabase database() throws IOException {
		// Each call copies the bundled file again, which drops rows added by an earlier call.
		File file = new File(dbDir(), "apps201210.sqlite");
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("commons/apps201210.sqlite")) {
			FileUtils.copyInputStreamToFile(in, file);
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	/** An English app row, listed before the bundled ones. */
	static void addApp(SQLiteDatabase db, String key, String name, int type) {
		// displayIndex2 0 orders the row ahead of the bundled ones. appType2 is stored as text.
		db.execSQL("insert into apps_info (appName, appShortName, appKey, appType2, appLanguage, appUrl, displayIndex2)"
				+ " values (?, ?, ?, ?, 'en', ?, 0)",
				new Object[] { name, name, key, String.valueOf(type), "http://apps.example/" + key + ".apk" });
	}

	/** Installs a package with one launcher activity in the host. */
	static void install(String pkg) {
		// Registers both the package and an ACTION_MAIN activity for it, so both a package lookup
		// and a launch intent resolve.
		PackageInfo pi = new PackageInfo();
		pi.packageName = pkg;
		pi.applicationInfo = new ApplicationInfo();
		pi.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Start";
		ri.activityInfo.applicationInfo = pi.applicationInfo;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).setPackage(pkg), ri);
	}

	static File sdFile(String name) {
		return new File(BoxConst.SDCARD_ROOT_PATH, name);
	}

	/** The lines of record.data, none when it is missing. */
	static List<String> recordLines() throws IOException {
		File f = sdFile("record.data");
		// A missing file gives an empty list, not an exception.
		return f.exists() ? FileUtils.readLines(f, "UTF-8") : new ArrayList<String>();
	}

	/** The data strings of the activities Main started since the last call. */
	static List<String> started(Host host) {
		List<String> list = new ArrayList<String>();
		// startedIntent hands out each intent once, so a second call returns only newer starts.
		for (Intent i; (i = host.startedIntent()) != null;)
			list.add(i.getDataString());
		return list;
	}
}
