/*
 * Returns the MD5 of a string's default-charset bytes as 32 lowercase hex digits. A null input or
 * any hashing error is caught, and null is returned.
 */
package com.jalnotra.util;

import java.security.MessageDigest;

//md5加密
public final class Md5Util {
	private static final String[] strDigits ={"0", "1", "2", "3", "4", "5","6", "7", "8", "9","a", "b", "c", "d", "e", "f"};
	private static String toHexString(byte bytes[]){
	    StringBuffer stringbuffer = new StringBuffer();
	    for(int i = 0; i < bytes.length; i++){
	        // Java bytes are signed, so adding 256 maps -1 to 255, which splits into 15 and 15 and
	        // prints "ff".
	        int value = bytes[i];
	        if(value < 0)
	            value += 256;
	        int high = value / 16;
	        int low = value % 16;
	        stringbuffer.append(strDigits[high]).append(strDigits[low]);
	    }
	    return stringbuffer.toString(); 
	}
	public static String md5(String s)
	{
	  String result = null;
	  try
	  {
		result = new String(s);
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		result = Md5Util.toHexString(md5.digest(result.getBytes()));
	  }catch(Exception e){
		e.printStackTrace();
	  }
	  return result;
	}
}
