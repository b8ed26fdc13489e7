package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.box.bo.AppMarketBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;

/**
 * One app in the BoxLayer5 list: the BoxLayer3 tile, stacked upwards by index in a vertical list.
 * A tap (not a drag) opens the app's download link, or its market page when the link is not http.
 */
public class BoxLayer5_AppSprite extends BoxLayer3_AppSprite {

	float touchy = 0;

	public BoxLayer5_AppSprite(Texture2D texture2d, int index, AppVo vo) {
		super(texture2d, index, vo);
		setAnchor(0, 0);
		// The anchor is at the bottom-left. Index n sits n tile heights plus n*10 up, so tiles 80
		// high put index 2 at y 180.
		setPosition(10, getHeight() * index + index * 10);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		isMoving = false;
		touchy = Director.getInstance().convertToGL(event.getX(), event.getY()).y;
		// The touch is not claimed, which leaves it to the list. isMoving starts fresh on each
		// press.
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		// The list scrolls up and down, so a vertical move of more than 10 units is a drag.
		if (Math.abs(Director.getInstance().convertToGL(event.getX(), event.getY()).y - touchy) > 10) {
			isMoving = true;
		}
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		WYPoint point = Director.getInstance().convertToGL(event.getX(), event.getY());
		// The link opens only for a press that stayed within 10 units and ends over this tile.
		if (!isMoving && hitTest(point.x, point.y)) {
			AudioManager.playEffect("box/raw/box_click.ogg");
			AppMarketBo.download(vo.getAppUrl(), vo.getAppKey());
		}
		return false;
	}
}
