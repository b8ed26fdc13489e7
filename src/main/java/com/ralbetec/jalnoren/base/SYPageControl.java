/*
 * Builds a paged carousel of sprites in which tapping a page loads that page's card resources and
 * then asks the owning layer to move on. A tap adds a loading label tagged LOADING_TAG. On the
 * next schedule, the callback either reuses the card if it is already loaded or, on a background
 * thread, unloads the previous card and loads the new one through Textures by reflection. In both
 * cases it schedules the layer's goNextScene(float,int) with the page index, so the layer must
 * declare that method.
 */
package com.ralbetec.jalnoren.base;

import com.ralbetec.jalnoren.base.util.ReflectUtil;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.utils.TargetSelector;

/**
 * 自定义 Page空间，用户点击后，该page的内容回调到传入的Layer中进行动画处理
 * 
 * @title SYPageControl.java
 * 
 */
public class SYPageControl extends PageControl {
	/**
	 * Index of the card whose resources are loaded, shared by all page controls; -1 means none, so
	 * nothing is unloaded on the first load.
	 */
	public static int loadingCardIndex = -1;

	/**
	 * Make.
	 * 
	 * @param layer
	 *            要处理回调的Layer
	 * @param sprites
	 *            PageControl所有页面
	 * @param initPageIndex
	 *            初始显示页面
	 * @return PageControl
	 */
	public static PageControl make(Layer layer, Sprite[] sprites,
			int initPageIndex) {
		// A null or empty sprite array returns null instead of an empty control.
		if (sprites == null || sprites.length == 0) {
			return null;
		}
		// The returned control is a plain PageControl; the SYPageControl instance exists only to
		// own the callback and its click flag.
		PageControl pc = PageControl.make();
		pc.setPageSpacing(25);
		for (Sprite sprite : sprites) {
			pc.addPage(sprite);
		}
		pc.setInitialPage(initPageIndex);
		SYPageControl sypc = new SYPageControl();
		pc.setCallback(sypc.new SYPageControlCallBack(layer));
		return pc;
	}

	public int LOADING_TAG = 987654311;

	boolean canClickflag = true;

	/**
	 * The Class SYPageControlCallBack.
	 */
	class SYPageControlCallBack implements IPageControlCallback {

		/** The parent layer. */
		Layer layer;

		/**
		 * Instantiates a new sY page control call back.
		 * 
		 * @param layer
		 *            要处理回调的Layer
		 */
		public SYPageControlCallBack(Layer layer) {
			this.layer = layer;
		}

		@Override
		public void onPageChanged(int old, int index) {

		}

		@Override
		public void onPagePositionChanged(int old, int index, float dt) {

		}

		/**
		 * {@inheritDoc}
		 * 
		 * @see com.wiyun.engine.nodes.PageControl.IPageControlCallback#onPageClicked(int,
		 *      int)
		 */
		public void onPageClicked(int old, final int index) {

			// Only the first tap starts loading: the flag is cleared after it, and this class
			// never sets it again.
			if (canClickflag) {
				AudioManager.stopBackgroundMusic();
				Label loading = (Label) Label.make("loading...", 25).autoRelease(true);
				loading.setColor(WYColor3B.make(255, 0, 255));
				loading.setPosition(400, 240);
				loading.setTag(LOADING_TAG);
				layer.addChild(loading);
			
				layer.scheduleOnce(new TargetSelector(this, "showloading(float, int)", new Object[]{0.0f , index}));
			}
			canClickflag = false;

		}
		public void showloading(float time,final int index ){
			// Tapping the card that is already loaded skips both unloading and reloading and goes
			// straight to the layer's goNextScene.
			if (index == loadingCardIndex) {
				layer.scheduleOnce(new TargetSelector(layer, "goNextScene(float, int)", new Object[]{0.0f , index}));
			} else {
				new Thread() {
					public void run() {
						try {
							if (loadingCardIndex != -1)
								ReflectUtil
										.invokeStaticMethod(
												"com.ralbetec.jalnoren.base.Textures",
												"unloadCard",
												new Object[] { loadingCardIndex });
							ReflectUtil.invokeStaticMethod(
									"com.ralbetec.jalnoren.base.Textures",
									"loadCard", new Object[] { index });
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Recorded before goNextScene is scheduled, so a later tap on the same
						// page takes the reuse branch above.
						loadingCardIndex = index;
						
						layer.scheduleOnce(new TargetSelector(layer, "goNextScene(float, int)", new Object[]{0.0f , index}));
					}
				}.start();
			}
		}
		

	}
}
