/*
 * Scene helpers shared by the layers: they add backgrounds and a return button, switch scenes
 * behind a loading overlay, and schedule delayed sound effects. Buttons and timers call back into
 * this object by reflection through TargetSelector strings, so the goBackBox, goWelcomeLayer and
 * internalMethod names and parameter lists must match those strings exactly. gotoLayer disables
 * the current layer and frees textures on a background thread, then loads resources and builds the
 * new layer on the GL thread. addWelcomeButton stores its layer in the layer field, and
 * goWelcomeLayer later reads it, so addWelcomeButton must run first.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.jalnoren.arithmetic.DataManager;
import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.util.ReflectUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.box.bo.DataBaseBo;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.opengl.TextureManager;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

public class SYBo implements Const {
	public static boolean REALSE_ALL = true;
	public static boolean REALSE_ALL_NOT = false;
	public static boolean LOADING = true;
	public static boolean LOADING_NOT = false;
	/**
	 * Set by addWelcomeButton and used by goWelcomeLayer; it stays null until addWelcomeButton has
	 * run.
	 */
	Layer layer;

	/**
	 * 添加背景图片
	 * 
	 * @param layer
	 */
	public void addBackground(Texture2D tex, Layer layer) {
		SYSprite bg = new SYSprite(tex, true);
		// Always centers the sprite at (400, 240), the midpoint of an 800 by 480 area, whatever
		// the layer's actual size.
		bg.setPosition(400, 240);
		layer.addChild(bg);
	}

	/**
	 * 添加背景图片（使用纹理中的指定区域）
	 */
	public void addBackground(Texture2D tex, WYRect rect, Layer layer) {
		SYSprite bg = new SYSprite(tex, rect, true);
		bg.setPosition(400, 240);
		layer.addChild(bg);
	}

	/**
	 * 添加返回按钮
	 */
	public void addReturnButton(Layer layer) {
		Texture2D btnReturnBg = Texture2DUtil
				.makePNG_Temp("box/btn_return.png");
		// The selector names goBackBox with its parameter types; 0.0f fills the time argument, and
		// the layer is passed through so the handler knows which layer to leave.
		SYButton retBtn = SYButton.make(btnReturnBg, new TargetSelector(this,
				"goBackBox(float,com.wiyun.engine.nodes.Layer)", new Object[] {
						0.0f, layer }));

		// The first decoration sits at 60% of the button's width and 62% of its height, in the
		// button's own coordinates, and is scaled to 0.9.
		SYSprite btnReturn1 = new SYSprite(
				Texture2DUtil.makePNG_Temp("box/xiongmao.png"),
				retBtn.getWidth() * 60 / 100, retBtn.getHeight() * 62 / 100);
		btnReturn1.setScale(0.9f);
		retBtn.addChild(btnReturn1);

		SYSprite btnReturn2 = new SYSprite(
				Texture2DUtil.makePNG_Temp("box/yangjingback.png"),
				retBtn.getWidth() * 14 / 100, retBtn.getHeight() * 50 / 100);
		// The sprite moves up by a fifth of the button height over 0.6 s, and the reversed move
		// brings it back, repeated forever; a 50-pixel-high button gives a 10-pixel bob.
		MoveBy moveBy = (MoveBy) MoveBy.make(0.6f, 0, retBtn.getHeight() / 5).autoRelease();
		Sequence seq = Sequence.make(moveBy, (MoveBy) moveBy.reverse().autoRelease());
		btnReturn2.runAction((RepeatForever) RepeatForever.make(seq).autoRelease());
		retBtn.addChild(btnReturn2);
		// Placed at 7% of the layer width and 91% of its height, so an 800x480 layer puts it at
		// (56, 436.8); z-order 10 keeps it above children added at lower z.
		retBtn.setPosition(layer.getWidth() * 7 / 100, layer.getHeight()
				* 91 / 100);
		retBtn.setScale(1.3f);
		layer.addChild(retBtn, 10);
	}

	/**
	 * 返回按钮的动作，回到盒子场景
	 * 
	 * @param time
	 * @param layer
	 */
	public void goBackBox(float time, Layer layer) {
		AudioManager.playEffect(R.raw.box_click);
		AudioManager.stopBackgroundMusic();
		AudioManager.setBackgroundVolume(1f);
		DataBaseBo dbBo = new DataBaseBo();
		// An app type of 7 or more returns to BoxLayer32, and any other value to BoxLayer3; both
		// use the loadBoxLayer3 loader, release all textures and show the loading overlay.
		if (dbBo.getAppType(IoBo.PACKAGE_NAME) >= 7) {
			gotoLayer(layer, "BoxLayer32", "loadBoxLayer3", REALSE_ALL, LOADING);
		} else {
			gotoLayer(layer, "BoxLayer3", "loadBoxLayer3", REALSE_ALL, LOADING);
		}
	}

	/**
	 * 跳转到指定场景：先关闭当前 layer 及其子节点的触摸和动作，再在后台线程中
	 * 释放纹理，然后在 GL 线程中加载资源并切换到新场景
	 * 
	 * @param mylayer
	 *            -当前所处的layer
	 * @param goLayerName
	 *            -要跳转的layer类名
	 * @param loadResMethod
	 *            -Textures 类中加载资源的静态方法名
	 * @param realseAll
	 *            -是否先释放所有已加载的纹理
	 * @param needLoadingFlag
	 *            -是否显示loading的旋转图标
	 */
	public void gotoLayer(final Node mylayer, final String goLayerName,
			final String loadResMethod, final boolean realseAll,
			boolean needLoadingFlag) {
		// Touch and child actions are stopped first, so nothing on the old layer reacts while the
		// switch is pending.
		mylayer.setTouchEnabled(false);
		ArrayList<Node> nodes = mylayer.getChildren();
		if (nodes != null && nodes.size() > 0) {
			for (Node node : nodes) {
				node.pauseAllActions();
				node.setEnabled(false);
			}
		}

		if (needLoadingFlag) {
			// Z-orders 9999 and 10000 put the translucent gray overlay and the spinner above the
			// layer's other children.
			mylayer.addChild((ColorLayer) ColorLayer.make(WYColor4B.make(100, 100, 100, 100))
					.autoRelease(true), 9999);
			SYSprite loading = new SYSprite((Texture2D) Texture2D.make(
					"commons/loading.png").autoRelease(), WYRect.make(0, 0,
					18, 18), 400, 240, false);
			// Cycles eight 18x18 frames every 0.1 s from a three-column sheet with rows at y 0, 18
			// and 36; the last row holds only two frames.
			loading.playAnimate(
					0.1f,
					new WYRect[] { WYRect.make(0, 0, 18, 18),
							WYRect.make(18, 0, 18, 18),
							WYRect.make(36, 0, 18, 18),
							WYRect.make(0, 18, 18, 18),
							WYRect.make(18, 18, 18, 18),
							WYRect.make(36, 18, 18, 18),
							WYRect.make(0, 36, 18, 18),
							WYRect.make(18, 36, 18, 18) }, true);
			mylayer.addChild(loading, 10000);
		}

		// Texture removal runs off the calling thread; the loading and the scene switch are then
		// queued onto the GL thread, so they happen after the textures are cleared.
		new Thread() {
			public void run() {
				if (realseAll)
					TextureManager.getInstance().removeAllTextures();

				// 资源加载和场景切换需在 GL 线程中进行
				Director.getInstance().runOnGLThread(new Runnable() {
					@Override
					public void run() {
						// loadResMethod names a static no-argument method on Textures. A null or
						// empty name skips loading, and a failing call is printed while the switch
						// still goes ahead.
						if (StringUtils.isNotEmpty(loadResMethod)) {
							try {
								ReflectUtil.invokeStaticMethod(
										"com.ralbetec.jalnoren.base.Textures",
										loadResMethod);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						Scene scene = Scene.make();
						Layer goLayer = null;
						try {
							// Names starting with BoxLayer are built from the box package, and all
							// others from the app's package name plus ".layer."; for example,
							// package a.b and WelcomeLayer give a.b.layer.WelcomeLayer.
							if (goLayerName.startsWith("BoxLayer")) {
								goLayer = (Layer) ReflectUtil
										.newInstance("com.ralbetec.jalnoren.box."
												+ goLayerName);
							} else {
								goLayer = (Layer) ReflectUtil
										.newInstance(Director.getInstance()
												.getContext().getPackageName()
												+ ".layer." + goLayerName);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						scene.addChild(goLayer);
						Director.getInstance().replaceScene(
								(Scene) ColorFadeTransition.make(1.0f, scene)
										.autoRelease());
					}
				});
			}
		}.start();
	}

	/**
	 * Switches at once to a layer that is already built, using the same one-second color fade but
	 * with no loading, no texture release and no disabling of the old layer.
	 */
	public void gotoLayer(Layer layer) {
		Scene scene = Scene.make();
		scene.addChild(layer);
		Director.getInstance().replaceScene(
				(Scene) ColorFadeTransition.make(1.0f, scene).autoRelease());
	}

	/**
	 * Plays the sound after delay seconds: a one-shot Timer calls internalMethod1 through its
	 * reflected signature, with 0.0f filling the time parameter.
	 */
	public void playEffect(int sound, float delay) {
		Scheduler schedule = (Scheduler) Scheduler.getInstance().autoRelease();
		Timer timer = new Timer(new TargetSelector(this,
				"internalMethod1(float,int)", new Object[] { 0.0f, sound }),
				delay);
		timer.setOneShot(true);
		schedule.schedule(timer);
	}

	public void playEffect(String sound, float delay) {
		Scheduler schedule = (Scheduler) Scheduler.getInstance().autoRelease();
		Timer timer = new Timer(new TargetSelector(this,
				"internalMethod1(float,String)",
				new Object[] { 0.0f, sound }), delay);
		timer.setOneShot(true);
		schedule.schedule(timer);
	}

	/**
	 * Targets of the delayed timers above; the time argument is ignored.
	 */
	public void internalMethod1(float time, int sound) {
		AudioManager.playEffect(sound);
	}

	public void internalMethod1(float time, String sound) {
		AudioManager.playEffect(sound);
	}

	/**
	 * 从 plist 中取出指定帧的矩形区域
	 * 
	 * @param plistPath
	 * @param bigImage
	 * @param frameName
	 * @return 各帧的矩形，frameName 为空时返回 null
	 */
	public WYRect[] getWYRects(String plistPath, Texture2D bigImage,
			String... frameName) {
		// The plist is registered under the fixed name temp only for these lookups and removed
		// afterwards; the result keeps the rects in frameName order.
		if (frameName != null && frameName.length > 0) {
			ZwoptexManager.addZwoptex("temp", plistPath, false, bigImage);
			WYRect[] rects = new WYRect[frameName.length];
			for (int i = 0; i < frameName.length; i++) {
				rects[i] = ZwoptexManager.getFrameRect(frameName[i]);
			}
			ZwoptexManager.removeZwoptex("temp");
			return rects;
		}
		return null;
	}

	/**
	 * Plays the sound loop + 1 times, each delay seconds after the previous one: internalMethod2
	 * plays it and reschedules with loop - 1 until loop turns negative. For example, loop 2 plays
	 * at delay, 2·delay and 3·delay, and a negative loop plays nothing.
	 */
	public void playEffectLoop(int sound, int loop, float delay) {
		if (loop >= 0) {
			Scheduler schedule = (Scheduler) Scheduler.getInstance()
					.autoRelease();
			Timer timer = new Timer(new TargetSelector(this,
					"internalMethod2(float,int,int,float)", new Object[] {
							0.0f, sound, loop, delay }), delay);
			timer.setOneShot(true);
			schedule.schedule(timer);
		}
	}

	public void internalMethod2(float time, int sound, int loop, float delay) {
		AudioManager.playEffect(sound);
		playEffectLoop(sound, loop - 1, delay);
	}

	/**
	 * 添加欢迎界面的回到上一场景按钮
	 * 
	 * @param layer
	 *            传入添加此按钮的层
	 * @param index
	 *            传入的索引，为1时返回时还会停止 mediaRiver
	 */
	public void addWelcomeButton(Layer layer, int index) {
		this.layer = layer;
		Texture2D tex = Texture2D.make("img/welcome/goLastScene.png");
		SYButton retBtn = SYButton.make(tex, new TargetSelector(this,
				"goWelcomeLayer(float , int)", new Object[] { 0.0f, index }));
		retBtn.setPosition(50, layer.getHeight() - 50);
		layer.addChild(retBtn, 50);
		retBtn.setTouchPriority(1000);
	}

	/**
	 * Added at z-order 50 but hidden at once, so it stays invisible until other code shows it.
	 */
	public void addSoundButton(Layer layer, float x, float y) {
		SoundBtn sb = SoundBtn.make(Textures.soundon, Textures.soundoff, x, y);
		layer.addChild(sb, 50);
		sb.setVisible(false);
		sb.setTouchPriority(1000);
	}

	public void goWelcomeLayer(float time, int index) {
		layer.setTouchEnabled(false);
		layer.stopAllActions();
		AudioManager.stopBackgroundMusic();
		AudioManager.playEffect(R.raw.button_click, 3);
		// The number audio is stopped if it exists and is playing; the river audio is checked only
		// when index is 1. The method then leaves for WelcomeLayer with loadWelcome, releasing all
		// textures and showing the loading overlay.
		if (DataManager.mediaNum != null && DataManager.mediaNum.isPlaying()) {
			DataManager.mediaNum.stop();
		}

		if (index == 1 && DataManager.mediaRiver.isPlaying()) {
			DataManager.mediaRiver.stop();

		}
		gotoLayer(layer, "WelcomeLayer", "loadWelcome", SYBo.REALSE_ALL,
				SYBo.LOADING);

	}
}
