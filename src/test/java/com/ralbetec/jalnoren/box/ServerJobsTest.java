/*
 * Drives each job of the content server from its caller in the running program and checks the
 * result. The jobs are the app list, ads and car pictures, the start animation, version updates,
 * the record upload with its IP look-up, and the share that ends ads. Each test first places
 * replies with put, and a path never put answers 404 in the request log. It then starts Main
 * through Host and waits with until for a preference, row, file or scene text. Later starts read
 * what earlier ones stored, so the steps inside a test depend on their order.
 */
package com.ralbetec.jalnoren.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.Host;
import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.base.util.ZipUtil;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.ralbetec.jalnoren.box.bo.NetBo;
import com.ralbetec.jalnoren.share.ShareNoAdBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import contentserver.ContentServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each job of the content server, from its caller in the running program to its result. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest extends ServerTestBase {

	/**
	 * Builds one app of the getData.php reply; the logo names come from the id, so app 7 asks for
	 * new7.png and new7_dark.png.
	 */
	private static String app(int id, String name) {
		return "{\"appID\":" + id + ",\"appName\":\"" + name + "\",\"appPrice\":\"Free\",\"appLogo\":\"new" + id
				+ ".png\",\"appDarkLogo\":\"new" + id + "_dark.png\",\"appInfo\":\"-\",\"appUrl\":\"http://x/\","
				+ "\"appVersion\":\"1.0\",\"appKey\":\"com.example.new" + id + "\",\"appType\":\"2\",\"appLanguage\":\"en\","
				+ "\"appServerLogoUrl\":\"new" + id + ".png\",\"appServerDarkLogoUrl\":\"new" + id + "_dark.png\","
				+ "\"appSize\":\"1 MB\",\"appShortName\":\"" + name + "\",\"displayIndex\":0,\"appType2\":\"2\",\"displayIndex2\":0}";
	}

	@Test
	public void appListAddsRowsAndLogosAndTheBoxShowsTheNewTiles() throws Exception {
		put("api/checkupdate.php", "20240101");
		put("api/getData.php", "[" + app(7, "New Seven") + "," + app(8, "New Eight") + "]");
		put("img/en/new7.png", png());
		put("img/en/new7_dark.png", png());
		// no logos of app 8 on the server: its tile keeps the default logo

		Host host = startToBox();
		// The en lastUpdate taking the date from checkupdate.php shows that the list job has
		// finished.
		until(host, 3000, () -> query("select lastUpdate from setting_info where lang = 'en'").equals("20240101"));
		assertEquals("New Seven,New Eight", query("select appName from apps_info where appID in (7, 8) order by appID"));
		assertTrue(new File(BoxConst.SDCARD_IMG_PATH + "new7_dark.png").length() > 0);
		// File.length is 0 for a missing file as well as for an empty one, so app 8 has no logo
		// bytes.
		assertEquals(0, new File(BoxConst.SDCARD_IMG_PATH + "new8.png").length());

		// A second start reads the rows the first one stored, so the new tiles show.
		host = startToBox();
		String scene = host.scene();
		assertTrue(scene, scene.contains("Label \"New Seven\""));
		assertTrue(scene, scene.contains("Label \"New Eight\""));
		assertTrue(scene, scene.contains("tex=" + BoxConst.SDCARD_IMG_PATH + "new7.png"));
	}

	@Test
	public void adsWritePreferencesAndImagesAndTheBoxShowsSeasonAdWordMallAndHotBadge() throws Exception {
		// checkad.php answers both the ad data and the hot apps (they differ only in the query)
		put("api/checkad.php", "[{\"lang\":\"en\",\"bg_no\":\"2\",\"ad_word\":\"Ride the red car\","
				+ "\"ad_word_url\":\"http://ad.example/\",\"box_ad\":1,\"game_ad\":0,\"support_offline\":1,"
				+ "\"app\":\"com.example.sample1\",\"hot_app\":1}]");
		put("api/checkcarad.php", "{\"ad_img_s\":\"img/car_ad/800_480/move.png\",\"ad_url\":\"http://ad.example/move\"}");
		put("img/car_ad/800_480/move.png", png());
		put("api/checkbabymall.php", "{\"show_baby_mall\":\"0\",\"mall_url\":\"http://mall.example/\"}");
		// no checkcarad2.php on the server: no picture on the car, so it carries the ad word

		Host host = startToBox();
		SharedPreferences p = prefs();
		// Waits for the baby mall answer, then checks the other keys, each of which ends in the
		// language, en.
		until(host, 3000, () -> "0".equals(p.getString("show_baby_mall_en", null)));
		assertEquals("2", p.getString("bg_en", null));
		assertEquals("Ride the red car", p.getString("ad_word_en", null));
		assertEquals(1, p.getInt("box_ad_en", -1));
		assertEquals(0, p.getInt("game_ad_en", -1));
		assertTrue(p.getBoolean("hot_app_com.example.sample1", false));
		// The stored name and the local file drop the 800_480 folder of the server path.
		assertEquals("img/car_ad/move.png", p.getString("car_ad_img_en", null));
		assertEquals("http://ad.example/move", p.getString("car_ad_img_url_en", null));
		assertTrue(new File(BoxConst.SDCARD_IMG_PATH + "img/car_ad/move.png").length() > 0);
		// With no checkcarad2.php on the server, no second car picture is stored.
		assertNull(p.getString("car_ad2_img_en", null));

		host = startToBox();
		host.advance(1100);
		String scene = host.scene();
		assertTrue(scene, scene.contains("tex=box/season/autumn/bg1.png"));
		assertTrue(scene, scene.contains("BoxLayer3_AdWord \"Ride the red car\""));
		assertTrue(scene, scene.contains("BoxLayer3_BabyMall tex=box/babymall.png"));
		assertTrue(scene, scene.contains("tex=box/hot.png"));
		// to the next station: the moving car ad shows
		host.tap(718, 91);
		scene = host.scene();
		assertTrue(scene, scene.contains("BoxLayer3_CarAd tex=" + BoxConst.SDCARD_IMG_PATH + "img/car_ad/move.png"));
	}

	@Test
	public void brokenCarPictureIsFetchedAgainAtStation2() throws Exception {
		byte[] png = png();
		// The server path holds the 800_480 folder, while the local file is under car_ad/ alone.
		put("car_ad/800_480/ad2.png", png);
		File img = new File(BoxConst.SDCARD_IMG_PATH + "car_ad/ad2.png");
		FileUtils.writeStringToFile(img, "", "UTF-8"); // a download that failed
		// Stores a last ad update far ahead of the clock and the name of the second car picture,
		// whose local file is empty.
		prefs().edit().putLong("ad_lastUpdateTime", Long.MAX_VALUE / 2).putString("car_ad2_img_en", "car_ad/ad2.png").commit();
		SQLiteDatabase db = database();
		addApp(db, PKG, "Counting", 8); // the start goes to station 2
		db.close();
		Host host = new Host(false);
		// Passes only when the file has the server's full length and the station 2 layer is in the
		// scene.
		until(host, 12000, () -> img.length() == png.length && host.scene().contains("BoxLayer32 "));
	}

	private static byte[] zipOf41Frames() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 1; i <= 41; i++) {
			// The %02d pads the number, so the entries are named f01.png to f41.png.
			zip.putNextEntry(new ZipEntry(String.format("f%02d.png", i)));
			zip.write(png());
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	/**
	 * Takes pairs of entry name and bytes, name first; a name ending in / is a directory entry,
	 * and the bytes may be another zip.
	 */
	private static byte[] zipOf(Object... namesAndBytes) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		for (int i = 0; i < namesAndBytes.length; i += 2) {
			zip.putNextEntry(new ZipEntry((String) namesAndBytes[i]));
			zip.write((byte[]) namesAndBytes[i + 1]);
			zip.closeEntry();
		}
		zip.close();
		return bytes.toByteArray();
	}

	@Test
	public void unzipMakesTheFoldersOfDirectoryEntriesAlsoInAnInnerZip() throws Exception {
		byte[] none = new byte[0], a = "a".getBytes(StandardCharsets.UTF_8);
		File zip = folder.newFile("pack.zip"), out = new File(folder.getRoot(), "out");
		Files.write(zip.toPath(), zipOf("frames/", none, "frames/f01.png", a,
				"res.zip", zipOf("sub/", none, "sub/deep/b.txt", a)));
		// The inner res.zip is expected unpacked into a folder named res beside the other entries.
		assertTrue(ZipUtil.unzip(zip, out.getPath()));
		assertTrue(new File(out, "frames").isDirectory());
		assertEquals("a", FileUtils.readFileToString(new File(out, "frames/f01.png"), StandardCharsets.UTF_8));
		assertTrue(new File(out, "res/sub").isDirectory());
		// sub/deep has no entry of its own, so its folder must come from the file's path.
		assertEquals("a", FileUtils.readFileToString(new File(out, "res/sub/deep/b.txt"), StandardCharsets.UTF_8));
	}

	@Test
	public void startAnimationIsFetchedAndUnpackedAndBoxLayer2PlaysIt() throws Exception {
		// first an empty reply: no animation, the built-in frames play
		put("api/checkstartanimate.php", "");
		Host host = new Host(false);
		// An empty reply is stored as an empty name, and the built-in frames stay in use.
		until(host, 5000, () -> "".equals(prefs().getString("start_animate_en", null)));

		put("api/checkstartanimate.php", "start/en_1.zip");
		put("start/en_1.zip", zipOf41Frames());
		// The time of the last check is removed, so the next start asks the server again and gets
		// the new reply.
		prefs().edit().remove("last_check_start_animate_Time").commit();
		host = new Host(false);
		// list() is null until the folder exists, so that is checked before its length; 41 matches
		// the entries in the zip.
		until(host, 5000, () -> new File(BoxConst.SDCARD_IMG_PATH + "start/en_1").list() != null
				&& new File(BoxConst.SDCARD_IMG_PATH + "start/en_1").list().length == 41);
		assertEquals("start/en_1.zip", prefs().getString("start_animate_en", null));

		Host again = new Host(false);
		// A third start must show frames from the unpacked folder.
		until(again, 5000, () -> again.scene().contains("tex=" + BoxConst.SDCARD_IMG_PATH + "start/en_1/f"));
	}

	/** Starts Main with launchFlag and waits for the game's welcome screen. */
	private Host startToWelcome() {
		Host host = new Host(true);
		until(host, 6000, () -> host.scene().contains("WelcomeLayer "));
		return host;
	}

	@Test
	public void versionUpdateShowsTheDialogAndUpdateFetchesAndInstallsTheApk() throws Exception {
		String apk = RuntimeEnvironment.getApplication().getPackageName() + ".apk";
		// first no getVersion.php on the server: no dialog
		Host first = startToWelcome();
		// The 404 in the server's request log shows that the version check ran.
		until(first, 3000, () -> server.requests.contains("GET /api/getVersion.php 404"));
		settle(first);
		assertNull(first.dialogText());

		put("api/getVersion.php", "1.5");
		put("app/" + apk, new byte[20000]);
		// Cleared so that the second start checks the version again.
		prefs().edit().remove("single_lastUpdateTime").commit();
		Host host = startToWelcome();
		until(host, 3000, () -> host.dialogText() != null);
		assertEquals("dialog: A new version can be updated, if you want to update? [Update] [Cancel]", host.dialogText());
		assertTrue(host.press("Update"));
		File file = new File(BoxConst.SDCARD_APK_PATH + apk);
		// the progress is polled once a second of real time
		Intent[] started = new Intent[1];
		until(host, 150000, () -> started[0] != null || (started[0] = host.startedIntent()) != null);
		assertEquals(20000, file.length());
		assertEquals(Intent.ACTION_VIEW, started[0].getAction());
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		// The installer is opened on the downloaded file itself.
		assertEquals(file.getPath(), started[0].getData().getPath());
	}

	@Test
	public void updateWhoseDownloadFailsEndsItsProgress() throws Exception {
		// The log line that the failed apk download leaves; both halves of the test wait for it.
		String apk = "GET /app/" + RuntimeEnvironment.getApplication().getPackageName() + ".apk 404";
		put("api/getVersion.php", "1.5"); // and no apk on the server
		Host host = startToWelcome();
		until(host, 3000, () -> host.dialogText() != null);
		assertTrue(host.press("Update"));
		until(host, 3000, () -> server.requests.contains(apk));
		// Waits until no thread has Version2Bo on its stack, so the second half starts with the
		// first download over.
		until(host, 3000, () -> Thread.getAllStackTraces().values().stream().noneMatch(s -> Arrays.toString(s).contains("Version2Bo")));

		// the box's version check, with its progress label
		SYLayer layer = new SYLayer();
		Scene scene = Scene.make();
		scene.addChild(layer);
		Director.getInstance().replaceScene(scene);
		prefs().edit().remove("single_lastUpdateTime").commit();
		// With the log cleared, the 404 awaited below can only come from this second download.
		server.requests.clear();
		// The check puts its button at (400, 240) on the layer, where the tap below lands.
		new NetBo().checkSingleAppUpdate(layer, 400, 240);
		until(host, 3000, () -> host.scene().contains("Button"));
		host.tap(400, 240);
		until(host, 3000, () -> host.dialogText() != null);
		assertTrue(host.press("Update"));
		until(host, 1000, () -> host.scene().contains("Label \"updating"));
		until(host, 3000, () -> server.requests.contains(apk));
		// The progress label must leave the scene once the download has failed.
		until(host, 3000, () -> !host.scene().contains("Label \"updating"));
	}

	@Test
	public void dataUploadPostsPendingLinesMarksThemSentAndTheIpLookUpFillsTheIp() throws Exception {
		FileUtils.writeStringToFile(new File(BoxConst.SDCARD_ROOT_PATH + "record.data"),
				"20240101100000#20240101101000#US#en#1.2.3.4#m#com.x#1\n", "UTF-8");
		Host host = new Host(false);
		File uploads = new File(folder.getRoot(), ContentServer.UPLOADS);
		until(host, 3000, () -> uploads.exists());
		String posted = URLDecoder.decode(new String(Files.readAllBytes(uploads.toPath()), StandardCharsets.UTF_8), "UTF-8");
		// The first seven fields are posted as JSON keys in line order; the final flag is not
		// sent.
		assertEquals("s=[{\"starttime\":\"20240101100000\",\"endtime\":\"20240101101000\",\"country\":\"US\","
				+ "\"lang\":\"en\",\"ip\":\"1.2.3.4\",\"macaddress\":\"m\",\"appkey\":\"com.x\"}]\n", posted);
		// After the post the line's flag turns from 1 to 2.
		until(host, 1000, () -> record().endsWith("#com.x#2\n"));

		// no look-up page on the server: the line is recorded with the ip "null"
		host.controller.pause();
		String[] lines = record().split("\n");
		// The country may be empty and the mac field may be any text, but the package and the flag
		// 1 are fixed.
		assertTrue(lines[1], lines[1].matches("\\d{14}#\\d{14}#[A-Z]*#en#null#[^#]*#com.ralbetec.jalnoren.arithmetic#1"));

		// The address is taken from between the square brackets of the page.
		put("ic.asp", "<html><body>Your IP: [10.1.2.3] here</body></html>");
		// Each resume and pause adds one session line, so lines[2] and lines[3] are the next two
		// sessions.
		host.controller.resume();
		host.controller.pause();
		lines = record().split("\n");
		assertTrue(lines[2], lines[2].contains("#en#10.1.2.3#"));

		// Without the brackets the same address is not found, and null is written.
		put("ic.asp", "<html><body>Your IP: 10.1.2.3</body></html>");
		host.controller.resume();
		host.controller.pause();
		lines = record().split("\n");
		assertTrue(lines[3], lines[3].contains("#en#null#"));
	}

	@Test
	public void shareButtonShowsWhenOpenAndASharePickedEndsTheAds() throws Exception {
		put("api/checkNoAd.php", "{\"open\":\"1\",\"title\":\"No ads\",\"ad_img\":\"img/noad/s1.png\",\"content\":\"Share me\"}");
		// no img/noad/s1.png on the server: the share falls back to the bundled default.png
		Host first = startToWelcome();
		until(first, 3000, () -> "1".equals(prefs().getString("share_open_en", null)));
		// The first start only stores the answer, so there is no button yet and ads still show.
		assertFalse(first.scene().contains("ShareNoAdButton"));
		assertTrue(ShareNoAdBo.isAdShowed());

		// The second start reads share_open_en and shows the button, with the ad view still
		// present.
		Host host = startToWelcome();
		String scene = host.scene();
		assertTrue(scene, scene.contains("ShareNoAdButton tex=box/sharenoad/del_ads_t.png"));
		assertTrue(ad(host));
		// the button: ShareNoAdButton tex=box/sharenoad/del_ads_t.png pos=(116,48), anchored left
		// a cancelled press shares nothing and leaves the button to the next press
		host.touch(MotionEvent.ACTION_DOWN, 150, 48);
		host.touch(MotionEvent.ACTION_CANCEL, 150, 48);
		host.advance(3100);
		assertNull(host.dialogText());
		// This time the press is not cancelled, and the share choice is open 3.1 s after the down.
		host.touch(MotionEvent.ACTION_DOWN, 150, 48);
		host.advance(3100);
		assertTrue(host.dialogText(), host.dialogText().contains("[Facebook] [Twitter]"));
		// Cleared so that only the share made by this press is counted.
		ShareSDK.calls.clear();
		assertTrue(host.press("Facebook"));
		host.advance(50);
		assertEquals("[share Facebook]", ShareSDK.calls.toString());
		assertEquals("No ads", Platform.lastParams.get("title"));
		assertEquals("Share me", Platform.lastParams.get("text"));
		assertEquals(BoxConst.SDCARD_IMG_PATH + "img/noad/en/default.png", Platform.lastParams.get("imagePath"));
		assertTrue(new File(BoxConst.SDCARD_IMG_PATH + "img/noad/en/default.png").length() > 0);
		// One share ends the ads: the flag, the button and the ad view all go.
		assertFalse(ShareNoAdBo.isAdShowed());
		assertFalse(host.scene().contains("ShareNoAdButton"));
		assertFalse(ad(host));
		// The tap leads on into MonkeyRiver, and ads stay off there too.
		host.tap(226, 144);
		host.advance(3000);
		assertTrue(host.scene(), host.scene().contains("MonkeyRiver"));
		assertFalse(ad(host));
	}

	/** The first column of the rows, joined with commas. */
	private static String query(String sql) {
		// A fresh read-only handle is opened and closed on each call, so the method can be polled
		// again and again inside until.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(IoBo.DB_PATH + "apps201210.sqlite", null, SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery(sql, null);
		StringBuilder sb = new StringBuilder();
		while (c.moveToNext())
			sb.append(sb.length() > 0 ? "," : "").append(c.getString(0));
		c.close();
		db.close();
		return sb.toString();
	}

	private static boolean ad(Host host) {
		// True when the host's view dump lists an AdViewLayout.
		return host.views().contains("view: AdViewLayout ");
	}

	private static String record() {
		// Reads the whole of record.data anew on each call.
		return SDCardUtil.readContent4SDCard(BoxConst.SDCARD_ROOT_PATH, "record.data");
	}
}
