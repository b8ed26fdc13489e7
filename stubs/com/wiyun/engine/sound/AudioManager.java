// Stand-in for the closed WiEngine engine: sound calls play nothing; the last requests are recorded for tests and the host.
package com.wiyun.engine.sound;

/** Effects and music are a raw resource id (Integer) or an asset path (String). */
public class AudioManager {
	private static Object lastEffect;
	private static Object backgroundMusic;
	private static float backgroundVolume = 1;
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
	}

	public static synchronized void playBackgroundMusic(int resId) {
		backgroundMusic = resId;
	}

	/** A path in the assets, or a file path when external; loops -1 repeats forever. */
	public static synchronized void playBackgroundMusic(String path, boolean external, int loops) {
		backgroundMusic = path;
	}

	public static synchronized void stopBackgroundMusic() {
	}

	public static synchronized void pauseBackgroundMusic() {
	}

	public static synchronized void resumeBackgroundMusic() {
	}

	public static synchronized void setBackgroundVolume(float volume) {
		backgroundVolume = volume;
	}

	public static synchronized void setEffectVolume(float volume) {
	}

	public static synchronized Object getLastEffect() {
		return lastEffect;
	}

	public static synchronized int getEffectCount() {
		return effectCount;
	}

	public static synchronized Object getBackgroundMusic() {
		return backgroundMusic;
	}

	public static synchronized float getBackgroundVolume() {
		return backgroundVolume;
	}
}
