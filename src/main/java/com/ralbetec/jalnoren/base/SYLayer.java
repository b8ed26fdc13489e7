/*
 * Base layer that enables key events and answers the back key with a quit confirmation.
 * showQuitDialog pauses the engine UI and the river audio, noting in the static isPlaying whether
 * the audio was playing, then shows the dialog on the Android UI thread. "No" or a cancel resumes
 * the UI and restarts the audio if it had been playing. "Yes" ends data collection, finishes the
 * activity and kills the process.
 */
package com.ralbetec.jalnoren.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ralbetec.jalnoren.arithmetic.DataManager;
import com.ralbetec.jalnoren.arithmetic.Main;
import com.ralbetec.jalnoren.arithmetic.R;
import com.ralbetec.jalnoren.box.bo.CollectDataBo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;

/**
 * Layer类
 * 
 * 实现了按手机返回键时弹出退出确认Dialog的效果
 * 
 * 实现了CollectData.endCollection收集
 * 
 * @title SYLayer.java
 * 
 */
public class SYLayer extends Layer {

	/**
	 * Same flag values as the fields of the same names in SYBo.
	 */
	public static boolean REALSE_ALL = true;
	public static boolean REALSE_ALL_NOT = false;
	public static boolean LOADING = true;
	public static boolean LOADING_NOT = false;

	public SYLayer() {
		super.setKeyEnabled(true);
		super.autoRelease();
	}

	/**
	 * Static, so it is shared by every layer and dialog; it is updated only when mediaRiver
	 * exists, so it can keep a value from an earlier dialog.
	 */
	public static boolean isPlaying = false;

	@Override
	protected boolean onBackButton() {
		return showQuitDialog();
	}

	/**
	 * The back button's quit dialog, shared with SYColorLayer.
	 */
	static boolean showQuitDialog() {
		// The engine UI is paused before the dialog appears so the game stops behind it; the "no"
		// and cancel paths resume it.
		Director.getInstance().pauseUI();
		if (DataManager.mediaRiver != null) {
			if (DataManager.mediaRiver.isPlaying()) {
				// isPlaying records whether river audio was playing, so that "no" or a cancel only
				// restarts it if it had been playing.
				isPlaying = true;
				DataManager.mediaRiver.pause();
			} else {
				isPlaying = false;
			}
		}
		((Activity) Director.getInstance().getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(Director.getInstance().getContext())
						.setMessage(
								((Main) Director.getInstance().getContext())
										.getString(R.string.quitOrReturn))
						.setNegativeButton(
								((Main) Director.getInstance().getContext())
										.getString(R.string.no),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										Director.getInstance().resumeUI();
										if (DataManager.mediaRiver != null) {
											if (isPlaying) {
												DataManager.mediaRiver.start();
											}
										}
									}
								})
						.setPositiveButton(
								((Main) Director.getInstance().getContext())
										.getString(R.string.yes),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										CollectDataBo cdBo = new CollectDataBo();
										cdBo.endCollection();
										((Main) Director.getInstance().getContext())
												.finish();
										// Killing the process after finish ends the app outright
										// instead of leaving it running in the background.
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling resumes the UI and restarts the paused river audio,
								// like the "no" button.
								Director.getInstance().resumeUI();
								if (DataManager.mediaRiver != null && isPlaying) {
									DataManager.mediaRiver.start();
								}
							}
						}).show();
			}
		});
		// Returns false at once, before the user answers; the choice is handled only in the
		// listeners.
		return false;
	}
}
