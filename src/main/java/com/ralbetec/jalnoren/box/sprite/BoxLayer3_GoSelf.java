/*
 * Shows a logo button that bobs up and down and opens a loading scene when tapped. The constructor
 * picks a logo image from the first segments of IoBo.PACKAGE_NAME, adds it as a child and starts
 * an endless up-and-down move. A touch begin plays a click and darkens the button. A touch end
 * restores its colour, logs an event, then fades to a new scene holding a LoadingLayer.
 */
package com.ralbetec.jalnoren.box.sprite;

import android.view.MotionEvent;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.ResUtil;
import com.ralbetec.jalnoren.base.util.Texture2DUtil;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.ralbetec.jalnoren.box.LoadingLayer;
import com.ralbetec.jalnoren.box.bo.IoBo;
import com.tendcloud.tenddata.TCAgent;
import com.wiyun.engine.actions.MoveBy;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.transitions.ColorFadeTransition;
import com.wiyun.engine.types.WYColor3B;

import org.apache.commons.lang.StringUtils;

public class BoxLayer3_GoSelf extends SYSprite{
	public BoxLayer3_GoSelf(float x, float y) {
		super(Textures.box_goself, x, y);
		// A name with more than four dot-separated segments is cut to its first four, so
		// "a.b.c.d.e" gives "a.b.c.d"; a name with four or fewer is used whole.
		String[] pkg = StringUtils.split(IoBo.PACKAGE_NAME, ".");
		String shortName = null;
		if(pkg.length > 4)
		{
			shortName = pkg[0] +"."+ pkg[1] +"."+ pkg[2] +"."+ pkg[3];
		}else{
			shortName = IoBo.PACKAGE_NAME;
		}
		SYSprite logo = new SYSprite(Texture2DUtil.makePNG("box/logo/"+shortName+".icon.png"));
		// The logo is centred horizontally at 58% of this sprite's height. Because it is a child,
		// it bobs along with the parent's action.
		logo.setPosition(getWidth()/2, getHeight()*58/100);
		logo.setScale(0.6f);
		addChild(logo);
		// Moves up 8 units in 0.5 s and back again, so each full cycle takes 1 s and is repeated
		// forever.
		MoveBy act1 = (MoveBy)MoveBy.make(0.5f, 0, 8).autoRelease();
		MoveBy act2 = (MoveBy)act1.reverse().autoRelease();
		Sequence seq = (Sequence) Sequence.make(act1, act2).autoRelease();
		RepeatForever forever = (RepeatForever)RepeatForever.make(seq).autoRelease();
		runAction(forever);
		setTouchEnabled(true);
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		AudioManager.playEffect("box/raw/box_click.ogg");
		// Tints the button to grey 150 while it is pressed. Touch end resets the tint to 255.
		setColor(WYColor3B.make(150, 150, 150));
		return true;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		setColor(WYColor3B.make(255, 255, 255));
		TCAgent.onEvent(Director.getInstance().getContext(), "GoSlef_click");
		Scene scene = Scene.make();
		// The loading textures are loaded before the LoadingLayer that uses them is built.
		BoxTextures.loadLoading();
		scene.addChild(new LoadingLayer(ResUtil.getValue(R.string.gotolayer), ResUtil.getValue(R.string.gotolayer_res)));
		Director.getInstance().replaceScene((Scene) ColorFadeTransition.make(1, scene).autoRelease());
		return true;
	}
	
}
