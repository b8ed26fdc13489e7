/*
 * Holds app-wide settings as static fields, most of them filled from the application's manifest
 * meta-data when init runs with an activity. getPluginNames reads METADATA, so it works only after
 * init has set it.
 */
package com.ralbetec.framework.constant;

import android.app.Activity;
import android.os.Bundle;

import com.jalnoren.bbmodule.utils.ManifestUtil;
import com.ralbetec.jalnoren.arithmetic.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class Const {

	public final static boolean ENABLE_UMENG = true;
	public final static boolean ENABLE_TALKINGDATA = true;

	public static boolean LUNCHGLAG = false;

	public static Bundle METADATA;
	public static boolean SCREEN_PROTRAIT;
	public static boolean TV;
	public static String ADVIEW_ID;
	public static String MANGO_ID;
	public static String TD_APP_ID;
	public static String[] PLUGIN_NAMES;

	public final static String PluginPrefix = "plugin_";

	public static String GAME_IS_ON_PAUSE = "GAME_IS_ON_PAUSE";

	/**
	 * Read once when the class loads, so later changes to the default locale do not update these
	 * values.
	 */
	public static final String LANGUAGE = Locale.getDefault().getLanguage();
	public static final String COUNTRY = Locale.getDefault().getCountry();

	public static final String PUB_LANGUAGE_DEFAULT = "en";

	public static String GAMENAME = "";

	public static final boolean PUB_LANGUAGE_ASSIGN = false;
	public static final String[] PUB_LANGUAGES = { "zh", "zht", "ja", "en" };

	public static void init(Activity act) {
		METADATA = ManifestUtil.getApplicationMetaData(act);
		// If a key is absent from the meta-data, getBoolean gives false and getString gives null.
		SCREEN_PROTRAIT = METADATA.getBoolean("SCREEN_PROTRAIT");
		TV = METADATA.getBoolean("TV");
		ADVIEW_ID = METADATA.getString("ADVIEW_ID");
		MANGO_ID = METADATA.getString("MANGO_ID");
		TD_APP_ID = METADATA.getString("TD_APP_ID");
		// This must come after METADATA is assigned.
		PLUGIN_NAMES = getPluginNames();
		GAMENAME = act.getString(R.string.app_name);
	}

	// Collects the values of all manifest meta-data entries whose key starts with the plugin prefix
	public static String[] getPluginNames() {
		ArrayList<String> pluginlist = new ArrayList<String>();
        Set<String> keys = METADATA.keySet();
		for (String key : keys) {
			// For example, a key "plugin_x" adds its string value, while the key "x" is skipped.
			if (key.startsWith(PluginPrefix)) {
				pluginlist.add(METADATA.getString(key));
			}
        }
		// The array is sized to the list, so no matching keys gives an empty array rather than
		// null.
		String[] pluginNames = new String[pluginlist.size()];
		pluginlist.toArray(pluginNames);
		return pluginNames;
	}
}
