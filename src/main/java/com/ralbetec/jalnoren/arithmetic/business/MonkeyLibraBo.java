/*
 * Builds the monkey version of the balance scene. addMonkeyDance shows a dancing monkey whose
 * three dance stages fire at 2, 2.9 and 4.9 s, then calls addTestLabel at 5.9 s. addLibra replaces
 * the dancer with the balance body sprites and the fruit sprite. It runs seleteS2Position every
 * frame and offers a hint hand after 3.5 s.
 */
package com.ralbetec.jalnoren.arithmetic.business;

import com.ralbetec.jalnoren.arithmetic.layer.MonkeyLibra;
import com.ralbetec.jalnoren.arithmetic.sprite.DanceMonkey;
import com.ralbetec.jalnoren.arithmetic.sprite.FruitSprite;
import com.ralbetec.jalnoren.arithmetic.sprite.Hand;
import com.ralbetec.jalnoren.arithmetic.sprite.LibraSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

public class MonkeyLibraBo extends BaseLibraBo {
	public MonkeyLibra layer;
	DanceMonkey dance;
	public MonkeyLibraBo(MonkeyLibra layer){
		this.layer=layer;
	}
	/**添加跳舞猴子*/
	public void addMonkeyDance(){
	   WYRect[] rect1 = getWYRects("img/libraLayer/m_dance1.plist", Textures.m_dance1, "m1.png","m2.png","m3.png","m4.png","m5.png","m6.png");
	   WYRect[] rect2 = getWYRects("img/libraLayer/m_dance2.plist", Textures.m_dance2, "m7.png","m8.png","m9.png","m10.png","banana.png");
	   dance = DanceMonkey.make(Textures.m_dance1, rect1[0],400,210,rect1,rect2,this);
	   dance.setPosition(400,210);
	   layer.addChild(dance,3);
	   layer.scheduleOnce(new TargetSelector(dance, "dancing1(float)", new Object[]{0.0f}),2f);
	   layer.scheduleOnce(new TargetSelector(dance, "dancing2(float)", new Object[]{0.0f}),2.9f);
	   layer.scheduleOnce(new TargetSelector(dance, "dancing3(float)", new Object[]{0.0f}),4.9f);
	   layer.scheduleOnce(new TargetSelector(this, "addTestLabel(float)", new Object[]{0.0f}),5.9f);
	}
	/**添天平*/
	public void addLibra(){
		// The normal and dancing bodies are two 460x281 regions of one texture, at x 461 and x 1.
		// The dancing and refusing bodies start hidden at the same point.
		body=(Sprite)Sprite.make(Textures.m_monkey, WYRect.make(461, 1, 460, 281)).autoRelease();
		body.setPosition(400,210);
		layer.addChild(body,3);
		danceBody=(Sprite)Sprite.make(Textures.m_monkey, WYRect.make(1, 1, 460, 281)).autoRelease();
		danceBody.setPosition(400, 210);
		danceBody.setVisible(false);
		layer.addChild(danceBody,3);
		nobody=(Sprite)Sprite.make(Textures.m_nonono,rect5[0]).autoRelease();
		nobody.setPosition(400, 210);
		nobody.setVisible(false);
		layer.addChild(nobody,3);
		libra=(LibraSprite)LibraSprite.make(Textures.m_dot, 400, 226.5f, this).autoRelease();
		selectLevel();
		// Removes the dancer added by addMonkeyDance, so that method should have run first.
		layer.removeChild(dance, true);
		sprite=(FruitSprite)FruitSprite.make(Textures.m_part, rect[1], 0, 0, this,1).autoRelease();
		layer.schedule(new TargetSelector(this, "seleteS2Position(float , int)", new Object[]{0.0f,1}));
		CallFunc cf=(CallFunc) CallFunc.make(new TargetSelector(this,"showHand(float)",new Object[]{0.0f})).autoRelease();
		Sequence sq=(Sequence)Sequence.make(DelayTime.make(3.5f),cf).autoRelease();
		layer.runAction(sq);
		hand=(Hand)Hand.make(Textures.m_part, rect[34],this).autoRelease();
		hand.setPosition(-100,-100);
		hand.setVisible(false);
		layer.addChild(hand, 50);
	}
	public void showHand(float k){
		// The hint appears only on the first question of level 1. It starts above slot fx[sum-1]
		// and jumps to 30 below and left of p; for example, 2 + 3 uses fx[4].
		if(level==1&&count==1){
			int z=num1+num2;
		hand.setPosition(fx[z-1],80);
		hand.setVisible(true);
		hand.handJump(fx[z-1], 80, p.x-30, p.y-30,0);
		}
	}
}
