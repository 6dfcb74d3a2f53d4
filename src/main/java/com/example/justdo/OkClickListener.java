/*
 * OK button handler for ConfirmDialog.
 */
package com.example.justdo;

import android.view.View;

class OkClickListener implements View.OnClickListener {
	final ConfirmDialog dialog;

	OkClickListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The dialog is closed first, so the callback runs with it already off screen.
		dialog.dismiss();
		dialog.callback.onConfirm();
	}
}
