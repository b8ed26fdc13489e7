package com.ralbetec.jalnoren.base.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 网络工具
 * 
 * Plain HttpURLConnection requests, so the JVM's proxy settings (http.proxyHost/http.proxyPort)
 * apply. They block, so call them off the UI and GL threads.
 */
public class NetUtil {

	/**
	 * @return the body of the answer, or null when the server does not answer 200
	 */
	public static String sendGetRequest(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			return readBody(conn);
		} finally {
			// The finally block releases the connection even when reading throws.
			conn.disconnect();
		}
	}

	/**
	 * Posts the parameters form-encoded.
	 * 
	 * @return the body of the answer, or null when the server does not answer 200
	 */
	public static String sendPostRequest(String url, List<NameValuePair> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Enabling output turns this HttpURLConnection request into a POST.
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			// The body and the Content-Type header both say UTF-8, so non-ASCII values reach the
			// server as encoded.
			os.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
			// The body is finished before the answer is read. getResponseCode then completes the
			// request.
			os.close();
			return readBody(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		// Any other status, 404 and 500 alike, gives null instead of an exception. The error body
		// is never read.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream is = conn.getInputStream();
		try {
			return IOUtils.toString(is, "UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * Writes the file at url into file; on an error the file is left as it is and the error is
	 * only logged.
	 */
	public static void downloadFile(String url, File file) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Only a 200 answer writes the file. Any other status leaves the file untouched
				// and logs nothing.
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// copyInputStreamToFile makes the missing parent folders and closes the
					// stream.
					FileUtils.copyInputStreamToFile(conn.getInputStream(), file);
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否连接了WiFi
	 */
	public static boolean isWiFiActive(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, so that is checked first. A connected mobile
		// network gives false.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
