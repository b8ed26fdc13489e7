/*
 * Builds the rest screen with night or day content based on the current hour, and asks before the
 * app quits. The constructor reads the hour as a 24-hour string, then adds either the night set or
 * the day set. Both sets include a title and a back sprite. onBackButton pauses the engine UI and
 * shows a confirm dialog on the Android UI thread. Dismissing the dialog resumes the UI, while
 * confirming it clears the play-time file, ends data collection and closes the process.
 */
package com.ralbetec.jalnoren.box;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.base.SYBo;
import com.ralbetec.jalnoren.base.SYLayerAd;
import com.ralbetec.jalnoren.base.SYSprite;
import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.DateUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.baseex.SYZwoptexManager;
import com.ralbetec.jalnoren.box.bo.CollectDataBo;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Back;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Day_Panda;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Night_Panda;
import com.ralbetec.jalnoren.box.sprite.BoxRestLayer_Title;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;

public class RestLayer extends SYLayerAd {

	public RestLayer() {
		AudioManager.setEffectVolume(1);
		SYBo bo = new SYBo();
		bo.addBackground(Textures.box_rest_bg, this);
		// "HH" gives a 24-hour value from 0 to 23, so both ranges below cover night hours. For
		// example, 19 selects night and 12 selects day.
		long hour = Long.parseLong(DateUtil.getFormatDate("HH"));

		// 0:00-07:59 18:00-23:59
		if ((hour >= 0 && hour <= 7)
				|| (hour >= 18 && hour <= 23)) {
			// Night only: this star sprite switches between two frames every 0.6 s, and the moon
			// comes from a region of a sprite sheet.
			SYSprite box_rest_star = new SYSprite(Textures.box_rest_star1, 400,
					240);
			box_rest_star.playAnimate(0.6f, new Texture2D[] {
					Textures.box_rest_star1, Textures.box_rest_star2 }, true);
			addChild(box_rest_star);
			addChild(new BoxRestLayer_Title());
			addChild(new SYSprite(Textures.box_rest_item,
					SYZwoptexManager.getFrameRect("box/rest/night_item.plist",
							"moon.png"), 368, 211));
			addChild(new BoxRestLayer_Night_Panda());
			addChild(new BoxRestLayer_Back(this));
		} else {
			addChild(new BoxRestLayer_Day_Panda());
			addChild(new BoxRestLayer_Title());
			addChild(new BoxRestLayer_Back(this));
		}
		

	}

	@Override
	public ViewGroup.LayoutParams setADLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP | Gravity.RIGHT;
		return lp;
	}
	
	@Override
	protected boolean onBackButton(){
		// The engine is paused before the dialog appears. Each way of closing the dialog except
		// "yes" must call resumeUI, or the scene stays frozen.
		Director.getInstance().pauseUI();
		((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						Director.getInstance().getContext());
				builder.setMessage(Director.getInstance().getContext().getString(R.string.quitOrReturn));
				builder.setNegativeButton(Director.getInstance().getContext().getString(R.string.no),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								Director.getInstance().resumeUI();
							}
						});
				builder.setPositiveButton(Director.getInstance().getContext().getString(R.string.yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// Cleanup runs in this order: delete the play-time file, end
								// collection, finish the activity, then kill the process. Killing
								// the process last lets the earlier steps complete first.
								SDCardUtil.deleteFile4SDCard(BoxConst.SDCARD_ROOT_PATH, "playtime.ini");
								CollectDataBo cdBo = new CollectDataBo();
								cdBo.endCollection();
								((Activity) Director.getInstance().getContext()).finish(); 
								android.os.Process.killProcess(android.os.Process.myPid()); 
							}
						});
				// Back or an outside tap cancels the dialog without pressing a button, so this
				// listener also resumes the engine.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						Director.getInstance().resumeUI();
					}
				});
				builder.show();
			}
		});
		return false;
	}
}
