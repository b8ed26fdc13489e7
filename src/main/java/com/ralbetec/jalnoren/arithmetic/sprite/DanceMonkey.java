package com.ralbetec.jalnoren.arithmetic.sprite;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.arithmetic.Sounds;
import com.ralbetec.jalnoren.arithmetic.business.BaseLibraBo;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;

/**
 * The monkey's dance before the balance comes: three steps of 0.9, 2 and 1 second on the two
 * dance sheets (rect1 on m_dance1, rect2 on m_dance2), the last one catching a falling banana.
 */
public class DanceMonkey extends SYSprite {
	WYRect[] rect1, rect2;
	BaseLibraBo bo;

	public static DanceMonkey make(Texture2D tex, WYRect rect, float x, float y, WYRect[] rect1, WYRect[] rect2, BaseLibraBo bo) {
		return new DanceMonkey(tex, rect, x, y, rect1, rect2, bo);
	}

	protected DanceMonkey(Texture2D tex, WYRect rect, float x, float y, WYRect[] rect1, WYRect[] rect2, BaseLibraBo bo) {
		super(tex, rect, x, y);
		this.rect1 = rect1;
		this.rect2 = rect2;
		this.bo = bo;
	}

	/**
	 * This is a scheduled step and f is unused. The three steps rely on rect1 and rect2 holding at
	 * least six and five frames.
	 */
	public void dancing1(float f) {
		AudioManager.playEffect(R.raw.monkey_happy, 3);
		Animation a = new Animation(0, 0);
		// Frames 1, 2 and 0 at 0.3 s each take 0.9 s and end back on rect1[0].
		a.addFrame(0.3f, rect1[1], rect1[2], rect1[0]);
		runAction((Animate) Animate.make(a).autoRelease());
	}

	public void dancing2(float f) {
		Sounds.playNumSounds(24);
		Animation a = new Animation(0, 0);
		// Frames 3 to 5 play twice at 0.33 s each, about 2 s in all.
		a.addFrame(0.33f, rect1[3], rect1[4], rect1[5], rect1[3], rect1[4], rect1[5]);
		runAction((Animate) Animate.make(a).autoRelease());
	}

	/**
	 * The banana falls from above the monkey into its hands in 0.5 s, and lands with its sound.
	 */
	public void dancing3(float f) {
		// The sheet is switched before any rect2 frame is used, because rect2 rectangles only make
		// sense on m_dance2.
		setTexture(Textures.m_dance2);
		setTextureRect(rect2[0]);
		Animation a = new Animation(0, 0);
		// Four frames at 0.25 s each take 1 s and end on rect2[0].
		a.addFrame(0.25f, rect2[1], rect2[2], rect2[3], rect2[0]);
		runAction((Animate) Animate.make(a).autoRelease());
		Sprite banana = (Sprite) Sprite.make(Textures.m_dance2, rect2[4]).autoRelease();
		// The banana is a child, so its positions are in the monkey's own space. It falls from 100
		// units above the top to three quarters of the height.
		banana.setPosition(getWidth() / 2, getHeight() + 100);
		addChild(banana);
		banana.runAction((MoveTo) MoveTo.make(0.5f, getWidth() / 2, getHeight() + 100, getWidth() / 2, getHeight() * 3 / 4).autoRelease());
		bo.playEffect(R.raw.banana_down, 0.5f);
	}
}
