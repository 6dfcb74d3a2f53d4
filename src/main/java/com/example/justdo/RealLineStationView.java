/*
 * Station page for the line held in RealLineState. showFor fills the header with the line's two
 * ends and its first and last times, then loads the up stops; the direction rows switch the list
 * between up and down stops. Choosing a stop stores it in RealLineState and runs LineStationTask
 * behind a wait dialog, which leads on to the real-line page. currentLine and stationLists must
 * already be set, as LineSearchTask sets them before switching here.
 */
package com.example.justdo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RealLineStationView extends PanelView {
	
	/**
	 * Inflates the layout into this view and wires the back, close and two direction buttons.
	 */
	public RealLineStationView(Context context)
	{
		super(context, ViewType.RealLineStation, false, true);
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.real_line_station, this, true);
		findViewById(R.id.btn_back).setOnClickListener(new StationBackListener(this));
		findViewById(R.id.btn_close).setOnClickListener(new StationCloseListener(this));
		findViewById(R.id.up_layout).setOnClickListener(new UpDirectionClickListener(this));
		findViewById(R.id.down_layout).setOnClickListener(new DownDirectionClickListener(this));
	}
	
	/**
	 * Rebuilds the station list for one direction. It flags the chosen row, copies each stop name
	 * in order, and sets a new adapter whose item taps reach selectStop through
	 * StationClickListener2.
	 */
	void loadStations(boolean upDirection)
	{
		List<BookInfo> stops;
		// The direction is recorded before anything else, because getCurrentStopId picks the
		// stop list with it.
		RealLineState.upDirection = upDirection;
		List<String> stations = new ArrayList<String>();
        View stationListLayout = findViewById(R.id.station_list_layout);

		stationListLayout.setVisibility(VISIBLE);
		
		if (upDirection)
		{
			findViewById(R.id.up_flag).setVisibility(VISIBLE);
			findViewById(R.id.down_flag).setVisibility(INVISIBLE);
			stops = RealLineState.stationLists.upStops;
		}
		else
		{
			findViewById(R.id.up_flag).setVisibility(INVISIBLE);
			findViewById(R.id.down_flag).setVisibility(VISIBLE);
			stops = RealLineState.stationLists.downStops;
		}
		

		final int count = stops.size();

		
		// With no stops, the list is emptied.
            for(int i=0;i<count;i++) {
                stations.add(stops.get(i).stopName);
            }
	        // A new adapter each time starts with no selected position.
	        ListView lv = (ListView)findViewById(R.id.station_list);

            StationListAdapter adapter = new StationListAdapter(this.getContext(),stations);
	        lv.setAdapter(adapter);
	        adapter.setItemListener(new StationClickListener2(this));
	}
	
	/**
	 * pos is the row index from the adapter, which is also the index into the current direction's
	 * stop list; for example, the third row gives 2.
	 */
	final void selectStop(int pos)
	{
		// lineStop must be set before LineStationTask runs; getCurrentStopId indexes the stop
		// list with it.
		RealLineState.lineStop = pos;
        Log.d("justdo","RealResult.lineStop="+pos);
		ListView lv = (ListView)findViewById(R.id.station_list);
		StationListAdapter adapter = (StationListAdapter)lv.getAdapter();
		adapter.setSelectedPosition(pos);
		new WaitDialog(getContext(), new LineStationTask(this)).showAndLoad();
	}
	
	@Override
    public void showFor(ViewType currentType)
    {
		super.showFor(currentType);
		TextView title = (TextView)findViewById(R.id.title);
		// The title shows the search keyword, which for a PuXi line is the display name rather
		// than the name sent in the lookup.
		title.setText(RealLineState.getSearchKeyword());
		TextView upDesc = (TextView)findViewById(R.id.up_desc);
		// The up row reads start to end; the down row below reverses the two ends.
		upDesc.setText(RealLineState.currentLine.startStop + " \u2192 " + RealLineState.currentLine.endStop);
		TextView upFirstTime = (TextView)findViewById(R.id.up_first_time);
		upFirstTime.setText(RealLineState.currentLine.startEarliestTime);
		TextView upLastTime = (TextView)findViewById(R.id.up_last_time);
		upLastTime.setText(RealLineState.currentLine.startLatestTime);
		
		// The down row is shown only when both end times are present; otherwise it is hidden.
		if (RealLineState.currentLine.endEarliestTime != null && RealLineState.currentLine.endLatestTime != null)
		{
			findViewById(R.id.down_view).setVisibility(VISIBLE);
			findViewById(R.id.down_layout).setVisibility(VISIBLE);
			TextView downDesc = (TextView)findViewById(R.id.down_desc);
			downDesc.setText(RealLineState.currentLine.endStop + " \u2192 " + RealLineState.currentLine.startStop);
			TextView downFirstTime = (TextView)findViewById(R.id.down_first_time);
			downFirstTime.setText(RealLineState.currentLine.endEarliestTime);
			TextView downLastTime = (TextView)findViewById(R.id.down_last_time);
			downLastTime.setText(RealLineState.currentLine.endLatestTime);
		}
		else
		{
			findViewById(R.id.down_view).setVisibility(GONE);
			findViewById(R.id.down_layout).setVisibility(GONE);
		}

		// Each showing starts on the up direction.
		loadStations(true);	
		
    }
}
