/*
 * Switches a loading area between a progress bar and an error box with a reload button. The child
 * views are looked up in onFinishInflate, so the show, hide and listener methods work only after
 * inflation.
 */
package com.example.justdo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class LoadStateView extends RelativeLayout {

	public LoadStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void showLoading() {
		errorBox.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Leaves the error box as it is; only showError and showLoading set both views.
	 */
	public void hideLoading() {
		progressBar.setVisibility(View.GONE);
	}
	
	public void showError() {
		errorBox.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected void onFinishInflate () {
		super.onFinishInflate();
		
		progressBar = (ProgressBar) findViewById(R.id.progBar);
    	errorBox = (LinearLayout) findViewById(R.id.downLoadErrMsgBox);
		errorText = (TextView) findViewById(R.id.downLoadErrText);
		reloadButton = (Button) findViewById(R.id.btnListLoadErr);
	}
	
	public void setOnReloadClickListener(OnClickListener listener) {
		reloadButton.setOnClickListener(listener);
	}
	
	LinearLayout errorBox;
	TextView errorText;
	Button reloadButton;
	ProgressBar progressBar;
	
}
