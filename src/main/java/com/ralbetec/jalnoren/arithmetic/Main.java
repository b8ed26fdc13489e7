package com.ralbetec.jalnoren.arithmetic;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.ralbetec.jalnoren.base.Textures;
import com.ralbetec.jalnoren.base.util.ResUtil;
import com.ralbetec.jalnoren.box.BoxLayer1;
import com.ralbetec.jalnoren.box.BoxTextures;
import com.ralbetec.jalnoren.box.LoadingLayer;
import com.ralbetec.jalnoren.box.bo.AssistantBo;
import com.ralbetec.jalnoren.box.bo.CollectDataBo;
import com.ralbetec.jalnoren.box.bo.RestBo;
import com.ralbetec.jalnoren.share.ShareSDKUtil;
import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * Single activity hosting the engine surface; it also listens to the Director so data collection
 * follows its pause and resume.
 */
public class Main extends Activity implements Director.IDirectorLifecycleListener {
	WYGLSurfaceView surfaceView;

	static {
		// Load order puts the core engine before its bindings and the physics and sound libraries
		// that use it.
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
		System.loadLibrary("box2d");
		System.loadLibrary("wisound");
	}

	PowerManager.WakeLock wakeLock;

	public static boolean isPlaying = false;
	
	// 启动标志，true时进入Loading层，false时进入BoxLayer1
	public boolean launchFlag = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 友盟错误统计
		MobclickAgent.onError(this);
		// ShareSDK
		ShareSDKUtil.init(this);

		// Getting rid of title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Getting rid of status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		surfaceView = new WYGLSurfaceView(this);
		setContentView(surfaceView);

		// 设置音量控制键控制music
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// 监听Director生命周期
		Director.getInstance().addLifecycleListener(this);

		// Scaling to fit smaller screen.
		Director.getInstance().setScaleMode(1);

		// Base size is the logic size. Director will automatically calculate
		// the scaling
		// ratio based on the value.
		Director.getInstance().setBaseSize(800, 480);

		/**
		 * 保持屏幕恒亮
		 */
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Held while the activity is in the foreground: acquired here and in onResume, released in
		// onPause and onDestroy. Not reference counted, so each release lets it go at once.
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "goodev");
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();
		
		// Read after the window and wake lock are set up; createScene uses it later to pick the
		// first layer.
		launchFlag = this.getIntent().getBooleanExtra("launchFlag", false);

	}

	protected Scene mScene;

	/**
	 * 创建游戏场景
	 */
	protected void createScene() {
		// Called once from onSurfaceChanged, after the GL surface has a size, so textures load on
		// a live context.
		mScene = Scene.make();

		AssistantBo.init();

		RestBo restbo = new RestBo();

		restbo.startCountTime();

		// 下面代码是采集数据
		CollectDataBo cdBo = new CollectDataBo();
		cdBo.uploadDataAndStartCollection();
		
		// The launchFlag extra chooses the Loading layer; without the extra, the default false
		// opens BoxLayer1.
		if(launchFlag){
			BoxTextures.loadLoading();
			mScene.addChild(new LoadingLayer(ResUtil.getValue(R.string.gotolayer),ResUtil.getValue(R.string.gotolayer_res)));
		}else{
			Textures.loadBoxLayer1();
			mScene.addChild(new BoxLayer1());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Released here as well as in onPause; a lock that is not held is left as it is.
		wakeLock.release(); // all WakeLocks have to be released
		ShareSDKUtil.destroy(this);

		// Ending the Director runs last, after the wake lock and share SDK are released.
		Director.getInstance().end();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
		// The screen may turn off while the game is in the background.
		wakeLock.release();

		// Pausing the Director triggers onDirectorPaused, which ends data collection.
		Director.getInstance().pause();

		// 判空，避免空指针异常
		if (DataManager.mediaRiver != null) {
			// 当本activity从前台消失时，暂停音乐播放
			if (DataManager.mediaRiver.isPlaying()) {
				// Remembers whether the river music was playing, so onResume restarts it only in
				// that case.
				isPlaying = true;
				DataManager.mediaRiver.pause();
			} else {
				isPlaying = false;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		wakeLock.acquire();
		Director.getInstance().resume();

		// 程序恢复时，让音乐继续播放,isPlaying判断上一次是否在播放，是的情况下才重新开始播放
		if (DataManager.mediaRiver != null && isPlaying) {
			// Resumes only music that onPause paused; a player that was already stopped stays
			// silent.
			DataManager.mediaRiver.start();
		}
	}

	@Override
	public void onDirectorEnded() {
	}

	@Override
	public void onDirectorPaused() {
		// A new CollectDataBo is made on each callback, so any state carried between start and end
		// is outside this instance.
		CollectDataBo cdBo = new CollectDataBo();
		cdBo.endCollection();
	}

	@Override
	public void onDirectorResumed() {
		CollectDataBo cdBo = new CollectDataBo();
		cdBo.startCollection();
	}

	@Override
	public void onDirectorScreenCaptured(String imgPath) {
	}

	@Override
	public void onSurfaceChanged(int width, int height) {
		// onSurfaceChanged can fire many times (rotation, resume); mStarted limits scene creation
		// to the first call.
		if (!mStarted) {
			mStarted = true;
			createScene();
			Director.getInstance().runWithScene(mScene);
		}
	}

	@Override
	public void onSurfaceCreated() {
	}

	@Override
	public void onSurfaceDestroyed() {
	}

	/**
	 * Defaults to false; set once in onSurfaceChanged and never reset.
	 */
	private boolean mStarted;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys step STREAM_MUSIC by one, clamped to 0..max, showing the system volume UI.
		AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量

		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// At 0 the volume is set to 0 again rather than going negative.
			if (currentVolume > 0)
				currentVolume--;
			am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
					AudioManager.FLAG_SHOW_UI);

		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			int currentVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			// At max the volume stays at max.
			if (currentVolume < max)
				currentVolume++;
			am.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
					AudioManager.FLAG_SHOW_UI);
		}

		// Returns true for every key, so Back and other keys are consumed and never reach the
		// default handling.
		return true;
	}
}
