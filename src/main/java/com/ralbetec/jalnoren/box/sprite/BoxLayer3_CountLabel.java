/*
 * A badge sprite that shows a count from 1 to 20 by selecting frame "N.png" from the countLabel
 * sprite sheet. Both make and changeValue cap counts above 20 at 20. changeValue also hides the
 * badge for zero or negative counts and shows it again for positive ones.
 */
package com.ralbetec.jalnoren.box.sprite;

import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.BoxConst;
import com.wiyun.engine.opengl.Texture2D;

/**
 * 最新应用的今日增加数量精灵
 */
public class BoxLayer3_CountLabel extends SYSprite implements BoxConst{

	public static BoxLayer3_CountLabel make(float x, float y,int count) {
		// Only the upper end is capped here: a count of 0 or less reaches setTexture2D unchanged,
		// keeps the sprite's starting frame and is not hidden.
		if (count>20) {
			count=20;
		}
		return new BoxLayer3_CountLabel(Textures.box_countLable,x,y,count);
	}

	protected BoxLayer3_CountLabel(Texture2D tex,float x, float y, int count) {
		super(tex);
		setTexture2D(count);
		setPosition(x, y);
	}

	/**
	 * 切换纹理值
	 * @param count
	 */
	public void setTexture2D(int count){
		// Count N maps to frame N.png, so 7 selects 7.png; values outside 1 to 20 fall to default
		// and leave the current frame as it was, so callers must clamp first.
		switch (count) {
		case 1:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "1.png"));
			break;
		case 2:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "2.png"));
			break;
		case 3:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "3.png"));
			break;
		case 4:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "4.png"));
			break;
		case 5:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "5.png"));
			break;
		case 6:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "6.png"));
			break;
		case 7:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "7.png"));
			break;
		case 8:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "8.png"));
			break;
		case 9:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "9.png"));
			break;
		case 10:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "10.png"));
			break;
		case 11:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "11.png"));
			break;
		case 12:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "12.png"));
			break;
		case 13:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "13.png"));
			break;
		case 14:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "14.png"));
			break;
		case 15:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "15.png"));
			break;
		case 16:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "16.png"));
			break;
		case 17:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "17.png"));
			break;
		case 18:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "18.png"));
			break;
		case 19:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "19.png"));
			break;
		case 20:
			setTextureRect(SYZwoptexManager.getFrameRect("box/countLabel.plist", "20.png"));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 根据传入的值改变数量和显示状态
	 * @param count
	 */
	public void changeValue(int count) {
		// Example: 25 is capped to 20 and shows 20.png, while 0 or -3 hides the badge without
		// changing its frame.
		if (count>0) {
			if (count>20) {
				count = 20;
			}
			this.setTexture2D(count);
			// Needed because an earlier zero or negative count may have hidden the badge.
			setVisible(true);
		} else {
			setVisible(false);
		}
	}
}
