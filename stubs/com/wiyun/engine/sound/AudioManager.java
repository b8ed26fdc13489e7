// Stand-in for the closed WiEngine engine: sound calls play nothing; the last requests are recorded for tests and the host.
package com.wiyun.engine.sound;

/** Effects and music are a raw resource id (Integer) or an asset path (String). */
public class AudioManager {
	private static Object lastEffect;
	private static Object lastStoppedEffect;
	private static Object backgroundMusic;
	private static boolean musicPlaying;
	private static float backgroundVolume = 1;
	private static float effectVolume = 1;
	private static int effectCount;

	public static synchronized void playEffect(int resId) {
		effect(resId);
	}

	/** The second argument is the sound's format. */
	public static synchronized void playEffect(int resId, int format) {
		effect(resId);
	}

	public static synchronized void playEffect(String path) {
		effect(path);
	}

	private static void effect(Object sound) {
		lastEffect = sound;
		effectCount++;
	}

	public static synchronized void preloadEffect(String path) {
	}

	public static synchronized void preloadEffect(int resId, int format) {
	}

	public static synchronized void stopEffect(String path) {
		lastStoppedEffect = path;
	}

	public static synchronized void playBackgroundMusic(int resId) {
		backgroundMusic = resId;
		musicPlaying = true;
	}

	/** A path in the assets, or a file path when external; loops -1 repeats forever. */
	public static synchronized void playBackgroundMusic(String path, boolean external, int loops) {
		backgroundMusic = path;
		musicPlaying = true;
	}

	public static synchronized void stopBackgroundMusic() {
		musicPlaying = false;
	}

	public static synchronized void pauseBackgroundMusic() {
		musicPlaying = false;
	}

	public static synchronized void resumeBackgroundMusic() {
		musicPlaying = backgroundMusic != null;
	}

	public static synchronized void setBackgroundVolume(float volume) {
		backgroundVolume = volume;
	}

	public static synchronized void setEffectVolume(float volume) {
		effectVolume = volume;
	}

	public static synchronized Object getLastEffect() {
		return lastEffect;
	}

	public static synchronized Object getLastStoppedEffect() {
		return lastStoppedEffect;
	}

	public static synchronized int getEffectCount() {
		return effectCount;
	}

	public static synchronized Object getBackgroundMusic() {
		return backgroundMusic;
	}

	public static synchronized boolean isBackgroundMusicPlaying() {
		return musicPlaying;
	}

	public static synchronized float getBackgroundVolume() {
		return backgroundVolume;
	}

	public static synchronized float getEffectVolume() {
		return effectVolume;
	}
}
