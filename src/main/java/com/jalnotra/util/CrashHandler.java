/*
 * Installs a process-wide handler for uncaught exceptions that writes a crash log before passing
 * the exception on. init must run first: it keeps the application context and the handler being
 * replaced, then registers the single shared instance. On a crash, uncaughtException starts a
 * LooperThread and fills deviceInfo with the app version and each readable android.os.Build field.
 * saveCrashLog then writes those key=value lines and the stack traces into crash/ on external
 * storage. After a one-second pause the exception goes to the replaced handler.
 */
package com.jalnotra.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//未捕获异常处理，保存crash日志
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly when the class loads; getInstance returns this same object every time.
	 */
	private static CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context mContext;
	/**
	 * Filled only during a crash and never cleared, so a later crash in the same process
	 * overwrites the same keys.
	 */
	private Map deviceInfo;
	private DateFormat dateFormat;
	
    /** 保证只有一个CrashHandler实例 */
    private CrashHandler()
    {
    	deviceInfo = new HashMap();
    	// The formatted time plus the raw millisecond count in each file name keep two crashes in
    	// the same second from sharing a name.
    	dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    }
    
    public static CrashHandler getInstance()
    {
        return instance;
    }
    
    private String saveCrashLog(Throwable ex){
    	StringBuffer sb = new StringBuffer();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // printStackTrace already prints the "Caused by" chain, so this loop adds each cause's
        // full trace again and causes appear twice in the log.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        // The device lines come first, in the map's iteration order, followed by the trace text.
        for (Object key : deviceInfo.keySet()) {
            sb.append(key).append("=").append(deviceInfo.get(key)).append("\n");
        }
        sb.append(result);
        String fileName;
        try
        {
        	long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            fileName = "crash-" + time + "-" + timestamp + ".log";
            // When storage is not mounted, nothing is written but the name is still returned;
            // null comes back only when an exception is thrown.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  
            {  
            	String path = Environment.getExternalStorageDirectory() + File.separator + "crash/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
                    fos.write(sb.toString().getBytes());
                }
            }
        }
        catch (Exception e)
        {
            AdUtils.logError("an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }
    
    private void collectDeviceInfo(Context ctx)
    {
        try{
        	PackageManager pm = ctx.getPackageManager();
            // If the package is not found, the version keys are left out of the log.
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if(pi != null)
            {
                String versionName = pi.versionName != null ? pi.versionName : "null";
                String versionCode = String.valueOf(pi.versionCode);
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        }catch(android.content.pm.PackageManager.NameNotFoundException ne){
        	AdUtils.logError("an error occured when collect package info", ne);
        }
        Field fields[] = android.os.Build.class.getDeclaredFields();
        for(int i = 0; i < fields.length; i++)
        {
        	Field field = fields[i];
            try{
            	field.setAccessible(true);
                // A null field value makes toString throw; the exception is logged, that key is
                // skipped and the loop goes on to the next field.
                deviceInfo.put(field.getName(), field.get(null).toString());
            }catch(Exception e){
            	AdUtils.logError("an error occured when collect crash info", e);
            }
        }
    }
    
    public void init(Context context){
    	// Storing the application context rather than the one passed in means the handler does not
    	// keep a reference to an Activity.
    	mContext = context.getApplicationContext();
        // Read before this instance is registered, so it holds the handler that was in place
        // before init.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
    public void uncaughtException(Thread thread, Throwable ex)
    {
        boolean logged = false;
        if(ex != null)
        {
            logged = true;
            (new LooperThread(this)).start();
            collectDeviceInfo(mContext);
            saveCrashLog(ex);
        }
        if(!logged && defaultHandler != null)
        {
            defaultHandler.uncaughtException(thread, ex);
        } else
        {
            try
            {
                // Pauses one second, then hands the exception to the handler saved by init.
                Thread.sleep(1000L);
            }
            catch(InterruptedException e)
            {
                AdUtils.logError("", e);
            }
            defaultHandler.uncaughtException(thread, ex);
        }
    }
    
}
