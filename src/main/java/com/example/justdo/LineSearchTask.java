/*
 * Loading task for a line search. execute looks up the line named in RealLineState for its area,
 * then fetches that line's station lists into the same shared state. Success needs both lookups to
 * return non-null. onResult then either opens the station page or shows a failure toast.
 */
package com.example.justdo;

import android.util.Log;

class LineSearchTask implements DialogCallback {
	final RealLineSearchView searchView;
	LineSearchTask(RealLineSearchView searchView) {this.searchView = searchView;}
	@Override
	public boolean execute()
	{
		LoadingIndicator.dismiss();
		 Log.d("justdo","in onBegin");
		boolean suc = false;
		RealLineState.currentLine = LineRequests.getLineInfoByName(RealLineState.direction,RealLineState.lineName);
		if (RealLineState.currentLine != null) {

				Log.d("justdo","in onBegin: get line detail");

				// The station lookup needs the lineId from the first lookup, so it runs only when
				// the line was found.
				RealLineState.stationLists = LineRequests.getLine(RealLineState.direction,RealLineState.currentLine.lineId);

                if (RealLineState.stationLists != null)
                       suc = true;
		}
		return suc;
	}
	
	@Override
	public void onResult(boolean suc) {

        Log.d("justdo","hi data coming");
		if (suc) {
			
			Log.d("justdo","hi data coming");

            // Each up and down stop name is logged by index; the station page reads these same
            // stationLists when it is shown.
            int cnt = RealLineState.stationLists.upStops.size();
            for(int i=0;i<cnt;i++) Log.d("justdo","line up i="+i + ":"+RealLineState.stationLists.upStops.get(i).stopName);

            cnt = RealLineState.stationLists.downStops.size();
             for(int i=0;i<cnt;i++) Log.d("justdo","line down i="+i + ":"+RealLineState.stationLists.downStops.get(i).stopName);

				((MainActivity)searchView.getContext()).switchPage(searchView.currentType, ViewType.RealLineStation);

		} else {
			searchView.showToast(R.string.fetch_real_line_info_failed);
		}
	}
}
