/*
 * Locates the app's private databases folder and copies bundled assets to storage.
 * copyDBFile2Mobile places the catalogue SQLite file where DataBaseBo opens it, and copyDir copies
 * one language's asset folder to a given path.
 */
package com.ralbetec.jalnoren.box.bo;

import android.content.Context;
import android.os.Environment;

import com.ralbetec.jalnoren.base.util.SDCardUtil;
import com.wiyun.engine.nodes.Director;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

public class IoBo extends BoxBo{
	
	/**
	 * This is read once, when the class is first loaded, so the Director must already hold a
	 * Context by then.
	 */
	public static final String PACKAGE_NAME = Director.getInstance().getContext().getPackageName();
	
	/**
	 * Environment.getDataDirectory() is normally "/data", so the result looks like
	 * "/data/data/<package>/databases/".
	 */
	public static final String DB_PATH = "/data"+Environment.getDataDirectory().getAbsolutePath()+"/"+PACKAGE_NAME+"/databases/";

	
	public static void copyDBFile2Mobile(){
		 Context context = Director.getInstance().getContext();
		 // The copy runs only when the file is missing or empty, so an existing database is never
		 // overwritten.
		 if(!SDCardUtil.checkFileExistAndNotEmpty(IoBo.DB_PATH, "apps201210.sqlite")){
			 SDCardUtil.createFile2SDCard(IoBo.DB_PATH, "apps201210.sqlite");
			 InputStream is = null;
			 OutputStream os = null;
		     try {
		    	 is = context.getAssets().open("commons/apps201210.sqlite");
				 os = new FileOutputStream(IoBo.DB_PATH+"apps201210.sqlite");
				 IOUtils.copy(is, os);
			 } catch (FileNotFoundException e) {
				e.printStackTrace();
			 } catch (IOException e) {
				e.printStackTrace();
				// A part copied would pass the not-empty check above and never be copied again.
				new File(IoBo.DB_PATH+"apps201210.sqlite").delete();
			 }finally{
				IOUtils.closeQuietly(os);
				IOUtils.closeQuietly(is);
			 }	
		}
	}
	
	public static void copyDir(Context con,String sdcardpath,String lan) throws IOException{
		String[] strs =con.getAssets().list("box/db/"+lan);
		// A null or empty asset listing copies nothing and raises no error.
		if(strs!=null &&strs.length>0){
			for(String fileName :strs){
				SDCardUtil.createFile2SDCard(sdcardpath+lan+"/", fileName);
				// Copies every asset under box/db/<lan> into sdcardpath/<lan>/. The streams are
				// closed either way, and any IOException propagates to the caller.
				try (InputStream is = con.getAssets().open("box/db/"+lan+"/"+fileName); OutputStream os = new FileOutputStream(sdcardpath+lan+"/"+fileName)) {
					IOUtils.copy(is, os);
				}
			}
		}
	}
		
	
}
