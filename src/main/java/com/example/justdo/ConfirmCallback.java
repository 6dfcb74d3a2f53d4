/*
 * Receives the user's choice of OK in a ConfirmDialog.
 */
package com.example.justdo;

public interface ConfirmCallback {
	void onConfirm();
}
