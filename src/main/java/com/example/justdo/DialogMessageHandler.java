/*
 * Receives the worker's result message, passes its Boolean to the dialog task's onResult, and then
 * dismisses the dialog.
 */
package com.example.justdo;

import android.os.Handler;
import android.os.Message;

class DialogMessageHandler extends Handler{

	final WaitDialog dialog;
	
	DialogMessageHandler(WaitDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		dialog.task.onResult((Boolean)msg.obj);
		dialog.dismiss();
	}
	
}
