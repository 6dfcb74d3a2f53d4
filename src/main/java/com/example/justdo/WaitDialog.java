package com.example.justdo;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Modal wait dialog: runs task.execute() on a DialogResultThread while it is shown, then
 * DialogMessageHandler hands the result to task.onResult on the UI thread and dismisses it.
 */
public class WaitDialog extends Dialog {
	final DialogCallback task;
	final DialogMessageHandler handler;

	public WaitDialog(Context context, DialogCallback task) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.task = task;
		handler = new DialogMessageHandler(this);
		setCancelable(false);
		setContentView(new ProgressBar(context));
	}

	public void showAndLoad() {
		show();
		new DialogResultThread(this).start();
	}
}
