/*
 * Reports whether the device has an active network that is connected. It falls back to false, with
 * an error log, when the connectivity service is unavailable.
 */
package com.example.justdo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Network detection.
 */
public class NetworkUtil {
	public static boolean isNetworkConnected(Context context){
		boolean rst = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		if( connectivityManager != null ) {
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// A null active network means no connection at all, which also gives false.
			if( activeNetInfo != null && activeNetInfo.isConnected() ) 
				rst = true;
			else
				rst = false;
		}else {
			rst = false;
			Log.e("justdo","Can't get connectivitManager" );
		}		
			
		return rst;		
	}

}
