/*
 * Loading task for one chosen stop. execute fetches planned cars and live arrivals for the current
 * line, stop and direction into RealLineState, and reports success when either one is non-null.
 * onResult switches to the real-line page without checking that flag.
 */
package com.example.justdo;

class LineStationTask implements DialogCallback {
	final RealLineStationView stationView;
	LineStationTask(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public boolean execute()
	{
		LoadingIndicator.dismiss();
		LineResult result = LineRequests.getLineTerminal(RealLineState.direction, RealLineState.getCurrentLineId(), 
									RealLineState.getCurrentStopId(), RealLineState.lineStop, RealLineState.isUpDirection());
		// Only PuXi lines fall back to getLineDetail when no live arrivals are returned; PuDong has
		// no fallback.
		if ((result.liveArrivals == null) && (RealLineState.direction == LineDirection.PuXi)) {
			result = LineRequests.getLineDetail(RealLineState.getCurrentLineId(),
					RealLineState.getCurrentStopId(), RealLineState.lineStop, RealLineState.isUpDirection());
		} 
		// All three fields are overwritten, so results from a previously chosen stop do not carry
		// over.
		RealLineState.plannedCars = result.plannedCars;
		RealLineState.liveArrivals = result.liveArrivals;
		RealLineState.networkError = result.networkError;
		return (RealLineState.liveArrivals != null || RealLineState.plannedCars != null);
	}
	
	@Override
	public void onResult(boolean suc) {
		((MainActivity)stationView.getContext()).switchPage(stationView.currentType, ViewType.RealLine);
	}
}
