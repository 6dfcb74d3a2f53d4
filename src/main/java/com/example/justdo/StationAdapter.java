/*
 * Feeds a horizontal GridView with 2n+1 cells for n stations: even positions are road segments
 * that may carry a bus icon, and odd position 2k+1 shows station k with its name laid out
 * vertically. Station names live in a static list rebuilt by setStations. setBusPositions turns
 * stop distances into road-cell positions, setCurrentIndex marks the chosen station, and
 * scrollToIndex moves a scroll view to it.
 */
package com.example.justdo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationAdapter  extends BaseAdapter {
	
	
	/**
	 * Static, so every adapter instance and getCount read and overwrite the same list; buildItems
	 * clears it each time.
	 */
	public static List<String> stationNames=new ArrayList<String>();
	
	OnSelectListener listener=null;
	
	private Context context=null;

	
	/**
	 * Index of the station drawn as current; stations before and after it get different images,
	 * and -1 puts every station in the after group.
	 */
	private int currentIndex=-1;
	
	/**
	 * Height in pixels of every road cell, sized by buildItems to fit the longest name.
	 */
	private int roadCellHeight=0;
	
	private LayoutInflater inflater = null;
	
	/**
	 * Grid positions of road cells that show a bus; duplicates are kept, one per bus.
	 */
	private List<Integer> busPositions=new ArrayList<Integer>();
	
	public StationAdapter(Context context,List<String> stations,int itemWidthDp) {
		super();
		inflater = LayoutInflater.from(context);
		this.currentIndex=-1;
		this.context=context;
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity=(Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts dp to pixels: 32 dp at density 1.5 gives (int)(48 + 0.5) = 48 px.
		this.itemWidth=(int) ((itemWidthDp*dm.density) + 0.5f);
		this.buildItems(stations);
	}


	private int itemWidth=0;
	
	// Lays each name out vertically, one character per line, using the vertical forms of the lenticular brackets.
	private void buildItems(List<String> stations)
	{
		StringBuffer buffer=new StringBuffer();
		stationNames.clear();
		int nameLength=0;
		Log.d("justdo", "paramList.size="+stations.size());
		for(int i=0;i<stations.size();i++){
			String station= stations.get(i);
			buffer.setLength(0);
			for(int x=0;x<station.length();x++){
				// A newline before each character stacks the name one character per line, so the
				// text also begins with a newline.
				buffer.append('\n');
				if(station.charAt(x)=='【'){
					buffer.append((char)0xfe3b);
				}
				else if(station.charAt(x)=='】'){
					buffer.append((char)0xfe3c);
				}
				else{
					buffer.append(station.charAt(x));
				}
			}
			if(station.length()>nameLength){
				nameLength=station.length();
			}
			StationAdapter.stationNames.add(buffer.toString());
		}
		
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity=(Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Road height covers 16 dp per character of the longest name plus 60 dp: a longest name of
		// 5 at density 2 gives (80 + 60) * 2 + 1 = 281 px.
		this.roadCellHeight=(int) ((nameLength*16+44+16)*dm.density+1);
	}
	
	public int getItemWidth()
	{
		return this.itemWidth;
	}
	
	public void setCurrentIndex(int current){
		
		this.currentIndex=current;
		Log.d("justdo", "this.current="+this.currentIndex);
		this.notifyDataSetInvalidated();
	}
	
	public void scrollToIndex(HorizontalScrollView sv,int index)
	{
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity=(Activity) sv.getContext();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// Number of cells that fit on screen, minus one: 1080 px with 64 px cells gives 15. For
		// index 10 the first visible cell is 22 + 1 - 15 + 1 = 9, so the scroll lands at 9 * 64 =
		// 576 px with grid position 21 in view.
		int itemCount=dm.widthPixels/itemWidth-1;
		int firstCell=(index+1)*2+1-itemCount+1;
		int scrollX=firstCell*itemWidth;
		// Stations near the start give a negative offset, which is clamped to the left end.
		if(scrollX<0){
			scrollX=0;
		}
		
		sv.scrollTo(scrollX, 0);
		sv.invalidate();
	}
	
	public void setListener(OnSelectListener listener) {
		this.listener = listener;
	}
	
	public void setStations(List<String> stations) {
		this.buildItems(stations);
	}
	
	
	public void setBusPositions(List<Integer> positions){
		this.busPositions.clear();
		
		for(int i=0;i<positions.size();i++){
			// A bus d stops away lands on road cell (lineStop - d + 1) * 2: with lineStop 5, d = 1
			// gives 10, the road between cells 9 and 11, and d = 2 gives 8. The result is always
			// even; when d exceeds lineStop + 1 it is a negative position that matches no cell.
			int x=positions.get(i)-1;
			 int index = (RealLineState.lineStop-x)*2;
			
			this.busPositions.add(index);
		}
	
	}
	

	@Override
	public int getCount() {
		// One road cell before each station plus a closing one: 3 stations give 7 cells.
		int x=stationNames.size()*2+1;
		Log.d("justdo", "getCount return="+x);
		return x;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if (v == null) 
		{
			v = inflater.inflate(R.layout.real_line_item, null);
		}
		
		Log.d("justdo", "grid getView="+position);

		TextView desc=(TextView) v.findViewById(R.id.main_des);
		ImageView busImg=(ImageView) v.findViewById(R.id.bus_img);
		ImageView roadImg=(ImageView) v.findViewById(R.id.road_img);	
		ImageView stationImg=(ImageView) v.findViewById(R.id.station_img);	
		ImageView busNum=(ImageView) v.findViewById(R.id.bus_num);
		View changedView = v.findViewById(R.id.changed);
		// Bus icon and number start hidden because the view may be a recycled cell that showed
		// them.
		busImg.setVisibility(View.INVISIBLE);
		busNum.setVisibility(View.INVISIBLE);

		if(position%2==0){
			v.setEnabled(false);

			int k=Collections.frequency(this.busPositions, position);
			Log.d("justdo", "getview k="+k);
			if(k>0){
				busImg.setVisibility(View.VISIBLE);
			}
			
			desc.setVisibility(View.GONE);
			roadImg.setImageResource(R.drawable.real_road_bg);
			stationImg.setVisibility(View.GONE);
			
			
			DisplayMetrics dm = new DisplayMetrics();
			Activity activity=(Activity) parent.getContext();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			
			v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,roadCellHeight));
		}
		else{
			// Position 2k+1 maps back to station k: position 7 gives station 3.
			int index = (position-1)/2;
			v.setEnabled(true);
			// A recycled road cell drops its road image and height.
			roadImg.setImageDrawable(null);
			v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			// The station index becomes the cell id, which StationClickListener reads back.
			v.setId(index);
			if(this.busPositions.contains(position)){
				busImg.setVisibility(View.VISIBLE);
				busNum.setVisibility(View.INVISIBLE);
				roadImg.setImageResource(R.drawable.real_station_bg);
				desc.getPaint().setFakeBoldText(false);
				desc.setTextColor(Color.BLACK);
				stationImg.setVisibility(View.GONE);
			}
			desc.setVisibility(View.VISIBLE);			
			desc.setText(StationAdapter.stationNames.get(index));
			// The tap target is the changed child, not the cell itself, so selection comes through
			// StationClickListener.
			changedView.setOnClickListener(new StationClickListener(this));
			
			Log.d("justdo", "current="+this.currentIndex);
			// Equal to currentIndex draws the name bold and red with the current-station image;
			// greater uses the can-pass image, and smaller the plain station image.
			if(index>=this.currentIndex){
				if(index==this.currentIndex){			
					desc.getPaint().setFakeBoldText(true);
					desc.setTextColor(Color.RED);
					stationImg.setImageResource(R.drawable.real_curr_station);
					stationImg.setVisibility(View.VISIBLE);
				}
				else{
					desc.getPaint().setFakeBoldText(false);
					desc.setTextColor(Color.BLACK);
					stationImg.setImageResource(R.drawable.real_can_pass_station);
					stationImg.setVisibility(View.VISIBLE);
				}
			}										
			else{				
				desc.getPaint().setFakeBoldText(false);
				desc.setTextColor(Color.BLACK);
				stationImg.setImageResource(R.drawable.real_station_bg);
				stationImg.setVisibility(View.VISIBLE);
			}

			
		}

		return v;
	}

	
	

}
