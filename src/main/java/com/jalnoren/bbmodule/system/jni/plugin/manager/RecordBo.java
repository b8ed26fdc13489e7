/*
 * Static facade for the recorder plugin, covering recording support, starting and stopping
 * recording, a recorded file's duration, microphone level and mute listening. Each call fetches
 * the plugin by class-name key, binds it to the shared BaseBo activity, and invokes the same-named
 * method by reflection; only playback goes through SoundBo instead. Query methods start from a
 * default (false, -1 or 0) and replace it only with a non-null reply of the expected boxed type,
 * so a missing plugin or a failed call yields that default.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.constant.ConstPlugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;

/**录音功能的类*/
public class RecordBo extends BaseBo {
	/**是否可以录音*/
	public static  boolean canRecord() {
		boolean result = false;
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return result;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				Object obj = ReflectUtil.invokeMethod(plugin, "canRecord", new Object[]{});
				// A null reply keeps false. A non-Boolean reply throws ClassCastException, which
				// the inner handler catches, so the result also stays false.
				if(obj != null) {
					result = (Boolean)obj;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]canRecord() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return result;
	}
	
	/**开始录音*/
	public static  void startRecord(String fileName, int successCallback,
			int failCallback, float tempo, float pitch, float rate) {
		// The outer try guards the plugin lookup, and the inner one guards the activity binding
		// and the reflective call. A failure in either is printed, and the method just returns.
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// The six values are boxed positionally as String, Integer, Integer, Float, Float,
				// Float. The plugin's startRecord must take them in this same order: file name,
				// the success and fail callbacks, then tempo, pitch and rate.
				ReflectUtil.invokeMethod(plugin, "startRecord", new Object[]{fileName, successCallback,failCallback,tempo, pitch, rate});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]startRecord() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**停止录音*/
	public static  void stopRecord() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "stopRecord", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]stopRecord() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	
	/**播放录音*/
	public static  void playRecord(String pathname) {
		// Playback does not touch the recorder plugin; it hands the path to SoundBo.playSound with
		// false as the second argument.
		SoundBo.playSound(pathname, false);
	}
	
	/**计算音效时长*/
	public static float getEasyRecordSoundDuration(String pathName) {
		// Held as a long sentinel of -1 and widened to float on return, so a missing plugin or a
		// failed call returns -1.0f.
		long result = -1;
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return result;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				Object obj = ReflectUtil.invokeMethod(plugin, "getEasyRecordSoundDuration", new Object[]{pathName});
				if(obj != null) {
					// The plugin must return a Long. For example, a Long of 1500 gives 1500.0f,
					// while an Integer reply throws ClassCastException, is caught, and leaves -1.
					result = (Long)obj;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]getEasyRecordSoundDuration() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return result;
	}
	
	/**麦克风音量*/
	public static  float recordAveragePower() {
		float result = 0;
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return result;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				Object obj = ReflectUtil.invokeMethod(plugin, "recordAveragePower", new Object[]{});
				if(obj != null) {
					// The reply must be a Float. A Double or Integer fails the cast, is caught
					// below, and the result stays 0.
					result = (Float)obj;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]recordAveragePower() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return result;
	}
	
	
	
	/**开始监听*/
	public static  void startMuteListen() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "startMuteListen", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]startMuteListen() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	/**是否正在监听*/
	public static boolean isMuteListen() {
		boolean result = false;
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return result;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				Object obj = ReflectUtil.invokeMethod(plugin, "isMuteListen", new Object[]{});
				if(obj != null) {
					result = (Boolean)obj;
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]isMuteListen() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return result;
	}
	
	public static  void onlyMicVolumeListen(){
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// Takes no arguments and, like the other void calls here, gives the caller no sign
				// of whether the plugin ran it.
				ReflectUtil.invokeMethod(plugin, "onlyMicVolumeListen", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]onlyMicVolumeListen() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	public static  void stopMuteListen() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_RECORDER);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "stopMuteListen", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[Recorder]stopMuteListen() reflect fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
}
