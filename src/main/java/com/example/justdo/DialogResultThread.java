/*
 * Worker thread that runs the dialog task's execute off the caller's thread and sends the boxed
 * boolean result to the dialog's handler as the message object.
 */
package com.example.justdo;

import android.os.Message;
import android.util.Log;

class DialogResultThread extends Thread{
	final WaitDialog dialog;
	
	DialogResultThread(WaitDialog dialog){
		this.dialog = dialog;
	}
	
	public void run() { 
		Message msg = new Message();
		msg.obj = dialog.task.execute();
		dialog.handler.sendMessage(msg);
		Log.d("justdo","done ........");
	}       
}
