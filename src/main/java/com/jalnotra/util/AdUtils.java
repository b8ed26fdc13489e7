/*
 * Static helpers for an Android ad SDK. They read device facts (maker, model, IMEI, SIM operator,
 * screen size and density, location, network type), cache ad images on external storage, colour
 * marked text, build the placeholder ad list and open an ad target. The methods do not call into
 * one another beyond logging and the placeholder builder. Shared state is limited to the static
 * endpoint strings, the version and test fields, and lastLocation, which getLocation overwrites on
 * each call. logInfo, logDebug and logError print only while KyAdBaseView.isTestMode is set.
 */
package com.jalnotra.util;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.jalnotra.KyAdBaseView;
import com.kyview.AdviewWebView;
import com.kyview.DownloadService;
import com.jalnotra.model.AdItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdUtils {
	/**
	 * Public and non-final, so other code can point the fill, click and display endpoints
	 * elsewhere at run time.
	 */
	public static String adFillUrl = "http://fill.promo.example/agent/getAd";
	public static String adClickUrl = "http://fill.promo.example/agent/click";
	public static String adDisplayUrl = "http://fill.promo.example/agent/display";

	private static String testAdFillUrl = "http://test.promo.example/agent/getAd";
	private static String testAdClickUrl = "http://test.promo.example/agent/click";
	private static String testAdDisplayUrl = "http://test.promo.example/agent/display";

	public static int sdkVersionCode = 207;
	private static String logTag = "Promo SDK v2.0.7";
	private static boolean isTest = false;
	private static Location lastLocation = null;

	public static String getDeviceManufacturer() {
		// Spaces are removed, so a maker name such as "Foo Bar" comes back as "FooBar";
		// getDeviceModel does the same for the model.
		return Build.MANUFACTURER.replace(" ", "");
	}

	public static void logInfo(String msg) {
		if (KyAdBaseView.isTestMode) {
			Log.i(logTag, msg);
		}
	}

	//获取屏幕密度(dp)
	public static double getScreenDensity(Activity activity) {
		// Stays 1.0 when the app targets an SDK level below 4 or the lookup throws, so callers
		// that multiply by it get unscaled values.
		double density = 1.0;
		try {
			ApplicationInfo ai = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), 0);

			if (ai.targetSdkVersion >= 4) {
				DisplayMetrics dm = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
				density = dm.density;
			}
		} catch (Exception e) {
			logError("", e);
		}
		return density;
	}

	//将title中匹配正则strText的部分去掉花括号，并以strColor高亮显示
	public static SpannableStringBuilder highlightText(String title,String strText,int strColor) {
		// strText is a regular expression, used both to find matches and in replaceFirst. For
		// example, "Get {50%} off" with pattern \{[^}]*\} becomes "Get 50% off", with 4 and 7
		// saved as the start and stop of the highlight. Each start is the match's own place, less
		// the braces taken out before it.
		Pattern p = Pattern.compile(strText);
		List<Integer> positions = new ArrayList<Integer>();
		boolean hasReplace = false;
		int removed = 0;
		// The matcher keeps reading the title as passed in, so m.start() indexes that original
		// text, and removed shifts it into the shortened title.
		Matcher m = p.matcher(title);
		while (m.find()) {
			String keyword = m.group();
			String cleanKeyword =keyword.replace("{", "").replace("}", "");
			title = title.replaceFirst(strText, Matcher.quoteReplacement(cleanKeyword));
			int startPos = m.start() - removed;
			removed += keyword.length() - cleanKeyword.length();
			int stopPos =startPos + cleanKeyword.length();
			positions.add(startPos);
			positions.add(stopPos);
			hasReplace = true;
		}

		SpannableStringBuilder style = new SpannableStringBuilder(title);
		// Positions come in start and stop pairs. The test i * 2 + 1 < size keeps the loop to
		// whole pairs: with two matches the size is 4, so i = 0 and 1 apply spans and i = 2 and 3
		// do nothing. The length checks keep each span inside the edited text.
		if (hasReplace && (positions.size() % 2) == 0) {
			for (int i = 0; i < positions.size(); i++) {
				if ((i * 2 + 1) < positions.size()
						&& positions.get(i * 2) <= title.length()
						&& positions.get(i * 2 + 1) <= title.length()) {
					style.setSpan(new ForegroundColorSpan(strColor),
							positions.get(i * 2), positions.get(i * 2 + 1),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}
		}
		return style;
	}
	
	/**
	 * Builds the entry that filterAds inserts, setting only its type.
	 */
	private static AdItem createPlaceholderAd() {
		AdItem ad = new AdItem();
		// 997: 占位广告类型
		ad.type = 997;
		return ad;
	}

	/**
	 * Caches images under Promo/ad/ on external storage and keeps each file's Last-Modified time
	 * in the "imagemodifysince" preferences. A 304 reply serves the cached file and a 200 reply
	 * downloads and stores it. A null or blank URL, any other status, or an error returns null.
	 */
	public static InputStream loadCachedImage(Context c, String Url) {

		InputStream stream = null;
		if (Url != null) {
			SharedPreferences sp = null;
			String SD_CACHE_IMG = "Promo/ad/";
			long lastmodify = 0;
			String fileName = "";
			File tmpFile = null;

			boolean SDCardExist = false;
			File SDCardDir = null;
			try {
				if (Url.trim().equals(""))
					return null;
				URL myFileUrl = new URL(Url);
				sp = c.getSharedPreferences("imagemodifysince", Context.MODE_PRIVATE);
				// The cache name is the text after the last slash, so any query string stays in
				// the name, and two URLs that end the same way share one file and one saved time.
				int nameStart = Url.lastIndexOf("/") + 1;
				int nameEnd = Url.length();
				fileName = Url.substring(nameStart, nameEnd);
				SDCardDir = new File(Environment.getExternalStorageDirectory(),
						SD_CACHE_IMG);
				tmpFile = new File(SDCardDir.getPath(), fileName);
				SDCardExist = Environment.MEDIA_MOUNTED.equals(Environment
						.getExternalStorageState());
				if (SDCardExist) {
					if (SDCardDir.exists()) {
						if (tmpFile.exists()) {
							// A saved time is used only when the cached file still exists;
							// otherwise lastmodify stays 0, no If-Modified-Since header is sent,
							// and a full download follows.
							lastmodify = sp.getLong(fileName, 0);
						}
					} else {
						SDCardDir.mkdirs();
					}
				}

				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				if (lastmodify > 0) {
					conn.setIfModifiedSince(lastmodify);
				}
				conn.setDoInput(true);
				conn.setConnectTimeout(25000);
				conn.setReadTimeout(25000);

				conn.connect();
				int code = conn.getResponseCode();
				long serverLastModified = conn.getLastModified();
				if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
					stream = new FileInputStream(tmpFile);
					return stream;
				} else if (code == HttpURLConnection.HTTP_OK) {
					stream = conn.getInputStream();
				} else {
					return null;
				}
				// If the cache directory is missing, because storage is not mounted or mkdirs
				// failed, the 200 response stream is returned unread and the connection is left
				// open for the caller.
				if (SDCardDir.exists()) {
					try (FileOutputStream out = new FileOutputStream(tmpFile)) {
						byte[] buffer = new byte[8192];
						int readBytes = -1;
						while ((readBytes = stream.read(buffer)) != -1) {
							out.write(buffer, 0, readBytes);
						}
						out.flush();
					} finally {
						stream.close();
						conn.disconnect();
					}
					// The time is saved only once the whole file is written, so a copy cut off
					// partway is never answered 304 and served truncated.
					SharedPreferences.Editor save = sp.edit();
					save.putLong(fileName, serverLastModified);
					save.commit();
					// The network stream has been read to the end and closed by the copy, so the
					// caller gets a new stream on the saved file.
					stream = new FileInputStream(tmpFile);
				}
			} catch (Exception e) {
				e.printStackTrace();
				stream = null;
			}
		}
		return stream;
	}

	public static String getDeviceModel() {
		return Build.MODEL.replace(" ", "");
	}

	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
			return null;
		String imei = tm.getDeviceId();
		if ((imei == null) || (imei.length() <= 0))
			return null;
		return imei;
	}

	/**
	 * With isPortrate true the smaller side comes first, so a 1920x1080 display returns {1080,
	 * 1920}. With false the display's current width and height come back as they are.
	 */
	public static int[] getScreenSize(Context context, boolean isPortrate) {
		int screenWidth = 0;
		int screenHeight = 0;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		if (isPortrate) {
			if (screenHeight > screenWidth) {
				return new int[] { screenWidth, screenHeight };
			} else {
				return new int[] { screenHeight, screenWidth };
			}
		} else {
			return new int[] { screenWidth, screenHeight };
		}

	}

	public static boolean isKeyguardLocked(Context context) {
		KeyguardManager km = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		return km.inKeyguardRestrictedInputMode();

	}

	/**
	 * Returns null if the package lookup or label loading throws, because the exception is
	 * swallowed.
	 */
	public static String getAppName(Context context) {
		String lable = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			ApplicationInfo appInfo = pInfo.applicationInfo;
			lable = appInfo.loadLabel(context.getPackageManager()).toString();
		} catch (Exception e) {

		}
		return lable;
	}

	public static String getSimOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
			return null;
		// The operator code is read only when the SIM is ready, and null is returned for any other
		// state or an empty code.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			String str = tm.getSimOperator();
			if ((str != null) && (str.length() > 0))
				return str;
		}
		return null;

	}

	/**
	 * Divides the pixel diagonal by densityDpi to get inches. A 1200x1920 screen at 240 dpi gives
	 * 2264 / 240 ≈ 9.4 and returns 1; a 1080x1920 screen at 480 dpi gives about 4.6 and returns 0.
	 */
	public static int isLargeScreen(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int mWidth = dm.widthPixels;
		int mHeight = dm.heightPixels;
		double x = Math.pow(mWidth, 2.0D);
		double y = Math.pow(mHeight, 2.0D);
		double screenInches = Math.sqrt(x + y) / dm.densityDpi;
		if (screenInches >= 7.0D) {
			return 1;
		}
		return 0;

	}

	/**
	 * Picks the best enabled provider that is free, low-accuracy and low-power and returns its
	 * last known fix as {latitude, longitude} strings, without asking for a new fix. Returns null
	 * when no provider qualifies or no fix is cached.
	 */
	public static String[] getLocation(Context context) {
		String[] ll = new String[2];
		LocationManager mLocationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(false);
		criteria.setAccuracy(Criteria.ACCURACY_LOW);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		String provider = mLocationManager.getBestProvider(criteria, true);
		if (provider == null)
			return null;
		if (mLocationManager != null && provider != null)
			lastLocation = mLocationManager.getLastKnownLocation(provider);
		if (lastLocation != null) {
			ll[0] = lastLocation.getLatitude() + "";
			ll[1] = lastLocation.getLongitude() + "";
		} else {
			return null;
		}
		return ll;
	}

	public static void logError(String msg, Throwable t) {
		if (KyAdBaseView.isTestMode) {
			Log.e(logTag, msg, t);
		}
	}

	public static void logDebug(String info) {
		if (KyAdBaseView.isTestMode) {
			Log.d(logTag, info);
		}
	}

	/**
	 * Returns false when no network is active; otherwise returns whether the active network is
	 * available.
	 */
	public static boolean isConnectInternet(Context context) {
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conManager.getActiveNetworkInfo();

		if (networkInfo != null) {
			return networkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * Returns an empty string when no network is active. Every mobile connection maps to "2G/3G",
	 * whatever its actual generation.
	 */
	public static String getNetworkType(Context context) {
		String sType = "";
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		if (info == null) {
			return sType;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			sType = "2G/3G";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			sType = "WIFI";
		} else {
			sType = "OTHER";
		}

		return sType;
	}

	/**
	 * The cast applies before the division, so 3 in-house and 1 fill ad give 0.75 rather than 0;
	 * with displayRatio 0.5 that sets canSetPlaceholder. ads begins empty, so the
	 * insert-before-last branch finds an empty list, and the method returns a one-item list
	 * holding the placeholder in every case.
	 */
	public static List filterAds(int inhouseCount, int adfillCount,double displayRatio) {
		List ads = new ArrayList();
		boolean canSetPlaceholder = false;
		boolean required = false;
		
		int adCount = inhouseCount + adfillCount;
		double inhouseRatio = 0.0;
		for (int i = 0; i < ads.size(); i++) {
			if (((AdItem) ads.get(i)).type == 997) ads.remove(i);
		}
		if (adCount == 0) {
			required = true;
		} else {
			inhouseRatio = (double) inhouseCount / adCount;
			if (inhouseRatio > displayRatio) {
				canSetPlaceholder = true;
				required = false;
			}
		}
		if (!required && (canSetPlaceholder))
		{
			if (!ads.isEmpty()) {
				ads.add(ads.size() - 1, createPlaceholderAd());
				return ads;
			}
		}

		ads.add(0, createPlaceholderAd());

		return ads;
	}

	/**
	 * Both size getters return 0 and take no input.
	 */
	public static int getAdWidth() {
		return 0;
	}
	public static int getAdHeight() {
		return 0;
	}

	/**
	 * A density of 0 or less leaves dip unchanged; otherwise the product is truncated, so 50 dip
	 * at 1.5 gives 75 and 33 at 1.5 gives 49.
	 */
	public static int convertToScreenPixels(int dip, double density) {
		return density > 0.0D ? (int) (dip * density) : dip;
	}

	/**
	 * A target ending in ".apk" in any letter case starts DownloadService with the URL under
	 * "adview_url"; any other target opens AdviewWebView with it under "adviewurl". A null target
	 * throws NullPointerException.
	 */
	public static void openAdTarget(String target, Context context) {
		if (target.toLowerCase().endsWith(".apk")) {
			Intent bintent = new Intent();
			bintent.setClass(context, DownloadService.class);
			bintent.putExtra("adview_url", target);
			context.startService(bintent);
		} else {
			Intent intent = new Intent();
			intent.setClass(context, AdviewWebView.class);
			Bundle b = new Bundle();
			b.putString("adviewurl", target);
			intent.putExtras(b);
			context.startActivity(intent);
		}
	}

}
