/*
 * Checks single rules of the box one at a time, mostly on the engine set up by engine() rather
 * than through the program's start. The rules are which badges BoxLayer3 lights, when RestBo
 * pushes the rest screen, how many taps open the lock, the line CollectDataBo writes to
 * record.data, how DataBaseBo.updateLocalDB takes a row without a logo name, and that a tile's
 * info opens and closes. Each test writes its input first, then builds or drives the code, then
 * reads back nodes, files or rows. The base class resets the shared statics and folders before
 * each test.
 */
package com.ralbetec.jalnoren.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.arithmetic.Host;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.bo.CollectDataBo;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.RestBo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_AppInfo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_AppSprite;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Unlock;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

/** The rules the box's jobs rest on, each on the engine without the start. */
@RunWith(RobolectricTestRunner.class)
public class BoxRulesTest extends BoxTestBase {

	@Test
	public void badgesCountOnlyAppsNotInstalledOfTheShownKindsUpToTwenty() throws Exception {
		SQLiteDatabase db = database();
		// The bundled rows are cleared so that only the rows added below count.
		db.execSQL("delete from apps_info");
		for (int i = 0; i < 25; i++)
			addApp(db, "com.example.game" + i, "Game " + i, 3);
		addApp(db, "com.example.know", "Know", 2);
		addApp(db, "com.example.other", "Other", 5);
		addApp(db, "com.example.second", "Second", 7);
		db.close();
		// The only type-2 app is installed, so its badge must stay hidden.
		install("com.example.know");
		engine();
		Textures.loadBoxLayer3();
		BoxLayer3 layer = new BoxLayer3();
		assertTrue(layer.bo.gamesLabel.isVisible());
		// The badge is checked by the x of its frame rect, which must match the 20.png frame of
		// countLabel.plist.
		assertEquals(SYZwoptexManager.getFrameRect("box/countLabel.plist", "20.png").x,
				layer.bo.gamesLabel.getTextureRect().x, 0);
		assertFalse(layer.bo.knowsLabel.isVisible());
		assertFalse(layer.bo.musicsLabel.isVisible());
		// Rows of types 5 and 7 light neither of these two badges.
		assertFalse(layer.bo.otherLabel.isVisible());
	}

	@Test
	public void restShowsOnlyBetweenTheMaximumPlayTimeAndThePauseTime() throws Exception {
		engine();
		Director.getInstance().runWithScene(Scene.make());
		RestBo rest = new RestBo();
		rest.listenPlayTime(0); // the first call only starts the two-minute grace
		// 121000 ms is one second past the two-minute grace, so the later calls are judged.
		idle(121000);
		long now = ShadowSystem.currentTimeMillis();

		// Each case writes a start time that many minutes before now; 14 minutes brings no rest
		// screen.
		playedFor(now, 14);
		rest.listenPlayTime(0);
		assertNull(find(RestLayer.class));

		// At 40 minutes no rest screen shows either, and the file is set back to now, starting a
		// new session.
		playedFor(now, 40);
		rest.listenPlayTime(0);
		assertNull(find(RestLayer.class));
		assertEquals(String.valueOf(now), FileUtils.readFileToString(sdFile("playtime.ini"), "UTF-8"));

		// At 16 minutes the rest screen must show.
		playedFor(now, 16);
		rest.listenPlayTime(0);
		shown(RestLayer.class);
	}

	/**
	 * Stores the start of play in milliseconds; 14 minutes gives now minus 840000, with the
	 * product done in long.
	 */
	static void playedFor(long now, int minutes) throws Exception {
		FileUtils.writeStringToFile(sdFile("playtime.ini"), String.valueOf(now - minutes * 60000L), "UTF-8");
	}

	@Test
	public void lockOpensOnlyForExactlyItsNumberOfTaps() {
		engine();
		// cleanState turns this off before every test, so it is set here.
		RestBo.unlockEnabled = true;
		Textures.loadBoxRestLayer();
		Scene box = Scene.make();
		Director.getInstance().runWithScene(box);
		Scene rest = Scene.make();
		rest.addChild(new RestLayer());
		Director.getInstance().pushScene(rest);
		// The tap is given in game coordinates; tap turns y into 480 - y for the engine.
		tap(96, 422);
		BoxRestLayer_Unlock lock = shown(BoxRestLayer_Unlock.class);

		// This loop runs unlock_click + 1 times, one tap too many, so after the wait the lock must
		// still be shut.
		for (int i = 0; i <= RestBo.unlock_click; i++)
			tap(488, 240);
		idle(2100);
		assertEquals(Textures.box_rest_unlock1, lock.getTexture());

		// Exactly unlock_click taps open it.
		for (int i = 0; i < RestBo.unlock_click; i++)
			tap(488, 240);
		idle(2100);
		assertEquals(Textures.box_rest_unlock2, lock.getTexture());
		idle(1000);
		// A second later the rest scene is gone and the box scene under it runs again.
		assertEquals(box, Director.getInstance().getRunningScene());
	}

	@Test
	public void recordLinesHoldOneSessionEachAndNeedItsStart() throws Exception {
		engine();
		CollectDataBo data = new CollectDataBo();
		// An end without a start must write nothing.
		data.endCollection();
		assertEquals(0, recordLines().size());
		data.startCollection();
		data.endCollection();
		data.startCollection();
		data.endCollection();
		List<String> lines = recordLines();
		assertEquals(2, lines.size());
		String[] f = lines.get(1).split("#");
		assertEquals(8, f.length);
		// Both stamps have 14 digits, so comparing them as strings orders them in time: the start
		// is not after the end.
		assertTrue(f[0], f[0].matches("\\d{14}") && f[1].matches("\\d{14}") && f[0].compareTo(f[1]) <= 0);
		assertEquals("US", f[2]);
		assertEquals("en", f[3]);
		assertEquals(PKG, f[6]);
		// The last field is 1 for a line that is still to be sent; ServerJobsTest expects 2 after
		// the upload.
		assertEquals("1", f[7]);
	}

	@Test
	public void anAppListedWithoutALogoNameIsStillUpdated() throws Exception {
		engine();
		// Puts the bundled database in place and leaves its rows as they are.
		database().close();
		ContentValues app = new ContentValues();
		app.put("appID", 1);
		app.put("appName", "Renamed");
		app.putNull("appServerLogoUrl");
		// A row for app 1 with a new name, a null logo URL and the update stamp 20240101.
		new DataBaseBo().updateLocalDB(Arrays.asList(app), 20240101L);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbDir() + "apps201210.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		// The subquery reads the en lastUpdate in the same row as the name.
		Cursor c = db.rawQuery("select appName, (select lastUpdate from setting_info where lang = 'en') from apps_info where appID = 1", null);
		c.moveToFirst();
		assertEquals("Renamed", c.getString(0));
		assertEquals(20240101L, c.getLong(1));
		c.close();
		db.close();
	}

	@Test
	public void tileTappedBeforeTheBabyMallIsAddedOpensAndClosesItsInfo() {
		Host host = new Host(false);
		// Steps 16 ms frames, at most 800 of them (12.8 s), and stops as soon as a tile is in the
		// scene.
		for (int i = 0; i < 800 && find(BoxLayer3_AppSprite.class) == null; i++)
			host.advance(16);
		host.tap(100, 220);
		host.advance(300);
		BoxLayer3_AppInfo info = shown(BoxLayer3_AppInfo.class);
		host.tap(644, 377);
		host.advance(400);
		// The closed info is taken out of the scene, so its parent is null.
		assertNull(info.getParent());
	}
}
