package com.example.justdo;

class LineStationTask implements DialogCallback {
	final RealLineStationView stationView;
	LineStationTask(RealLineStationView stationView) {this.stationView = stationView;}
	@Override
	public boolean execute()
	{
		LoadingIndicator.dismiss();
		LineResult result = LineRequests.getLineTerminal(RealLineState.direction, RealLineState.getCurrentLineId(), 
									RealLineState.getCurrentStationName(), RealLineState.lineStop, RealLineState.isUpDirection());
		// Only PuXi lines fall back to getLineDetail when no terminal is returned; PuDong has no
		// fallback.
		if ((result.terminal == null) && (RealLineState.direction == LineDirection.PuXi)) {
			result = LineRequests.getLineDetail(RealLineState.getCurrentLineId(),
					RealLineState.getCurrentStationName(), RealLineState.lineStop, RealLineState.isUpDirection());
		} 
		RealLineState.lineInfo = result.detail;
		RealLineState.routeDetail = result.terminal;
		RealLineState.lineFlag = result.networkError;
		// Succeeds if either part is present. onResult switches page whatever the outcome.
		return (RealLineState.routeDetail != null || RealLineState.lineInfo != null);
	}
	
	@Override
	public void onResult(boolean suc) {
		((MainActivity)stationView.getContext()).switchPage(stationView.currentType, ViewType.RealLine);
	}
}
