/*
 * Modal dialog that shows a title from a string resource and OK and Cancel buttons; OK dismisses
 * it and then calls the stored callback, Cancel only dismisses it.
 */
package com.example.justdo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class ConfirmDialog extends Dialog {
    
	ConfirmCallback callback = null;
	public ConfirmDialog(Context context, int resId, final ConfirmCallback callback) {
		super(context, R.style.CommDialog);
		this.callback = callback;
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.confirm_dialog);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(resId);
		View view;
		view = findViewById(R.id.btn_ok);
		view.setOnClickListener(new OkClickListener(this));

		view = findViewById(R.id.btn_cancel);
		view.setOnClickListener(new CancelClickListener(this));
	}
}
