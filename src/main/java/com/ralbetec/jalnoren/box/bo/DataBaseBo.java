/*
 * Reads and updates the app catalogue in a SQLite file copied from assets into the app's databases
 * folder. Instance methods open a fresh connection through getSQLiteDatabase and close it after
 * each call. The static ones share db2, which openOrCreateDatabase2 must open before use and
 * closeDatabase2 closes. Every query is filtered by the code that getLanguage derives from the
 * language and country fields of BoxBo. updateLocalDB merges server rows into apps_info, downloads
 * changed icons and stores the server time that getLocalUpdateTime later returns.
 */
package com.ralbetec.jalnoren.box.bo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbetec.jalnoren.base.util.NetUtil;
import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.ralbetec.jalnoren.box.sprite.AppVo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DataBaseBo extends BoxBo{
	/**
	 * This connection is shared by the static methods. When it is null or closed, those methods
	 * return empty or default results instead of opening it.
	 */
	private static SQLiteDatabase db2;
	/**
	 * 本地sd中获取所有的游戏数据
	 * @return
	 */
	public List<AppVo> getAppList(){
		// A type of 0 means no type filter, so every app for the current language is returned.
		return getAppList(0);
	}
	
	/**
	 * 本地sd中获取指定类型的的游戏数据
	 * @return
	 */
	public List<AppVo> getAppList(int appType){
		List<AppVo> list = new ArrayList<AppVo>();
		SQLiteDatabase db = getSQLiteDatabase();
		// When the database cannot be opened, the result is an empty list, not null.
		if(db!=null && db.isOpen()){
			String sql;
			if(appType == 0){
				sql = "select * from apps_info" 
					   +" where appLanguage = '"+getLanguage()+"'"
					   +" order by displayIndex2";
			}else{
				sql = "select * from apps_info"
					   +" where appLanguage = '"+getLanguage()+"'"
					   +" and appType2 = "+appType
					   +" order by displayIndex2";
			}
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()){
				AppVo appInfo = new AppVo();
				appInfo.setAppShortName(cursor.getString(cursor.getColumnIndex("appShortName")));
				appInfo.setAppLogo(cursor.getString(cursor.getColumnIndex("appLogo")));
				appInfo.setAppDarkLogo(cursor.getString(cursor.getColumnIndex("appDarkLogo")));
				appInfo.setAppKey(cursor.getString(cursor.getColumnIndex("appKey")));
				appInfo.setAppInfo(cursor.getString(cursor.getColumnIndex("appInfo")));
				appInfo.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
				appInfo.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));
				appInfo.setAppSize(cursor.getString(cursor.getColumnIndex("appSize")));
				appInfo.setAppPrice(cursor.getString(cursor.getColumnIndex("appPrice")));
				appInfo.setAppUrl(cursor.getString(cursor.getColumnIndex("appUrl")));
				appInfo.setAppType2(cursor.getString(cursor.getColumnIndex("appType2")));
				list.add(appInfo);
			}
			cursor.close();
			// Each call opens its own connection, so it is closed here. The shared db2 is left
			// open.
			db.close();
		}
		return list;
	}
	
	public static void openOrCreateDatabase2(){
		// An empty file counts as missing, so a failed earlier copy is tried again before the
		// database is opened.
		if(!SDCardUtil.checkFileExistAndNotEmpty(IoBo.DB_PATH, "apps201210.sqlite")){
			IoBo.copyDBFile2Mobile();
		}
		System.out.println("b11111111111111111");
		db2 = SQLiteDatabase.openDatabase(IoBo.DB_PATH+"apps201210.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		System.out.println("b22222222222222222");
	}

	
	public static void closeDatabase2(){
		if(db2!=null && db2.isOpen()){
			db2.close();
		}
	}
	/**
	 * 本地sd中获取指定类型的的游戏数据
	 * @return
	 */
	public static List<AppVo> getAppList2(int appType){
		List<AppVo> list = new ArrayList<AppVo>();
		
		if(db2!=null && db2.isOpen()){
			String sql;
			if(appType == 0){
				sql = "select * from apps_info" 
					   +" where appLanguage = '"+getLanguage()+"'"
					   +" order by displayIndex2";
			}else{
				sql = "select * from apps_info"
					   +" where appLanguage = '"+getLanguage()+"'"
					   +" and appType2 = "+appType
					   +" order by displayIndex2";
			}
			Cursor cursor = db2.rawQuery(sql, null);
			while (cursor.moveToNext()){
				AppVo appInfo = new AppVo();
				appInfo.setAppShortName(cursor.getString(cursor.getColumnIndex("appShortName")));
				appInfo.setAppLogo(cursor.getString(cursor.getColumnIndex("appLogo")));
				appInfo.setAppDarkLogo(cursor.getString(cursor.getColumnIndex("appDarkLogo")));
				appInfo.setAppKey(cursor.getString(cursor.getColumnIndex("appKey")));
				appInfo.setAppInfo(cursor.getString(cursor.getColumnIndex("appInfo")));
				appInfo.setAppName(cursor.getString(cursor.getColumnIndex("appName")));
				appInfo.setAppVersion(cursor.getString(cursor.getColumnIndex("appVersion")));
				appInfo.setAppSize(cursor.getString(cursor.getColumnIndex("appSize")));
				appInfo.setAppPrice(cursor.getString(cursor.getColumnIndex("appPrice")));
				appInfo.setAppUrl(cursor.getString(cursor.getColumnIndex("appUrl")));
				appInfo.setAppType2(cursor.getString(cursor.getColumnIndex("appType2")));
				list.add(appInfo);
			}
			// db2 is not closed here, because it stays open for later static calls until
			// closeDatabase2 runs.
			cursor.close();
		}
		return list;
	}
	
	
	
	/**
	 * 根据包名获取游戏的类型，
	 * @param packagename
	 * @return
	 */
	public static int getAppType2(String packagename){
		// The result is 2 when no row matches or when appType2 is empty. When several rows match,
		// the first in displayIndex2 order wins.
		int ret = 2;
		if(db2!=null && db2.isOpen()){
			String sql ="select * from apps_info"
						  +" where appLanguage = '"+getLanguage()+"'"
						  +" and appKey = ?"
						  +" order by displayIndex2";
			// The package name is bound as a parameter, while the language is placed directly in
			// the SQL text.
			Cursor cursor = db2.rawQuery(sql, new String[]{String.valueOf(packagename)});
			if (cursor.moveToNext()){
				String appType = cursor.getString(cursor.getColumnIndex("appType2"));
				if(StringUtils.isNotEmpty(appType)){
					ret = Integer.parseInt(appType);
				}
			}
			cursor.close();
		}
		return ret;
	}
	
	/**
	 * 根据包名获取游戏的类型，
	 * @param packagename
	 * @return
	 */
	public int getAppType(String packagename){
		int ret = 2;
		SQLiteDatabase db = getSQLiteDatabase();
		if(db!=null && db.isOpen()){
			String sql ="select * from apps_info"
						  +" where appLanguage = '"+getLanguage()+"'"
						  +" and appKey = ?"
						  +" order by displayIndex2";
			Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(packagename)});
			if (cursor.moveToNext()){
				String appType = cursor.getString(cursor.getColumnIndex("appType2"));
				if(StringUtils.isNotEmpty(appType)){
					ret = Integer.parseInt(appType);
				}
			}
			cursor.close();
			db.close();
		}
		return ret;
	}
	
	/**
	 * 获取本地数据的更新时间
	 * @return
	 */
	public long getLocalUpdateTime(){
		String lastUpdate = "";
		SQLiteDatabase db = getSQLiteDatabase();
		if(db!=null && db.isOpen()){
			String sql ="select * from setting_info"
						  +" where lang = '"+getLanguage()+"'";
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()){
				lastUpdate = cursor.getString(cursor.getColumnIndex("lastUpdate"));
				break;
			}
			cursor.close();
			db.close();
		}
		// The lastUpdate text from the first matching setting_info row is parsed as a long. The
		// result is 0 when there is no row or the value is empty.
		return StringUtils.isNotEmpty(lastUpdate)?Long.parseLong(lastUpdate):0L;
	}
	
	/**
	 * 更新本地数据以及图标
	 * @param list
	 * @param servertime
	 */
	public void updateLocalDB(List<ContentValues> list, long servertime){
		// An empty or null list leaves everything unchanged, including the stored lastUpdate.
		if(list!=null && list.size()>0){
			SQLiteDatabase db = getSQLiteDatabase();
			if(db!=null && db.isOpen()){
				for(ContentValues values:list){
					// An existing row is matched by appID. Its icon is downloaded again only when
					// the server logo name differs; a null name is compared like any other.
					Cursor cursor = db.rawQuery("select * from apps_info where appID = "+ values.getAsInteger("appID"), null);
					if(cursor.moveToNext()){
						String localIcon = cursor.getString(cursor.getColumnIndex("appServerLogoUrl"));
						if(!StringUtils.equals(values.getAsString("appServerLogoUrl"), localIcon)){
							downloadIcon(values);
						}
						db.update("apps_info", values, "appID=?", new String[]{""+values.getAsInteger("appID")});
					}else{
						// A new row has no local icons yet, so they are always downloaded.
						db.insert("apps_info", null, values);
						downloadIcon(values);
					}
					cursor.close();
				}
				ContentValues values = new ContentValues();
				values.put("lastUpdate", servertime);
				// Only an existing setting_info row for this language gets the new time. Without
				// such a row, no row is changed, and getLocalUpdateTime keeps returning 0.
				db.update("setting_info", values, "lang=?", new String[]{getLanguage()});
				db.close();
			}
		}
	}
	
	/**
	 * Each of the two logo names is downloaded only when it resolves inside SDCARD_IMG_PATH and
	 * the local file can be created.
	 */
	private void downloadIcon(ContentValues values){
		String logoName = values.getAsString("appServerLogoUrl");
		if(isInsideFolder(SDCARD_IMG_PATH, logoName)){
			File icon = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, logoName);
		    if(icon!=null){
		    	NetUtil.downloadFile(HOST_IMG+logoName, icon);
		    }
		}
		String darkLogoName = values.getAsString("appServerDarkLogoUrl");
		if(isInsideFolder(SDCARD_IMG_PATH, darkLogoName)){
		    File darkicon = SDCardUtil.createFile2SDCard(SDCARD_IMG_PATH, darkLogoName);
		    if(darkicon!=null){
		    	NetUtil.downloadFile(HOST_IMG+darkLogoName, darkicon);
			}
		}
	}
	
	/**
	 * Both paths are made canonical, and the target must lie below the folder. For example, folder
	 * "/sd/img/" with "a.png" passes, but "../x.png" becomes "/sd/x.png" and fails. An empty name
	 * resolves to the folder itself and also fails.
	 */
	private static boolean isInsideFolder(String folder, String name){
		if(folder == null || name == null){
			return false;
		}
		try {
			String basePath = new File(folder).getCanonicalPath();
			// The folder is joined to the name without a separator, so the folder string is
			// expected to end with one.
			String targetPath = new File(folder + name).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	
	public static String getLanguage(){
		// zh with country CN gives "zh-Hans", and any other zh gives "zh-Hant". ja gives "ja", and
		// every other language falls back to "en". For example, zh/TW gives "zh-Hant".
		return language.equals("zh")?("CN".equalsIgnoreCase(country)? "zh-Hans":"zh-Hant"):(language.equals("ja")?"ja":"en");
	}
	
	private SQLiteDatabase getSQLiteDatabase(){
		if(!SDCardUtil.checkFileExistAndNotEmpty(IoBo.DB_PATH, "apps201210.sqlite")){
			IoBo.copyDBFile2Mobile();
		}
		System.out.println("11111111111111");
		SQLiteDatabase db = SQLiteDatabase.openDatabase(IoBo.DB_PATH+"apps201210.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
		System.out.println("22222222222222");
		return db;
	}
	

}
