/*
 * Static facade for the online video plugin, covering prepare, playing a URL, pause, resume, stop,
 * seeking, sizing and the play-state query. Every method fetches the plugin by its class-name key,
 * sets its activity to the shared BaseBo activity, and invokes the same-named plugin method by
 * reflection, so these method-name strings must stay in step with the plugin class. If the plugin
 * is absent the call does nothing. Any exception is printed and swallowed, so void calls stay
 * silent and isPlaying stays false.
 */
package com.jalnoren.bbmodule.system.jni.plugin.manager;

import com.jalnoren.bbmodule.plugin.base.Plugin;
import com.jalnoren.bbmodule.system.jni.constant.ConstPlugin;
import com.jalnoren.bbmodule.utils.ReflectUtil;

/**使用系统播放器的类*/
public class OnLineVideoBo extends BaseBo {
	
	/**准备播放*/
	public static  void pepare() {
		// The outer try covers the plugin lookup, and the inner one covers the activity binding
		// and the reflective call, so each failure gets its own log line.
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// The method name is spelled pepare here and must match the plugin exactly,
				// because the lookup is by string.
				ReflectUtil.invokeMethod(plugin, "pepare", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]pepare() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**释放*/
	public static  void release() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "release", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]release() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

	/**播放视频*/
	public static  void playMovie(String url) {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// The url is forwarded as the single argument, and nothing here checks it before
				// the call.
				ReflectUtil.invokeMethod(plugin, "playMovie", new Object[]{url});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]playMovie() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}


	public static  void resumeMovie() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// resumeMovie, pauseMovie and stopMovie differ only in the reflected method name
				// and the log tag.
				ReflectUtil.invokeMethod(plugin, "resumeMovie", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]resumeMovie() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	
	public static  void pauseMovie() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "pauseMovie", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]pauseMovie() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	public static  void stopMovie() {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "stopMovie", new Object[]{});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]stopMovie() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	public static  void playTo(int ms){
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				ReflectUtil.invokeMethod(plugin, "playTo", new Object[]{ms});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]playTo() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}
	
	public static  boolean isPlaying() {
		// Starts at false, so a missing plugin or a failed call reports not playing.
		Boolean result = false;
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return result;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				Object obj = ReflectUtil.invokeMethod(plugin, "isPlaying", new Object[]{});
				// If the plugin returns a non-Boolean, the cast throws ClassCastException inside
				// the inner try, and result keeps false.
				result = (Boolean) obj;
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]isPlaying() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
		return result;
	}
	
	public static  void setSize(int x, int y, int width, int height) {
		try {
			Plugin plugin  = plugins.get(ConstPlugin.NAME_ONLINEVIDEO);
			if(plugin == null) {
				return ;
			}
			try {
				plugin.setActivity(BaseBo.activity);
				// Arguments are boxed in the order x, y, width, height. Reflection passes them by
				// position, so swapping them here would reorder the plugin's parameters without
				// any compile error.
				ReflectUtil.invokeMethod(plugin, "setSize", new Object[]{x,y,width,height});
			} catch (Exception e) {
				e.printStackTrace();
				System.err.println("[PluginOnLineVideo]setSize() fail!");
			}
		} catch (Exception e) {
			System.err.println("[Third Login] instance class fail!");
			e.printStackTrace();
		}
	}

}
