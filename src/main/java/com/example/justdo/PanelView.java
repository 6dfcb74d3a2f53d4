/*
 * A FrameLayout panel that shows and hides itself by visibility and moves between pages through
 * MainActivity.showPage. Its context must be a MainActivity. The keyboard helpers hide the soft
 * keyboard for a given EditText or for whichever one has focus.
 */
package com.example.justdo;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * One full-screen panel of MainActivity. currentType is the panel itself, secondaryType the panel
 * it was opened from, which switchTo returns to.
 */
public class PanelView extends FrameLayout {
	ViewType currentType;
	/**
	 * Starts as MainView, so switchTo goes back to the main view unless this is changed.
	 */
	ViewType secondaryType;

	public PanelView(Context context, ViewType type, boolean modal, boolean fullScreen) {
		super(context);
		currentType = type;
		secondaryType = ViewType.MainView;
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void showFor(ViewType fromType) {
		setVisibility(VISIBLE);
	}

	public void hide() {
		setVisibility(GONE);
	}

	/**
	 * The cast fails with a ClassCastException if the panel was built with any other Context than
	 * MainActivity.
	 */
	protected void switchTo() {
		((MainActivity) getContext()).showPage(currentType, secondaryType);
	}

	public void returnToMainView() {
		((MainActivity) getContext()).showPage(currentType, ViewType.MainView);
	}

	public void showToast(int resId) {
		Toast.makeText(getContext(), resId, Toast.LENGTH_SHORT).show();
	}

	public void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * findFocus only searches this panel's subtree, so if nothing there has focus, or the focused
	 * view is not an EditText, the keyboard is left alone.
	 */
	public void hideKeyboardIfFocused() {
		View focused = findFocus();
		if (focused instanceof EditText) {
			hideKeyboard((EditText) focused);
		}
	}
}
