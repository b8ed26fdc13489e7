package com.jalnotra;

/**
 * Base of the ad views; only its test-mode switch is used here. While it is true, AdUtils logs.
 */
public class KyAdBaseView {

	/**
	 * Static, so one switch covers every ad view; false by default.
	 */
	public static boolean isTestMode = false;
}
