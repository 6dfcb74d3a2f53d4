/*
 * Writes log lines tagged with the calling class and suffixed with its method and source position,
 * but only while debug is true.
 */
package com.example.justdo;

import android.util.Log;

public class Logger {
	public static boolean debug = false;
	
	public static void log(int level, String msg){
		String[] infos = getCallerInfo();
		// Levels 1 to 5 map to verbose, debug, info, warn and error; other levels log nothing, yet
		// the stack is still walked on every call.
		switch(level){
		case 1:
			if(debug)
				Log.v(infos[0], msg+" : "+infos[1]+infos[2]);
			break;
		case 2:
			if(debug)
				Log.d(infos[0], msg+" : "+infos[1]+infos[2]);
			break;
		case 3:
			if(debug)
				Log.i(infos[0], msg+" : "+infos[1]+infos[2]);
			break;
		case 4:
			if(debug)
				Log.w(infos[0], msg+" : "+infos[1]+infos[2]);
			break;
		case 5:
			if(debug)
				Log.e(infos[0], msg+" : "+infos[1]+infos[2]);
		}
	}
	
	// class name, method name and source position of the caller of log()
	private static String[] getCallerInfo(){
		String[] results = {"", "", ""};
		
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		if(ste.length < 5){
			Log.e("MyLogger", "Stack is too shallow!!!");
		}else{
			// Keeps the text after the last dot, so "com.example.justdo.Foo" gives "Foo".
			results[0] = ste[4].getClassName().substring(
					ste[4].getClassName().lastIndexOf(".")+1);
			results[1] = ste[4].getMethodName()+"()";
			results[2] = " at ("+ste[4].getClassName()+".java:"+ste[4].getLineNumber()+")";
		}
		
		return results;
	}
}
