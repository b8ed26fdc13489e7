/*
 * Opens packaged app assets through the engine Director's context: the existence check opens an
 * asset and closes it at once, and the other method returns the open stream.
 */
package com.ralbetec.jalnoren.base.util;

import com.wiyun.engine.nodes.Director;

import java.io.IOException;
import java.io.InputStream;

/**
 * asset目录文件判断工具
 *
 */
public class AssetsUtil {
	
	/**
	 * 判断文件是否存在
	 * 
	 * @param assetFileName
	 * @return
	 */
	public static boolean isAssetExistent(String assetFileName) {
		boolean result = false;
		InputStream is = null;
		try {
			is = Director.getInstance().getContext().getAssets()
					.open(assetFileName);
			if (is != null) {
				result = true;
			}
		} catch (IOException e) {
		} finally {
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {					
				}				
			}
		}
		return result;
	}

	/**
	 * 获取文件输入流
	 * 
	 * @param assetFileName
	 * @return
	 */
	public static InputStream openAssetPostion(String assetFileName) {
		// Returns null when the asset cannot be opened; on success the caller owns the stream and
		// must close it.
		InputStream is = null;
		try {
			is = Director.getInstance().getContext().getAssets()
					.open(assetFileName);
		} catch (IOException e) {
		}

		return is;
	}
}
