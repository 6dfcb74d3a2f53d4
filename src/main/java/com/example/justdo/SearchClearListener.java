/*
 * Clear button handler for the search page; it empties the search field and leaves the rest to the
 * field's text watcher.
 */
package com.example.justdo;

import android.view.View;
import android.widget.EditText;

class SearchClearListener implements View.OnClickListener {
	final RealLineSearchView searchView;
	SearchClearListener(RealLineSearchView searchView) {this.searchView = searchView;}
	@Override
	public void onClick(View v)
	{
		EditText et = (EditText)searchView.findViewById(R.id.search_text);
		// setText fires the SearchTextWatcher2 registered in the constructor.
		et.setText("");
	}
}
