/*
 * Checks, with Robolectric and a local content server, the rules of the app's server jobs. Each of
 * six periodic checks must leave its saved time alone and send nothing inside its interval, and
 * must stamp a new time and send its request once the interval has passed. The version check must
 * offer an update only for a number above 1.0, stop after Cancel, and ask nothing off Wi-Fi. The
 * upload test expects only record.data lines ending in 1 to be posted, and every line to end in 2
 * afterwards.
 */
package com.ralbetec.jalnoren.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.arithmetic.Host;
import com.ralbetec.jalnoren.base.SYLayer;
import com.ralbetec.jalnoren.box.bo.AdBo;
import com.ralbetec.jalnoren.box.bo.CollectDataBo;
import com.ralbetec.jalnoren.box.bo.NetBo;
import com.ralbetec.jalnoren.box.bo.StartAnimateBo;
import com.ralbetec.jalnoren.box.bo.Version2Bo;
import com.ralbetec.jalnoren.share.ShareNoAdBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

import contentserver.ContentServer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;

/** The rules of the server jobs: check intervals, version comparison, the lines sent and marked. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest extends ServerTestBase {
	/**
	 * One hour in milliseconds (60 × 60 × 1000), used to write the check intervals.
	 */
	private static final long HOUR = 3600000L;

	/** Main on a plain layer of its own, so no box screen runs checks of its own meanwhile. */
	private Host startOnPlainLayer(SYLayer layer) {
		Host host = new Host(false);
		Scene scene = Scene.make();
		scene.addChild(layer);
		Director.getInstance().replaceScene(scene);
		// Lets 50 ms of the clock pass so the new scene is in place before the test runs any
		// check.
		host.advance(50);
		return host;
	}

	private static void record(String lines) throws Exception {
		// Each line of record.data has eight #-separated fields: start, end, country, language,
		// IP, MAC, app key and a last field. That last field is 1 for a line still to send and 2
		// for one already sent.
		FileUtils.writeStringToFile(new File(BoxConst.SDCARD_ROOT_PATH + "record.data"), lines, "UTF-8");
	}

	@Test
	public void eachCheckAsksTheServerOnlyOnceItsIntervalHasPassed() throws Exception {
		SYLayer layer = new SYLayer();
		Host host = startOnPlainLayer(layer);
		// A pending line, so the data upload among the checks below has something to send.
		record("20240101100000#20240101101000#US#en#1.2.3.4#m#com.x#1\n");
		// the game reads Robolectric's clock
		Object[][] checks = {
				{ "lastUpdateTime", 24 * HOUR, (Runnable) () -> new NetBo().checkAppUpdate(), "GET /api/checkupdate.php" },
				{ "single_lastUpdateTime", 72 * HOUR, (Runnable) () -> new NetBo().checkSingleAppUpdate(layer), "GET /api/getVersion.php" },
				{ "ad_lastUpdateTime", 8 * HOUR, (Runnable) () -> new AdBo().checkADUpdate(), "GET /api/checkad.php" },
				{ "last_check_start_animate_Time", 24 * HOUR, (Runnable) () -> new StartAnimateBo().checkStartAnimate(), "GET /api/checkstartanimate.php" },
				{ "last_upload_app_data_Time", 72 * HOUR, (Runnable) () -> new CollectDataBo().uploadDataAndStartCollection(), "POST /api.php" },
				{ "shareNoAd_lastUpdateTime_en", 8 * HOUR, (Runnable) () -> new ShareNoAdBo().checkUpdate(), "GET /api/checkNoAd.php" } };
		for (Object[] check : checks) {
			String key = (String) check[0];
			long interval = (Long) check[1];
			Runnable run = (Runnable) check[2];
			String request = (String) check[3];
			// The saved time is one minute inside the interval. With 24 h, now − 24 h + 60 s is
			// only 23 h 59 min ago, so the check must not fire.
			long notYet = ShadowSystem.currentTimeMillis() - interval + 60000;
			prefs().edit().putLong(key, notYet).commit();
			run.run();
			// settle gives the threads 200 ms of clock to send anything they would, so the two
			// asserts show that nothing changed.
			settle(host);
			assertEquals(key, notYet, prefs().getLong(key, 0));
			assertEquals(key, 0, count(request));

			// The saved time is one minute past the interval. With 24 h, it is 24 h 1 min ago, so
			// the check must fire.
			long passed = ShadowSystem.currentTimeMillis() - interval - 60000;
			prefs().edit().putLong(key, passed).commit();
			run.run();
			// Asserted straight after the call, with no settling, so the new time must be stored
			// at once rather than after the server answers.
			assertTrue(key, prefs().getLong(key, 0) > passed);
			// The request comes from a thread, so the test waits up to 2 s of clock for it.
			until(host, 2000, () -> count(request) > 0);
		}
	}

	private long count(String request) {
		// The trailing space keeps a longer path with the same start from being counted.
		return server.requests.stream().filter(r -> r.startsWith(request + " ")).count();
	}

	@Test
	public void versionUpdateIsOfferedOnlyForAGreaterNumberAndOnlyOnWifi() throws Exception {
		SYLayer layer = new SYLayer();
		Host host = startOnPlainLayer(layer); // versionName 1.0
		// Each value is the server's answer. Against versionName 1.0 only 1.01 is greater, so an
		// equal, smaller or non-numeric answer must show no dialog.
		for (String server : new String[] { "1.0", "0.9", "v2", "1.01" }) {
			put("api/getVersion.php", server);
			// The request count is taken before the check, so the wait below sees this round's
			// request and not an earlier one.
			int asked = this.server.requests.size();
			new Version2Bo(layer).checkVersion();
			until(host, 2000, () -> this.server.requests.size() > asked);
			// The dialog can come after the request, so 1.01 gets its own wait.
			if (server.equals("1.01"))
				until(host, 2000, () -> host.dialogText() != null);
			settle(host);
			assertEquals(server, server.equals("1.01"), host.dialogText() != null);
		}
		// cancel: no more checks in this run
		assertTrue(host.press("Cancel"));
		assertTrue(Version2Bo.cancelUpdate);
		// Taken after Cancel. Neither the check made while cancelUpdate is set nor the one off
		// Wi-Fi may add a request, as the assert at the end shows.
		int asked = server.requests.size();
		new Version2Bo(layer).checkVersion();
		// Cleared so that only the network type can stop the next check.
		Version2Bo.cancelUpdate = false;
		// not on Wi-Fi: the server is not asked
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Makes the active network mobile instead of Wi-Fi.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		new Version2Bo(layer).checkVersion();
		settle(host);
		assertEquals(asked, server.requests.size());
		assertNull(host.dialogText());
	}

	@Test
	public void onlyPendingLinesAreSentAndAllSentLinesAreMarked() throws Exception {
		// Lines ending #1 are pending and #2 already sent, so the first and third lines should be
		// posted and the second not.
		record("20240101100000#20240101101000#US#en#1.1.1.1#m#com.a#1\n"
				+ "20240102100000#20240102101000#US#en#2.2.2.2#m#com.b#2\n"
				+ "20240103100000#20240103101000#JP#ja#3.3.3.3#m#com.c#1\n");
		// The test calls no upload itself; starting Main is expected to run it.
		Host host = new Host(false);
		File uploads = new File(folder.getRoot(), ContentServer.UPLOADS);
		until(host, 3000, () -> uploads.exists());
		// The body is URL-encoded form data, so it is decoded before the JSON fields are searched.
		String posted = URLDecoder.decode(new String(Files.readAllBytes(uploads.toPath()), StandardCharsets.UTF_8), "UTF-8");
		assertTrue(posted, posted.contains("\"starttime\":\"20240101100000\""));
		assertFalse(posted, posted.contains("\"starttime\":\"20240102100000\""));
		assertTrue(posted, posted.contains("\"starttime\":\"20240103100000\",\"endtime\":\"20240103101000\",\"country\":\"JP\","
				+ "\"lang\":\"ja\",\"ip\":\"3.3.3.3\",\"macaddress\":\"m\",\"appkey\":\"com.c\""));
		// Marking can follow the post, so the test waits until no line ends in flag 1.
		until(host, 1000, () -> !readRecord().contains("#1\n"));
		assertEquals("20240101100000#20240101101000#US#en#1.1.1.1#m#com.a#2\n"
				+ "20240102100000#20240102101000#US#en#2.2.2.2#m#com.b#2\n"
				+ "20240103100000#20240103101000#JP#ja#3.3.3.3#m#com.c#2\n", readRecord());

		// nothing pending at the next upload: an empty list is still posted
		prefs().edit().remove("last_upload_app_data_Time").commit();
		// With the saved time removed, the upload is due again at once, even though every line is
		// now marked 2.
		new CollectDataBo().uploadDataAndStartCollection();
		until(host, 2000, () -> server.requests.stream().filter(r -> r.startsWith("POST")).count() == 2);
		// Line two of the uploads file holds the second post's body.
		String second = new String(Files.readAllBytes(uploads.toPath()), StandardCharsets.UTF_8).split("\n")[1];
		// s=%5B%5D is s=[] URL-encoded: the field s carries an empty JSON list.
		assertEquals("s=%5B%5D", second);
	}

	private static String readRecord() {
		try {
			return FileUtils.readFileToString(new File(BoxConst.SDCARD_ROOT_PATH + "record.data"), "UTF-8");
		} catch (Exception e) {
			// Rethrown unchecked so the method can be called inside the BooleanSupplier lambdas
			// given to until.
			throw new RuntimeException(e);
		}
	}
}
