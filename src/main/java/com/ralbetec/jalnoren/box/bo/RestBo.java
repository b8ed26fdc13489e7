/*
 * Enforces a play-time limit by keeping the start of a play session in a file on external storage.
 * startCountTime reads the rest settings, makes sure playtime.ini holds a start time, and
 * schedules listenPlayTime on the engine Scheduler with an interval of 60. listenPlayTime preloads
 * sounds on its first tick and ignores ticks for two minutes. After that it compares the elapsed
 * time with the limits. Between the play and pause limits it silences audio, stops its own timer
 * and pushes a RestLayer scene; past the pause limit it restarts the session clock.
 */
package com.ralbetec.jalnoren.box.bo;

import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.util.LanguageUtil;
import com.ralbetec.jalnoren.base.util.ReflectUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.BoxConst;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.ralbetec.jalnoren.box.RestLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.utils.TargetSelector;

import org.apache.commons.lang.StringUtils;

public class RestBo extends SYBo {

	public static int unlock_click = 5;

	/**
	 * Overwritten from the rest_unlock setting on each startCountTime call.
	 */
	public static boolean unlockEnabled = false;

	/** 区间 */
	int timeInterval = 15;

	/** 最大播放时间 */
	long maxPlayTime = 15 * 60 * 1000;

	/** 最大暂停时间 */
	long maxPauseTime = 30 * 60 * 1000;

	/**
	 * Kept so that listenPlayTime can unschedule this same timer when it pushes the rest layer.
	 */
	Timer timer = null;

	/** 第一次计算时间 */
	long firstTime = 0;

	/**
	 * 开始累计时间
	 */
	public void startCountTime() {
		unlockEnabled = AssistantBo.getBoolean("rest_unlock");
		int time = AssistantBo.getInt("rest_time");
		// Only 1 to 29 minutes are taken, which keeps maxPlayTime below the fixed 30-minute
		// maxPauseTime; for example 20 gives 20 * 60 * 1000 = 1,200,000 ms, while 0 or 45 leave
		// the 15-minute default.
		if(time > 0 && time < 30){
			timeInterval = time;
			maxPlayTime = timeInterval * 60 * 1000;
		}

		// The file holds the session start as epoch milliseconds in text; an existing value is
		// kept, so a session carries over across launches.
		if (!SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, "playtime.ini")) {
			SDCardUtil.createFile2SDCard(BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
			SDCardUtil.writeContent2SDCard(System.currentTimeMillis() + "", BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
		}

		Scheduler scheduler = Scheduler.getInstance();
		timer = new Timer(new TargetSelector(this, "listenPlayTime(float)", new Object[] { Float.valueOf(0.0f) }), 60);
		scheduler.schedule(timer);
	}

	/**
	 * 监听玩耍时间
	 */
	public void listenPlayTime(float t) {
		// A firstTime of 0 marks the first tick, which only records the time and preloads the
		// language-specific and shared sound effects.
		if (firstTime == 0) {
			firstTime = System.currentTimeMillis();
			if (LanguageUtil.isChinese()) {
				AudioManager.preloadEffect("box/raw-zh/box_rest.ogg");
				AudioManager.preloadEffect("box/raw-zh/box_rest_short.ogg");
			} else if (LanguageUtil.isJanpnese()) {
				AudioManager.preloadEffect("box/raw-ja/box_rest.ogg");
				AudioManager.preloadEffect("box/raw-ja/box_rest_short.ogg");
			} else {
				AudioManager.preloadEffect("box/raw/box_rest.ogg");
				AudioManager.preloadEffect("box/raw/box_rest_short.ogg");
			}
			AudioManager.preloadEffect("box/raw/box_explode.ogg");
			AudioManager.preloadEffect("box/raw/box_rest_shake.mp3");
			AudioManager.preloadEffect("box/raw/box_rest_unlock.mp3");
			return;
		}
		// Ticks within 120000 ms, two minutes, of the first one are ignored.
		if (System.currentTimeMillis() - firstTime <= 120000) {
			return;
		}

		if (SDCardUtil.checkFileExist(BoxConst.SDCARD_ROOT_PATH, "playtime.ini")) {
			String data = SDCardUtil.readContent4SDCard(BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
			if (StringUtils.isNotEmpty(data)) {
				long stime = Long.parseLong(data);
				long playTime = System.currentTimeMillis() - stime;

				// Example with the 15-minute default: 20 minutes elapsed lies between 900,000 and
				// 1,800,000 ms and pushes the rest layer; 40 minutes is past the pause limit and
				// resets the start to now. Elapsed time exactly equal to either limit does
				// neither.
				if (playTime >= maxPlayTime) {
					boolean pushPauseLayer = false;
					if ((playTime > maxPlayTime) && (playTime < maxPauseTime)) {
						pushPauseLayer = true;// 显示小停
					} else if (playTime > maxPauseTime) {
						SDCardUtil.writeContent2SDCard(System.currentTimeMillis() + "", BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
					}

					if (pushPauseLayer) {
						AudioManager.setEffectVolume(0.0f);
						AudioManager.pauseBackgroundMusic();

						// Unscheduling stops further ticks, so the rest layer is pushed only once.
						Scheduler scheduler = Scheduler.getInstance();
						scheduler.unschedule(timer);

						BoxTextures.loadBoxRestLayer();
						pushLayer(new RestLayer());
					}
				}
			}
		} else {
			// A missing file is recreated with the current time, which restarts the session clock.
			SDCardUtil.createFile2SDCard(BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
			SDCardUtil.writeContent2SDCard(System.currentTimeMillis() + "", BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
		}
	}

	/**
	 * 切换场景
	 * 
	 * @param layer
	 */
	public void pushLayer(Layer layer) {
		Scene scene = Scene.make();
		scene.addChild(layer);
		Director.getInstance().pushScene(scene);
	}

	/**
	 * pushLayer(切换层)
	 * 
	 * @param mylayer
	 *            : 现在所在场景的层对象
	 * @param goLayerName
	 *            : 将要切换到的场景的层名字
	 * @param loadResMethod
	 *            : 将要切换到的场景的加载方法的名字
	 */
	public void pushLayer(Node mylayer, final String goLayerName, final String loadResMethod) {
		// The new thread only posts the work to the GL thread, where texture loading and the scene
		// change run.
		new Thread() {
			public void run() {
				Director.getInstance().runOnGLThread(new Runnable() {
					public void run() {
						// loadResMethod names a static method on
						// com.ralbetec.jalnoren.base.Textures; an empty name skips loading, and a
						// failure is only printed.
						if (StringUtils.isNotEmpty(loadResMethod)) {
							try {
								ReflectUtil.invokeStaticMethod("com.ralbetec.jalnoren.base.Textures", loadResMethod);
							} catch (Exception e1) {
								e1.printStackTrace();
							}
						}

						Scene scene = Scene.make();
						Layer goLayer = null;
						try {
							// Names starting with BoxLayer come from the box package; others come
							// from the app package plus ".layer.", so package p and name MainLayer
							// give p.layer.MainLayer.
							if (goLayerName.startsWith("BoxLayer")) {
								goLayer = (Layer) ReflectUtil.newInstance("com.ralbetec.jalnoren.box." + goLayerName);
							} else {
								goLayer = (Layer) ReflectUtil.newInstance(Director.getInstance().getContext().getPackageName() + ".layer." + goLayerName);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						scene.addChild(goLayer);
						Director.getInstance().pushScene(scene);
					}
				});
			}
		}.start();
	}

}
