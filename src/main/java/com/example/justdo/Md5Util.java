/*
 * Returns the MD5 digest of a string as 32 uppercase hex characters, or null when hashing throws,
 * as it does for null input.
 */
package com.example.justdo;

import java.security.MessageDigest;

public class Md5Util {
	public static final String md5(String args) {
   String result= null;
   char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};  
   
   try {  
    byte[] strTemp = args.getBytes();  
    MessageDigest mdTemp = MessageDigest.getInstance("MD5");  
    mdTemp.update(strTemp);  
    byte[] md = mdTemp.digest();  
    int j = md.length;  
    char str[] = new char[j*2];  
    int k = 0;  
    for (int i = 0; i < j; i++) {  
     byte byte0 = md[i];  
     // The byte widens to a sign-extended int, so the mask is needed: byte 0xAB gives A from its
     // high nibble and B from its low one.
     str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
     str[k++] = hexDigits[byte0 & 0xf];    
    }  
    result = new String(str);  
   }catch(Exception e){  
    e.printStackTrace(); 
   }
 
		return result;
	}
}
