/*
 * Shared static media players and a first-run flag; Main pauses and resumes mediaRiver, and Sounds
 * swaps mediaNum.
 */
package com.ralbetec.jalnoren.arithmetic;

import android.media.MediaPlayer;

public class DataManager {
	public static MediaPlayer mediaRiver = null;
	public static boolean theFirst = true;
	public static MediaPlayer mediaNum = null; // 数字
	public static MediaPlayer mediaEquation = null;
	
}
