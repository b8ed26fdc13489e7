/*
 * Tests each box-screen job from its touch or timer to the result it should produce: the scene
 * dump, a started activity, a database row or a file on the SD card. Setup and look-ups come from
 * BoxTestBase. Tests seed the app database, preferences or config files first, then start the box
 * and drive it through Host with taps, drags, keys and clock steps. Positions are game
 * coordinates: the origin is at the bottom left of an 800×480 screen.
 */
package com.ralbetec.jalnoren.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.KeyEvent;

import com.ralbetec.jalnoren.arithmetic.Host;
import com.ralbetec.jalnoren.base.SoundBtn;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.bo.AssistantBo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_AppInfo;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_CarAd;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_CarAd2;
import com.ralbetec.jalnoren.box.sprite.BoxLayer3_CountLabel;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Day_Panda;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Night_Panda;
import com.umeng.fb.FeedbackAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;

/**
 * The box screens' jobs, one test a job, each from its touch (or timer) to its result in the
 * scene, the started activity, the database or the files.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxJobsTest extends BoxTestBase {

	// 1. start paths
	@Test
	public void startCopiesTheDatabaseThenPlaysTheLogoWithItsSoundsIntoTheStation() {
		// Without launchFlag the start goes through the box logo (BoxLayer1). The copied apps
		// database then holds six rows in apps_info.
		Host host = new Host(false);
		assertTrue(host.scene(), host.scene().contains("BoxLayer1"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(dbDir() + "apps201210.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("select count(*) from apps_info", null);
		c.moveToFirst();
		assertEquals(6, c.getInt(0));
		c.close();
		db.close();

		List<Object> effects = new ArrayList<Object>();
		// Polls every 100 ms for 10.5 s and records the last effect whenever the count grows. Two
		// effects within one 100 ms step would be recorded as only the second.
		for (int t = 0; t < 10500; t += 100) {
			int count = AudioManager.getEffectCount();
			host.advance(100);
			if (AudioManager.getEffectCount() > count)
				effects.add(AudioManager.getLastEffect());
			// Three seconds in, BoxLayer2 must be in the scene; the four sounds come in the listed
			// order and the run ends on BoxLayer3 with its music.
			if (t == 3000)
				assertNotNull(host.scene(), find(BoxLayer2.class));
		}
		assertEquals(Arrays.asList("box/raw/box_jump1.ogg", "box/raw/box_jump1.ogg", "box/raw/box_jump2.ogg",
				"box/raw/box_jalnoren.ogg"), effects);
		shown(BoxLayer3.class);
		assertEquals("box/raw/box_bg.ogg", AudioManager.getBackgroundMusic());
	}

	@Test
	public void launchFlagRunsTheLoadingBarIntoTheGame() {
		Host host = new Host(true);
		assertNull(find(BoxLayer1.class));
		LoadingLayer loading = shown(LoadingLayer.class);
		host.advance(1500);
		// After 1.5 s the bar's width must lie strictly between 100 and 323, so it is partly
		// filled; 3 s more brings WelcomeLayer.
		float fill = loading.loading2.getTextureRect().width;
		assertTrue("bar " + fill, fill > 100 && fill < 323);
		host.advance(3000);
		assertTrue(host.scene(), host.scene().contains("  WelcomeLayer"));
	}

	// 2. signposts and badges
	@Test
	public void signpostShowsItsKindWithThePandaAndBadgesCountAppsNotInstalled() throws Exception {
		SQLiteDatabase db = database();
		addApp(db, "com.example.g1", "Game One", 3);
		addApp(db, "com.example.g2", "Game Two", 3);
		db.close();
		// g2 is installed, so of the two added games only g1 can raise the games badge. Game Two
		// is still listed once its signpost is chosen.
		install("com.example.g2");
		Host host = startBox();
		BoxLayer3 layer = shown(BoxLayer3.class);
		assertBadge(1, layer.bo.knowsLabel);
		assertBadge(2, layer.bo.gamesLabel);
		assertBadge(1, layer.bo.musicsLabel);
		assertEquals(1f, layer.bo.slayer_know.getScaleY(), 0);

		// The tap at (718, 271) chooses the games signpost. After 450 ms the games list is fully
		// scaled in and the know list is collapsed. The selection marker sits at y 271 and the
		// panda shows another texture.
		host.tap(718, 271);
		host.advance(450);
		assertEquals(1f, layer.bo.slayer_game.getScaleY(), 0);
		assertEquals(0f, layer.bo.slayer_know.getScaleY(), 0);
		assertEquals(271f, layer.bo.selected.getPositionY(), 0);
		assertNotEquals(Textures.box_panda1, layer.bo.panda.getTexture());
		assertTrue(host.scene(), host.scene().contains("\"Game Two\""));
	}

	@Test
	public void station2ComesForAnAppOfItsKindAndItsSignpostsShowTheir2Kinds() throws Exception {
		SQLiteDatabase db = database();
		// An app with this program's own package and kind 8 makes the box open on station 2
		// (BoxLayer32) with the games list open. Tapping (718, 328) switches to the know list
		// holding Know Seven.
		addApp(db, PKG, "Counting", 8);
		addApp(db, "com.example.k7", "Know Seven", 7);
		db.close();
		Host host = startBox();
		BoxLayer32 layer = shown(BoxLayer32.class);
		assertEquals(1f, layer.bo.slayer_game.getScaleY(), 0);
		assertBadge(2, layer.bo.knowsLabel);
		assertBadge(1, layer.bo.gamesLabel);
		assertBadge(1, layer.bo.musicsLabel);

		host.tap(718, 328);
		host.advance(450);
		assertEquals(1f, layer.bo.slayer_know.getScaleY(), 0);
		assertEquals(0f, layer.bo.slayer_game.getScaleY(), 0);
		assertTrue(host.scene(), host.scene().contains("\"Know Seven\""));
	}

	static List<String> sorted(List<String> list) {
		// Sorts in place and returns the same list, so the started links can be compared whatever
		// order they were started in.
		Collections.sort(list);
		return list;
	}

	static void assertBadge(int count, BoxLayer3_CountLabel label) {
		assertTrue(label.isVisible());
		// The badge shows a number by its texture: its rect x must equal the x of the frame
		// "<count>.png" in the countLabel sheet.
		assertEquals(SYZwoptexManager.getFrameRect("box/countLabel.plist", count + ".png").x,
				label.getTextureRect().x, 0);
	}

	// 3. app tiles
	@Test
	public void appTileOpensItsInfoToDownloadOneOrAllThenCloses() {
		Host host = startBox();
		host.tap(100, 220);
		host.advance(400);
		BoxLayer3_AppInfo info = shown(BoxLayer3_AppInfo.class);
		assertTrue(host.scene(), host.scene().contains("\"Sample App 1\""));

		// In the info panel, (179, 282) starts this app's download link and (500, 282) starts the
		// links of all three sample apps. Closing at (644, 377) removes the panel after 400 ms.
		host.tap(179, 282);
		assertEquals(Arrays.asList("http://www.example.com/sample1.apk"), started(host));
		host.tap(500, 282);
		List<String> all = Arrays.asList("http://www.example.com/sample1.apk", "http://www.example.com/sample2.apk",
				"http://www.example.com/sample3.apk");
		assertEquals(all, sorted(started(host)));
		host.tap(644, 377);
		host.advance(400);
		assertNull(info.getParent());
		// After the tap at (83, 108) the started links must again be these three.
		host.tap(83, 108);
		assertEquals(all, sorted(started(host)));
	}

	@Test
	public void ownTileGoesThroughTheLoadingBarToTheGame() throws Exception {
		SQLiteDatabase db = database();
		addApp(db, PKG, "Counting", 2);
		db.close();
		Host host = startBox();
		// The tile of this program's own package opens the loading bar after 1.1 s, and
		// WelcomeLayer follows after 4.5 s more.
		host.tap(100, 220);
		host.advance(1100);
		shown(LoadingLayer.class);
		host.advance(4500);
		assertTrue(host.scene(), host.scene().contains("  WelcomeLayer"));
	}

	@Test
	public void installedAppIsLaunchedAndTheSessionIsRecorded() throws Exception {
		SQLiteDatabase db = database();
		addApp(db, "com.example.inst", "Installed", 2);
		db.close();
		install("com.example.inst");
		Host host = startBox();
		host.tap(100, 220);
		// An installed app is launched with its "<package>.Start" class and the launchFlag extra.
		// One session line is recorded, Main finishes and the process is killed.
		Intent launch = host.startedIntent();
		assertEquals("com.example.inst.Start", launch.getComponent().getClassName());
		assertTrue(launch.getBooleanExtra("launchFlag", false));
		assertEquals(1, recordLines().size());
		assertTrue(host.main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	// 4. about
	@Test
	public void aboutPushesItsPageWhoseBackPopsAndFeedbackOpens() {
		Host host = startBox();
		BoxLayer3 box = shown(BoxLayer3.class);
		// The tap at (770, 30) pushes the about page (BoxLayer4). Feedback at (675, 455) opens
		// once, and back at (150, 455) pops to the very same BoxLayer3 instance.
		host.tap(770, 30);
		shown(BoxLayer4.class);
		int feedback = FeedbackAgent.started;
		host.tap(675, 455);
		assertEquals(feedback + 1, FeedbackAgent.started);
		host.tap(150, 455);
		assertEquals(box, shown(BoxLayer3.class));
	}

	// 5. next station
	@Test
	public void swipeOrNextSignpostDrivesToTheOtherStation() {
		Host host = startBox();
		BoxLayer3 box = shown(BoxLayer3.class);
		// A 15-unit swipe leaves the background at x 400, while a 30-unit swipe starts the drive.
		// The threshold therefore lies between the two.
		host.drag(400, 400, 385, 400);
		host.advance(500);
		assertEquals(400f, box.bo.bg1.getPositionX(), 0);

		host.drag(400, 400, 370, 400);
		host.advance(4000);
		// During the drive the background moves below x 0 and the about button leaves the scene;
		// after 9 s in all, station 2 is shown. Tapping (718, 91) there drives back to station 1
		// in 9 s.
		assertTrue(box.bo.bg1.getPositionX() < 0);
		assertNull(box.bo.about.getParent());
		host.advance(5000);
		shown(BoxLayer32.class);

		host.tap(718, 91);
		host.advance(9000);
		shown(BoxLayer3.class);
	}

	// 6. car ad, ad words, baby mall
	@Test
	public void adsShowWhenTheirKeysHoldDataAndATouchOpensTheirLink() throws Exception {
		File img = new File(BoxConst.SDCARD_IMG_PATH + "car_ad/ad.png");
		FileUtils.copyInputStreamToFile(RuntimeEnvironment.getApplication().getAssets().open("box/about.png"), img);
		// The ad keys carry the "_en" suffix. The image is copied under the SD image path that
		// car_ad_img_en names. The baby-mall tap at (500, 437) turns the stored package into a
		// market details link.
		prefs().edit().putLong("ad_lastUpdateTime", Long.MAX_VALUE / 2)
				.putString("ad_word_en", "Ride along").putString("ad_word_url_en", "http://ads.example/word")
				.putString("show_baby_mall_en", "0").putString("show_baby_mall_url_en", "com.example.mall")
				.putString("car_ad_img_en", "car_ad/ad.png").putString("car_ad_img_url_en", "http://ads.example/car")
				.commit();
		Host host = startBox();
		assertTrue(host.scene(), host.scene().contains("\"Ride along\""));
		host.tap(500, 437);
		assertEquals(Arrays.asList("market://details?id=com.example.mall"), started(host));

		// The car ad shows while the car drives; the app list, off then, leaves the words to touch.
		host.drag(400, 400, 370, 400);
		host.advance(500);
		shown(BoxLayer3_CarAd.class);
		host.tap(318, 176);
		assertEquals(Arrays.asList("http://ads.example/word"), started(host));
		host.tap(60, 150);
		assertEquals(Arrays.asList("http://ads.example/car"), started(host));

		// The second car ad's keys are written while the box runs. Station 2 shows that ad after
		// the drive and does not show the ad words.
		prefs().edit().putString("car_ad2_img_en", "car_ad/ad.png").putString("car_ad2_img_url_en", "http://ads.example/car2")
				.commit();
		host.advance(9000);
		shown(BoxLayer32.class);
		shown(BoxLayer3_CarAd2.class);
		assertFalse(host.scene().contains("\"Ride along\""));
		host.tap(198, 135);
		assertEquals(Arrays.asList("http://ads.example/car2"), started(host));
	}

	// 7. panda, bird, sound button
	@Test
	public void pandaAndBirdAnswerATouchAndTheSoundButtonTogglesTheMusic() {
		Host host = startBox();
		BoxLayer3 box = shown(BoxLayer3.class);
		// Touching the panda plays its sound and changes its texture within 400 ms. Touching the
		// bird plays its sound and shows its second frame after 250 ms.
		host.tap(150, 380);
		assertEquals("box/raw/box_kiki.ogg", AudioManager.getLastEffect());
		host.advance(400);
		assertNotEquals(Textures.box_panda1, box.bo.panda.getTexture());
		host.tap(356, 335);
		assertEquals("box/raw/box_bird.ogg", AudioManager.getLastEffect());
		host.advance(250);
		assertEquals(Textures.box_bird2, box.bo.bird.getTexture());

		host.tap(290, 400); // the Go logo
		host.advance(1100);
		shown(LoadingLayer.class);
		host.advance(4500);
		// The game's sound button is tapped at its own position, so the check does not rest on
		// fixed coordinates.
		SoundBtn sound = shown(SoundBtn.class);
		host.tap(sound.getPositionX(), sound.getPositionY());
		assertEquals(0f, AudioManager.getBackgroundVolume(), 0);
		host.tap(sound.getPositionX(), sound.getPositionY());
		assertEquals(1f, AudioManager.getBackgroundVolume(), 0);
	}

	// 8. back and volume keys
	@Test
	public void backKeyAsksToQuitAndVolumeKeysStepTheMusic() throws Exception {
		Host host = startBox();
		BoxLayer3 box = shown(BoxLayer3.class);
		host.key(KeyEvent.KEYCODE_BACK);
		// While the quit dialog is open, the selection marker's rotation holds still for 500 ms.
		// After "No" it turns again.
		assertEquals("dialog: Quit the game? [Yes] [No]", host.dialogText());
		float turn = box.bo.selected.getRotation();
		host.advance(500);
		assertEquals(turn, box.bo.selected.getRotation(), 0);
		host.press("No");
		host.advance(500);
		assertNotEquals(turn, box.bo.selected.getRotation(), 0);

		android.media.AudioManager am = (android.media.AudioManager) host.main.getSystemService(Context.AUDIO_SERVICE);
		int volume = am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
		// Each volume key moves the music stream by exactly one step.
		host.key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(volume + 1, am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));
		host.key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(volume, am.getStreamVolume(android.media.AudioManager.STREAM_MUSIC));

		// Confirming the quit writes one session line and finishes Main.
		host.key(KeyEvent.KEYCODE_BACK);
		host.press("Yes");
		assertEquals(1, recordLines().size());
		assertTrue(host.main.isFinishing());
	}

	// 9. rest time
	@Test
	public void restTimeShowsTheRestScreenWhoseBackReturnsToPlay() throws Exception {
		// With rest_time set to 1, the idle time and the 5 s wait bring up the rest screen.
		FileUtils.writeStringToFile(sdFile("assistant.config"), "rest_time:1", "UTF-8");
		Host host = startBox();
		BoxLayer3 box = shown(BoxLayer3.class);
		idle(225000);
		host.advance(5000);
		shown(RestLayer.class);
		int hour = Integer.parseInt(new SimpleDateFormat("HH").format(new Date()));
		// The day panda is expected from hour 8 through hour 17 inclusive, and the night panda at
		// any other hour.
		if (hour >= 8 && hour <= 17)
			shown(BoxRestLayer_Day_Panda.class);
		else
			shown(BoxRestLayer_Night_Panda.class);

		// Answering "No" to the quit dialog leaves the rest screen in place. The tap at (96, 422)
		// returns to the same BoxLayer3 and writes the current time to playtime.ini, within 100
		// ms.
		host.key(KeyEvent.KEYCODE_BACK);
		host.press("No");
		shown(RestLayer.class);
		host.tap(96, 422);
		assertEquals(box, shown(BoxLayer3.class));
		long playStart = Long.parseLong(FileUtils.readFileToString(sdFile("playtime.ini"), "UTF-8"));
		assertEquals(ShadowSystem.currentTimeMillis(), playStart, 100);
	}

	@Test
	public void emptySettingsFileOrValueLeavesTheDefaultRestTime() throws Exception {
		// Each pass resets AssistantBo.isInit so the config is read again. An empty file, or a key
		// with no value, must still let the box start.
		for (String config : new String[] { "", "rest_time:" }) {
			AssistantBo.isInit = false;
			FileUtils.writeStringToFile(sdFile("assistant.config"), config, "UTF-8");
			startBox();
			shown(BoxLayer3.class);
		}
	}

	// 10. data collection
	@Test
	public void sessionLineIsWrittenWhenTheDirectorPauses() throws Exception {
		Host host = startBox();
		assertEquals(0, recordLines().size());
		// A session line is written on each pause and not at start. The second line ends with "#"
		// + PKG + "#1".
		host.controller.pause();
		assertEquals(1, recordLines().size());
		host.controller.resume();
		host.controller.pause();
		List<String> lines = recordLines();
		assertEquals(2, lines.size());
		assertTrue(lines.get(1), lines.get(1).endsWith("#" + PKG + "#1"));
	}

	// 11. BoxLayer5, which nothing routes to
	@Test
	public void stationUpdateScreenListsTheAppsNotInstalledWhenBuilt() throws Exception {
		SQLiteDatabase db = database();
		addApp(db, "com.example.inst", "Installed", 2);
		db.close();
		install("com.example.inst");
		// BoxLayer5 is built directly on a fresh scene after the engine and both texture sets are
		// ready. The six sample apps are listed, and the installed app is left out.
		engine();
		Textures.loadBoxLayer3();
		Textures.loadBoxLayer5();
		Scene scene = Scene.make();
		scene.addChild(new BoxLayer5(0));
		Director.getInstance().runWithScene(scene);
		String dump = Director.getInstance().dumpScene();
		assertEquals(dump, 6, dump.split("BoxLayer5_AppSprite ").length - 1);
		assertTrue(dump, dump.contains("\"Sample 6\""));
		assertFalse(dump, dump.contains("\"Installed\""));
	}
}
