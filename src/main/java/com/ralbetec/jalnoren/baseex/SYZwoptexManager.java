/*
 * Parses Zwoptex-style plist files line by line into a static cache of frame rectangles and then
 * builds WYRect values from that cache. addZwoptex fills zwoptexMap under a sheet name.
 * getFrameRect and getFrameRects only read from it, so a sheet must be added before its frames are
 * looked up. Each frame is stored as four floats in the order they appear in the plist rect
 * string.
 */
package com.ralbetec.jalnoren.baseex;

import com.ralbetec.jalnoren.base.util.AssetsUtil;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * zwoptex打包的zwoptex管理类
 */
public class SYZwoptexManager
{
	/**
	 * Sheet name to a map from frame name, such as "next.png", to a float[4]; the inner maps are
	 * built as Map<String, float[]>.
	 */
	public static Map<String, Map> zwoptexMap=new HashMap<String, Map>();
	
	/**
	 * 添加到内存中
	 * @param zwoptexName zwoptex名字
	 * @param zwoptexFilePath 文件路径
	 */
	public static void addZwoptex(String zwoptexName, String zwoptexFilePath)
	{
		// Reads the path as an asset, with no texture.
		addZwoptex(zwoptexName, zwoptexFilePath, false, null);
	}
	
	/**
	 * 添加到内存中
	 * @param zwoptexName zwoptex名字
	 * @param zwoptexFilePath 文件路径
	 * @param fromSDCard 是否是SD卡文件
	 * @param texture 对应的纹理
	 */
	public static void addZwoptex(String zwoptexName, String zwoptexFilePath, boolean fromSDCard, Texture2D texture)
	{
		// The first load of a name wins: a later call with the same name but another path is
		// ignored.
		if(zwoptexMap.containsKey(zwoptexName))
			return;
		
		InputStream is=null;
		
		try
		{
			// fromSDCard reads the path as a file, else as an asset.
			is=fromSDCard ? new FileInputStream(zwoptexFilePath) : AssetsUtil.openAssetPostion(zwoptexFilePath);
			// The whole file is held as a list of lines, because each frame's rect is read a fixed
			// number of lines after its key.
			List<String> list=IOUtils.readLines(is);
			
			Map<String, float[]> framesMap=new HashMap<String, float[]>();
			String key;
			String[] rectStrings;
			float[] rect;
			for(int i=0; i<list.size(); i++)
			{
				key=list.get(i).trim();
				
				if(!StringUtils.startsWith(key, "<key>"))
					continue;
				
				// Only keys naming a .png or .jpg image count as frames; other plist keys are
				// skipped.
				if(!(StringUtils.endsWith(key, ".png</key>") || StringUtils.endsWith(key, ".jpg</key>")))
					continue;
				
				key=StringUtils.substringBetween(key, "<key>", "</key>");
				
				// The rect string is read from the third line after the key. For
				// "<string>{{2,4},{30,40}}</string>" the split gives "<string>{{2", "4}", "{30"
				// and "40}}</string>", and the four parses below yield 2, 4, 30 and 40.
				rectStrings=StringUtils.split(list.get(i+3).trim(), ",");
				rect=new float[4];
				rect[0]=Float.parseFloat(StringUtils.substringAfter(rectStrings[0], "<string>{{"));
				rect[1]=Float.parseFloat(StringUtils.substringBefore(rectStrings[1], "}"));
				rect[2]=Float.parseFloat(StringUtils.substringAfter(rectStrings[2], "{"));
				rect[3]=Float.parseFloat(StringUtils.substringBefore(rectStrings[3], "}}</string>"));
				
				framesMap.put(key, rect);
			}
			
			// The sheet is stored only after every line has been scanned. On an IOException
			// nothing is stored, so a later call with the same name retries.
			zwoptexMap.put(zwoptexName, framesMap);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// This runs on success and on failure; is is still null if opening failed.
			IOUtils.closeQuietly(is);
		}
	}
	
	/**
	 * 获得资源相对应的纹理区域
	 * @param zwoptexName zwoptex名字
	 * @param frameName 资源名字
	 * @return 纹理区域
	 */
	public static WYRect getFrameRect(String zwoptexName, String frameName)
	{
		// A sheet that was never added gives a zero rect and a console message instead of an
		// exception.
		if(zwoptexMap.containsKey(zwoptexName)==false)
		{
			System.out.println("没找到"+zwoptexName+"文件，请确认是否已加载到内存中");
			return WYRect.make(0, 0, 0, 0);
		}
		
		Map<String, float[]> framesMap=zwoptexMap.get(zwoptexName);
		// frameName must match the text between the key tags, extension included.
		float[] r=framesMap.get(frameName);
		
		return WYRect.make(r[0], r[1], r[2], r[3]);
	}
	
	/**
	 * 获得资源相对应的纹理区域
	 * @param zwoptexName zwoptex名字
	 * @param frameNames 资源名字
	 * @return 纹理区域
	 */
	public static WYRect[] getFrameRects(String zwoptexName, String[] frameNames)
	{
		// Unlike getFrameRect, a missing sheet yields null rather than zero rects.
		if(zwoptexMap.containsKey(zwoptexName)==false)
		{
			System.out.println("没找到"+zwoptexName+"文件，请确认是否已加载到内存中");
			return null;
		}
		
		Map<String, float[]> framesMap=zwoptexMap.get(zwoptexName);
		// The result keeps the order of frameNames, one rect per name.
		WYRect[] rects=new WYRect[frameNames.length];
		float[] r;
		for(int k=0; k<frameNames.length; k++)
		{
			r=framesMap.get(frameNames[k]);
			rects[k]=WYRect.make(r[0], r[1], r[2], r[3]);
		}
		
		return rects;
	}
}
