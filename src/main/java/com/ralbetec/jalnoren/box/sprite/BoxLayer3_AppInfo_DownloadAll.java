package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.box.bo.AppMarketBo;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYColor3B;

/**
 * 下载全部按钮：打开盒子层上每个未安装应用的下载地址（没有http地址时打开市场页面）
 */
public class BoxLayer3_AppInfo_DownloadAll extends SYSprite {

	public BoxLayer3_AppInfo_DownloadAll(Texture2D texture, float x, float y) {
		super(texture, x, y);
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		setColor(WYColor3B.make(150, 150, 150));
		AudioManager.playEffect("box/raw/box_click.ogg");
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		// The button sits on the box layer, or on the app info panel over it.
		Node layer = getParent() instanceof BoxLayer3_AppInfo ? getParent().getParent() : getParent();
		for (Node n : layer.getChildren()) {
			// Only scroller layers that still count uninstalled apps are searched.
			if (n instanceof BoxLayer3_AppScrollerLayer && ((BoxLayer3_AppScrollerLayer) n).notInstallNum > 0) {
				download(n);
			}
		}
		return true;
	}

	/**
	 * Opens the download of every app tile under the node whose app is not installed.
	 */
	private void download(Node node) {
		for (Node n : node.getChildren()) {
			if (n instanceof BoxLayer3_AppSprite) {
				AppVo vo = ((BoxLayer3_AppSprite) n).vo;
				// Tiles without a vo are passed over.
				if (vo != null && !((BoxLayer3_AppSprite) n).isInstalled) {
					AppMarketBo.download(vo.getAppUrl(), vo.getAppKey());
				}
			} else {
				download(n);
			}
		}
	}
}
