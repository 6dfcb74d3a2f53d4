/*
 * Search page for lines. Typing filters the line names held by LineDataStore into a result list,
 * and an empty field shows the saved history instead. Choosing a result or a history entry records
 * the target in RealLineState and starts LineSearchTask. The chosen name moves to the front of a
 * history list of at most 50 names, stored in SharedPreferences under the keys 0, 1 and so on. The
 * listener classes read historyList and searchResults by row index, so these lists must match what
 * the adapters show.
 */
package com.example.justdo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RealLineSearchView extends PanelView {
	/**
	 * Most recent first: index 0 is the newest entry and is stored under key 0.
	 */
	List<String> historyList = new ArrayList<String>();
	List<String> searchResults = new ArrayList<String>();
	private final int maxHistorySize = 50;
	private final String historyPrefsName = "real_line_history";
    View rootView;
	public RealLineSearchView(Context context)
	{
		super(context, ViewType.RealLineSearch, false, true);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(R.layout.real_line_search, this, true);
		// loadHistory must run before refreshHistoryView, which hides the history area when the
		// list is empty.
		loadHistory();
		refreshHistoryView();
        // LineDataStore holds the PuDong names and the PuXi display and actual names that
        // searchLines and openLine look up.
        LineDataStore.reload(context);
		findViewById(R.id.btn_back).setOnClickListener(new SearchBackListener(this));
		findViewById(R.id.search_clear).setOnClickListener(new SearchClearListener(this));
		findViewById(R.id.btn_close).setOnClickListener(new SearchCloseListener(this));
		findViewById(R.id.clean_history).setOnClickListener(new CleanHistoryListener(this));
		EditText searchTextArea = (EditText)findViewById(R.id.search_text);
		searchTextArea.addTextChangedListener(new SearchTextWatcher2(this));
	}

	/**
	 * Records the target in RealLineState, which clears the previous line's data, then runs
	 * LineSearchTask behind a wait dialog.
	 */
	private void openLineDetail(LineDirection direction,String lineKeyWord, String lineName)
	{
		RealLineState.setSearchTarget(direction,lineKeyWord,lineName);
		Log.d("justdo","in searchLineDetail");
		new WaitDialog(this.getContext(),new LineSearchTask(this)).showAndLoad();
	}

	/**
	 * Moves item to the front, removing an older copy first so no name appears twice. At the cap
	 * the last entry is dropped: with 50 names, removing index 49 leaves 49, and the insert makes
	 * 50 again. The whole list is then written back under keys 0 to size-1, after a clear so that
	 * no stale higher keys remain.
	 */
	void addToHistory(String item)
	{
		if (historyList.contains(item)) historyList.remove(item);
		
		if (historyList.size() < maxHistorySize)
			historyList.add(0, item);
		else
		{
			historyList.remove(maxHistorySize-1);
			historyList.add(0,item);
		}
		SharedPreferences sharedPreferences = this.getContext().getSharedPreferences(historyPrefsName, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		for (int i = 0; i < historyList.size(); ++i)
		{
			editor.putString(Integer.toString(i), historyList.get(i));
		}
		editor.commit();
	}

	/**
	 * Sets a fresh adapter over results and sends row taps to SearchResultClickListener, which
	 * reads searchResults at the same index.
	 */
	private void showSearchResults(List<String> results)
	{
        ListView lv = (ListView)findViewById(R.id.line_list);
        HistoryAdapter2 adapter = new HistoryAdapter2(this.getContext(),results);
        lv.setAdapter(adapter);

        adapter.setItemClickListener(new SearchResultClickListener(this));
	}
	
	void setHistoryVisible(boolean visible)
	{
		View historyArea = findViewById(R.id.his_list_layout);
		if (visible)
		{
			historyArea.setVisibility(VISIBLE);
		}
		else
		{
			historyArea.setVisibility(INVISIBLE);
			historyArea.setVisibility(GONE);
		}
	}
	
	/**
	 * The index comes from the history adapter's delete callback. Only the in-memory list changes
	 * here; storage is rewritten by addToHistory and clearHistoryStorage. The current adapter is
	 * notified instead of being replaced.
	 */
	void removeHistoryAt(int index)
	{
		historyList.remove(index);
		if (historyList.size() == 0)
		{
			this.setHistoryVisible(false);
		}
		else
		{
			this.setHistoryVisible(true);
			ListView lv = (ListView)findViewById(R.id.his_list);
			BaseAdapter adapter = (BaseAdapter)lv.getAdapter();
		    adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Collects each line name, PuDong names first and then PuXi display names, that contains
	 * input, grouped by the index where input starts. For example, input 12 puts 12A in group 0
	 * and 112 in group 1. Groups are appended in the order the HashMap iterates its keys, and
	 * names within a group keep their scan order.
	 */
	@SuppressLint("UseSparseArrays")
    void searchLines(String input) {
		searchResults.clear();
		Map<Integer,ArrayList<String>> searchHits = new HashMap<Integer, ArrayList<String>>(); 
		//first search in pd lines

        int pos;

	    Log.d("justdo","searchLine: " + input);
        Log.d("justdo","searchLine pd size: " + LineDataStore.pdLines.size());
        Log.d("justdo","searchLine px size: " + LineDataStore.pxNames.size());

		if (LineDataStore.pdLines.size() > 0) {
			for (int i = 0; i < LineDataStore.pdLines.size(); ++i) {
				pos = LineDataStore.pdLines.get(i).indexOf(input);
				if (pos != -1) {
                    Log.d("justdo","searchLine pd index " + pos + ":" + LineDataStore.pdLines.get(i));

					if (!searchHits.containsKey(pos)) {
						 searchHits.put(pos, new ArrayList<String>());
					}
					searchHits.get(pos).add(LineDataStore.pdLines.get(i));
				}
			}
		}

        if (LineDataStore.pxNames.size() > 0) {

            for (int i = 0; i < LineDataStore.pxNames.size(); ++i) {
                pos = LineDataStore.pxNames.get(i).indexOf(input);
                if (pos != -1) {
                    Log.d("justdo", "searchLine px index " + pos +":i=" + i + "  " + LineDataStore.pxNames.get(i));
                    if (!searchHits.containsKey(pos)) {
                        searchHits.put(pos, new ArrayList<String>());
                    }
                    searchHits.get(pos).add(LineDataStore.pxNames.get(i));
                }
            }
        }

        Set<Integer> poss = searchHits.keySet();

        Log.d("justdo","befor hasNext");

        for(Integer posInt : poss){
            ArrayList<String> results = searchHits.get(posInt);
            for(int i=0;i<results.size();i++)
            {
                searchResults.add(results.get(i));
                Log.d("justdo","hasNext" + results.get(i));
            }

        }
	}
	
	void setLineListVisible(boolean visible) {
		 View listArea = findViewById(R.id.line_list_layout);
		 if (visible)
			 listArea.setVisibility(VISIBLE);
		 else
			 listArea.setVisibility(GONE);
	}
	
	/**
	 * With no results, the no-result tip is shown and the list is hidden; otherwise the list gets
	 * a new adapter.
	 */
	void refreshResultView(boolean lazy)
	{
		int count = searchResults.size();
		TextView resultTipText = (TextView)findViewById(R.id.line_search_result);
		if (count == 0)
		{
			resultTipText.setVisibility(VISIBLE);
			setLineListVisible(false);
		}
		else
		{
			resultTipText.setVisibility(GONE);
			setLineListVisible(true);
            showSearchResults(searchResults);
		}
	}

    /**
     * Looks the name up first in the PuDong names, then in the PuXi display names. A PuXi hit
     * takes the entry at the same index of pxActuals as the name to query, while the display name
     * stays as the keyword. A name in neither list is opened as PuDong under its own name.
     */
    boolean openLine(String lineName)
    {
        LineDirection direction = LineDirection.PuDong;
        String lineActualName = lineName;
        int index = LineDataStore.pdLines.indexOf(lineName);
        if (index == -1) {
            index = LineDataStore.pxNames.indexOf(lineName);
            if (index != -1) {
                direction = LineDirection.PuXi;
                lineActualName = LineDataStore.pxActuals.get(index);
            }
        }


        openLineDetail(direction,lineName,lineActualName);
        return true;
    }
	
	/**
	 * Hides the keyboard before showing the dialog; ClearHistoryConfirmListener does the clearing
	 * on confirm.
	 */
	final void confirmClearHistory()
	{
		EditText et = (EditText)findViewById(R.id.search_text);
		hideKeyboard(et);
		ConfirmDialog dlg = new ConfirmDialog(this.getContext(), R.string.confirm_del_histroy, new ClearHistoryConfirmListener(this));
		dlg.show();
	}
	
	final void clearHistoryStorage()
	{
		SharedPreferences sharedPreferences = this.getContext().getSharedPreferences(historyPrefsName, Context.MODE_PRIVATE); 
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.commit();
	}
	
	private void clearSearchText()
	{
		EditText et = (EditText)findViewById(R.id.search_text);
		et.setText("");
	}
	
	/**
	 * Reads keys 0 up to the entry count minus one, matching how addToHistory writes them, so the
	 * newest-first order is restored.
	 */
	private void loadHistory()
	{
		SharedPreferences sharedPreferences = this.getContext().getSharedPreferences(historyPrefsName, Context.MODE_PRIVATE); 
		Map<String,?> items = sharedPreferences.getAll();
		int size = items.size();
		if (size == 0)
			historyList.clear();
		else
		{
			for (int i = 0; i < size; ++i)
				historyList.add((String)items.get(Integer.toString(i)));
		}
	}
	
	/**
	 * Always hides the result list. When there is history, a new adapter is built and wired for
	 * taps and deletes.
	 */
	final void refreshHistoryView()
	{
		setLineListVisible(false);
		if (historyList.size() == 0)
			setHistoryVisible(false);
		else
		{
			setHistoryVisible(true);
			ListView lv = (ListView)findViewById(R.id.his_list);
			HistoryAdapter adapter = new HistoryAdapter(this.getContext(),historyList);
			lv.setAdapter(adapter);
		    adapter.setListener(new HistoryItemClickListener2(this));
			adapter.setDeleteListener(new HistoryItemRemoveListener(this));
		}
	}

	/**
	 * Reads the current text. With text, it hides history, searches and shows results; with none,
	 * it hides the clear button and shows history.
	 */
	final void updateInputState()
    {
    	EditText searchEditor = (EditText)findViewById(R.id.search_text);
		View clearButton = findViewById(R.id.search_clear);
    	String str = searchEditor.getText().toString();
    	
    	searchResults.clear();
    	
    	Log.d("justdo","in updateInputState ");
		if (str.length() > 0) 
		{

            Log.d("justdo","in str length >0 true " + str);
            clearButton.setVisibility(VISIBLE);
			setHistoryVisible(false);
			searchLines(str);
			refreshResultView(false);

		} 
		else 
		{
			clearButton.setVisibility(GONE);
			this.refreshHistoryView();
		}
    }
	
	/**
	 * Each showing starts with an empty field, no result list and a rebuilt history.
	 */
	@Override
    public void showFor(ViewType currentType)
	{
	    super.showFor(currentType);
	    
	    clearSearchText();
	    setLineListVisible(false);
	    refreshHistoryView();
	}

}
