/*
 * Real-time panel for one bus line: it draws the line's stations in a scrollable grid, marks the
 * chosen stop and the buses heading to it, and fills text panels with arrival times or planned
 * departures. Line, stop and fetched results live in static RealLineState fields; this class
 * snapshots them into BusLineInfo queries and writes results back. showFor draws the panel and
 * starts a 15-second poll, and each tick runs a QueryThread whose result ResultHandler applies on
 * its own thread. Picking a station runs a one-off query through WaitDialog and LineQueryCallback,
 * and switchTo and the back button stop the poll.
 */
package com.example.justdo;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechSynthesizer;

import java.util.ArrayList;
import java.util.List;

public class RealLineLayout extends PanelView
{

    /**
     * Last constructed panel; PollRunnable ticks whichever panel this points to.
     */
    static RealLineLayout instance = null;
    /**
     * One shared runnable, so the removeCallbacks in stopPolling cancels every pending tick, while
     * each startPolling call adds another pending post.
     */
    private static Runnable pollTask = new PollRunnable();
    /**
     * Created when the class loads, so it is bound to the looper of the thread that first loads
     * this class.
     */
    static Handler handler = new Handler();
    /**
     * Static, and replaced by each constructor call.
     */
    public static SpeechSynthesizer speechSynthesizer = null;
    private StationAdapter stationAdapter;
    boolean showNearBus;
    /**
     * Receives QueryThread's completion messages; it is created in the constructor, so it handles
     * them on that thread's looper.
     */
    Handler resultHandler;
    /**
     * Query filled by the station-pick path in LineQueryCallback.
     */
    BusLineInfo lineQuery;
    /**
     * Query filled by each poll QueryThread and read by ResultHandler; each tick overwrites it.
     */
    BusLineInfo terminalQuery;
    /**
     * Counts network errors in a row on the poll path and wraps to 0 at 3; success, stale results,
     * showFor and startFetch all clear it.
     */
    int retryCount;
    private int pendingOffset;
    /**
     * Poll ticks since the last startPolling or startFetch, capped by tickElapsed.
     */
    private int pollTicks;
    private String cachedLine;
    private Vibrator vibrator;
    private MediaPlayer arrivalPlayer;

    public RealLineLayout(Context context)
    {
        super(context, ViewType.RealLine, false, true);
        stationAdapter = null;
        showNearBus = false;
        resultHandler = new ResultHandler(this);
        lineQuery = null;
        terminalQuery = null;
        retryCount = 0;
        pendingOffset = 0;
        pollTicks = 0;
        cachedLine = null;
        vibrator = null;
        // Speech engine that formatArrival uses to read out the arrival notice.
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, null);
       speechSynthesizer.setParameter("voice_name", "xiaoyan");
        speechSynthesizer.setParameter("speed", "80");
       speechSynthesizer.setParameter("volume", "100");
        
        Log.d("justdo","RealLineLayout................");
        ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.real_line, this, true);
        showNearBus = false;
        // PollRunnable reaches the panel only through this static.
        instance = this;
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_evaluate).setOnClickListener(new NoOpClickListener2(this));
        ((TextView)findViewById(R.id.near_bus)).setOnClickListener(new ToggleClickListener(this));
        ((TextView)findViewById(R.id.dir)).setOnClickListener(new NetworkCheckClickListener(this));
        ((TextView)findViewById(R.id.station)).setOnClickListener(new RequestClickListener(this));
        GridView gridview = (GridView)findViewById(R.id.station_list);
        Log.d("justdo","size="+StationAdapter.stationNames.size());
        // Starts empty with 32 dp cells and refreshView fills it; later code reaches the adapter
        // through the grid in getAdapter.
        stationAdapter = new StationAdapter(getContext(),new ArrayList<String>(),32);
        gridview.setAdapter(stationAdapter);
        stationAdapter.setListener(new StationPickListener(this));
    }

    /**
     * Builds a fixed prefix, the 1-based number i + 1, the vehicle and the time:
     * formatPlannedBus(2, car) numbers the car 3.
     */
    private String formatPlannedBus(int i, CarInfo carinfo)
    {
        return (new StringBuilder("\u8BA1\u5212\u53D1\u8F66")).append(i + 1).append(": ").append(carinfo.vehicle).append(" ").append(carinfo.time).toString();
    }

    // Builds the arrival text; when the bus is at most 105 seconds away it also plays a sound and speaks the notice.
    private String formatArrival(BusArrival busarrival)
    {
        String s = "";
        String result;
        // Picks one of three cases by eta in seconds: an hour or more gives hours and minutes, 105
        // or less triggers the arrival notice, and anything between gives rounded minutes.
        int hours = busarrival.eta / 3600;
        if(hours > 0)
        {
            s = (new StringBuilder(String.valueOf(s))).append("\u8FD8\u6709").append(busarrival.stopDis).append("\u7AD9,\u7EA6").toString();
            // eta 4000 gives hours 1 and minutes (4000 - 3600) / 60 = 6; eta 3600 gives 0 minutes
            // and only the hour part.
            int minutes = (busarrival.eta - hours * 3600) / 60;
            if(minutes > 0)
            {
                result = (new StringBuilder(String.valueOf(s))).append(hours).append("\u5C0F\u65F6").append(minutes).append("\u5206").toString();
            } else
            {
                result = (new StringBuilder(String.valueOf(s))).append(hours).append("\u5C0F\u65F6").toString();
            }
        } else
        if(busarrival.eta <= 105)
        {
            // Reached for any eta up to 105 seconds, zero and negative included. The sound and
            // speech repeat on every call, including each panel refresh, through one player.
            if (arrivalPlayer == null)
                arrivalPlayer = MediaPlayer.create(getContext(), R.raw.test);
            arrivalPlayer.start();
            
            s = (new StringBuilder(String.valueOf(s))).append("\u5373\u5C06\u5230\u7AD9,\u8BF7\u51C6\u5907\u4E0A\u8F66\u3002\u4E0A\u6D77\u516C\u4EA4\u5728\u7EBF\uff0c\u4E3A\u60A8\u64AD\u62A5").toString();
            // The spoken and returned text starts with the line name from RealLineState.
            result = (new StringBuilder(String.valueOf(RealLineState.getLineName()))).append("\u8DEF").append(",").append(s).toString();
             speechSynthesizer.startSpeaking(result, null);
            
        } else
        {
            int minutes = busarrival.eta / 60;
            // Rounds up only when more than 45 seconds are left over: eta 170 is 2 min 50 s and
            // shows 3, while eta 150 shows 2.
            if(busarrival.eta - minutes * 60 > 45)
            {
                minutes++;
            }
            result = (new StringBuilder(String.valueOf(s))).append("\u8FD8\u6709").append(busarrival.stopDis).append("\u7AD9,\u7EA6").append(minutes).append("\u5206\u949F").toString();
        }
        return result;
    }

    /**
     * Rebuilds the station cells from the given names and resizes the grid to one row exactly
     * cellCount * cellWidth wide.
     */
    private void refreshStations(List<String> list)
    {
        GridView gridview;
        gridview = (GridView)findViewById(R.id.station_list);
        StationAdapter stationadapter = getAdapter();
        // Must run before getCount below, so that the width counts the new names.
        stationadapter.setStations(list);
        Log.d("justdo", "\u5237\u65b0\u5217\u8868");
        stationadapter.notifyDataSetChanged();
        int cellCount = stationadapter.getCount();
        int cellWidth = stationadapter.getItemWidth();
        int lineWidth=cellWidth * cellCount;
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity=(Activity) this.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A row narrower than the screen is centered: 11 cells of 64 px make 704 px, which on a
        // 1080 px screen gets a left margin of (1080 - 704) / 2 = 188.
        if(lineWidth<dm.widthPixels){
        	layoutparams.leftMargin=(dm.widthPixels-lineWidth)/2;
        }

        gridview.setLayoutParams(layoutparams);
        gridview.setColumnWidth(cellWidth);
        // NO_STRETCH keeps every column at exactly itemWidth.
        gridview.setStretchMode(GridView.NO_STRETCH);
        // All cells go in a single row.
        gridview.setNumColumns(cellCount);
        gridview.setHorizontalSpacing(0);
    }

    /**
     * flag is not read; scrollToCurrent decides whether to scroll to the current station.
     */
    void refreshView(boolean flag, boolean scrollToCurrent)
    {
        TextView dirText;
        TextView stationText;
        List<BookInfo> stops;
        String route;
        String stationName;
        List<String> names;
        dirText = (TextView)findViewById(R.id.dir);
        stationText = (TextView)findViewById(R.id.station);
	    names=new ArrayList<String>();

        // The up direction shows the route as endStop → startStop and draws upStops; otherwise it
        // shows startStop → endStop with downStops.
        if(RealLineState.isUpDirection()) {
            route = (new StringBuilder(String.valueOf(RealLineState.currentLine.endStop))).append(" \u2192 ").append(RealLineState.currentLine.startStop).toString();
	        stops=RealLineState.stationLists.upStops;
        }	else{
	        route = (new StringBuilder(String.valueOf(RealLineState.currentLine.startStop))).append(" \u2192 ").append(RealLineState.currentLine.endStop).toString();
	        stops=RealLineState.stationLists.downStops;
        }
        
        if(RealLineState.isUpDirection()) {
	        // RealLineState.lineStop must be a valid index into the chosen stop list, or get
	        // throws.
	        stationName = RealLineState.stationLists.upStops.get(RealLineState.lineStop).stopName;
        }else{
	        stationName = RealLineState.stationLists.downStops.get(RealLineState.lineStop).stopName;
        }


        dirText.setText(route);
        stationText.setText(stationName);
	    // Updates the arrival text before the grid is rebuilt.
	    updateNearBusPanels();
        	    
        if(stops.size()>0){
        	for(int i=0;i<stops.size();i++){
        			names.add(stops.get(i).stopName);
        	}
        }
       
       List<Integer> positions=new ArrayList<Integer>();
       if(RealLineState.liveArrivals!=null){
    	   List<BusArrival> arrivals=RealLineState.liveArrivals.arrivals;
    	   for(int x=0;x<arrivals.size();x++){
    		   // Only the stop distance of each arrival is passed; StationAdapter turns it into a
    		   // road-cell position relative to lineStop.
    		   positions.add(arrivals.get(x).stopDis);
    	   }
       }
       
       stationAdapter.setBusPositions(positions);
       
       
       Log.d("justdo","我的站点"+RealLineState.lineStop);
       // The current index and bus positions are set before refreshStations, so the rebuilt cells
       // draw them.
       stationAdapter.setCurrentIndex(RealLineState.lineStop);
       if(scrollToCurrent){
    	   stationAdapter.scrollToIndex((HorizontalScrollView)findViewById(R.id.grid_scroll),RealLineState.lineStop);
       }

        Log.d("justdo","站点数量:"+names.size());
        refreshStations(names);
    }
    

    /**
     * Makes blocking network calls and fills the query object: the network-error flag, the planned
     * departures and the live arrivals.
     */
    boolean queryTerminal(BusLineInfo buslineinfo)
    {
        LineResult lineresult = LineRequests.getLineTerminal(buslineinfo.direction, buslineinfo.lineId, buslineinfo.stopId, buslineinfo.index, buslineinfo.upDirection);
        // Only for the PuXi direction do missing live arrivals fall back to the planned departures
        // request.
        if(lineresult.liveArrivals == null && RealLineState.direction == LineDirection.PuXi)
        {
            lineresult = LineRequests.getLineDetail(RealLineState.getCurrentLineId(), RealLineState.getCurrentStopId(), RealLineState.lineStop, RealLineState.isUpDirection());
        }
        // Results are copied into the query object, not into RealLineState; the caller decides
        // whether to apply them.
        buslineinfo.plannedCars = lineresult.plannedCars;
        buslineinfo.liveArrivals = lineresult.liveArrivals;
        buslineinfo.networkError = lineresult.networkError;
        // True when either list came back, even if the other is null; a network error with no data
        // gives false.
        return buslineinfo.liveArrivals != null || buslineinfo.plannedCars != null;
    }

    private String formatNearBus(BusArrival busarrival)
    {
        return formatArrival(busarrival);
    }

    private void setCurrentStation(int i)
    {
        RealLineState.lineStop = i;
    }

    // Checks that a finished query still belongs to the line and station being shown.
    boolean matchesQuery(BusLineInfo buslineinfo)
    {
        // Direction, line id, stop id and up flag must all match; the stop index is not compared.
        return RealLineState.direction == buslineinfo.direction && RealLineState.getCurrentLineId().compareTo(buslineinfo.lineId) == 0 && RealLineState.getCurrentStopId().compareTo(buslineinfo.stopId) == 0 && RealLineState.isUpDirection() == buslineinfo.upDirection;
    }

    /**
     * Entry point for a station pick: it records the station as the current stop, then runs a
     * one-off query behind a wait dialog.
     */
    final void fetchRealStation(int i)
    {
        Log.d("justdo","fetchRealStationfetchRealStation="+i);
        setCurrentStation(i);
        startFetch();
    }

    private StationAdapter getAdapter()
    {
        return (StationAdapter)((GridView)findViewById(R.id.station_list)).getAdapter();
    }
    

    final BusLineInfo getTerminalInfo()
    {
        // Returns a fresh object on each call, so a running query keeps the values from when it
        // started even if RealLineState changes.
        BusLineInfo buslineinfo = new BusLineInfo(this);
        buslineinfo.direction = RealLineState.direction;
        buslineinfo.lineId = RealLineState.getCurrentLineId();
        buslineinfo.stopId = RealLineState.getCurrentStopId();
        buslineinfo.index = RealLineState.lineStop;
        buslineinfo.upDirection = RealLineState.isUpDirection();
        return buslineinfo;
    }

    private void startFetch()
    {
        // Resets the tick budget, cached line and error count before the new query; polling itself
        // is not restarted here.
        pollTicks = 0;
        cachedLine = null;
        retryCount = 0;
        (new WaitDialog(getContext(), new LineQueryCallback(this))).showAndLoad();
    }

    final void onIdle()
    {
    }

    /**
     * Same panel logic as the second half of updateNearBusPanels, without touching the main
     * near_bus text.
     */
    final void refreshNearBusPanels()
    {
       List <CarInfo> cars=null;
       List <BusArrival> arrivals=null;
       
       // Live arrivals take priority; planned cars are used only when there are no live arrivals.
       if (RealLineState.liveArrivals == null) {
           if (RealLineState.plannedCars != null) {
        	   Log.d("justdo", "RealResult.lineVehicle ="+RealLineState.plannedCars.cars.size());
        	   cars=RealLineState.plannedCars.cars;
           } 
       }else{
    	   Log.d("justdo", "RRealResult.lineTerminal ="+RealLineState.liveArrivals.arrivals.size());
    	   arrivals=RealLineState.liveArrivals.arrivals;
       }
       // All four extra views start hidden, so stale entries from a previous refresh do not stay
       // visible.
       findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
       findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
       findViewById(R.id.near_bus_0_view).setVisibility(View.GONE);
        findViewById(R.id.near_bus_0_layout).setVisibility(View.GONE);
       if (showNearBus) {
    		 if(arrivals==null){
    			 if(cars!=null){
    				// Planned cars fill panel 1 from three cars on and panel 0 from two; car 0 is
    				// left to the main text.
    				if(cars.size()>2){
    			        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    				        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    				        ((TextView)findViewById(R.id.near_bus_1)).setText(formatPlannedBus(2, cars.get(2)));  
    				 }
    				 if (cars.size() > 1) {
    		               findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    				       findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    				       ((TextView)findViewById(R.id.near_bus_0)).setText(formatPlannedBus(1, cars.get(1)));  
    		           }		 
    			 }
    		 }else{
    			 // Arrivals fill the panels from two entries on: entry 1 goes to panel 0 and entry
    			 // 2 to panel 1.
    			 if(arrivals.size()>=3){
    		        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    			        ((TextView)findViewById(R.id.near_bus_1)).setText(formatArrival(arrivals.get(2)));  
    			        ((TextView)findViewById(R.id.near_bus_0)).setText(formatArrival(arrivals.get(1)));    			 
    			 }
    			 
    			 if(arrivals.size()==2){
	        		findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
				    findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
	        		findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
	  		        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
	  		        ((TextView)findViewById(R.id.near_bus_0)).setText(formatArrival(arrivals.get(1)));  
    			 }
    		 }
       }
    }
    
    
    /**
     * Writes the first arrival, or with no live data the first planned car, into the main near_bus
     * text, then lays out the two extra panels as refreshNearBusPanels does.
     */
    private void updateNearBusPanels()
    {
       List <CarInfo> cars=null;
       List <BusArrival> arrivals=null;
       
       if (RealLineState.liveArrivals == null) {
           if (RealLineState.plannedCars != null) {
        	   Log.d("justdo", "RealResult.lineVehicle ="+RealLineState.plannedCars.cars.size());
        	   cars=RealLineState.plannedCars.cars;
           } 
       }else{
    	   Log.d("justdo", "RRealResult.lineTerminal ="+RealLineState.liveArrivals.arrivals.size());
    	   arrivals=RealLineState.liveArrivals.arrivals;
       }
       
       // When neither list has entries, the previous text stays in place.
       if ((arrivals!=null)&&(arrivals.size()>0)) {
               ((TextView) findViewById(R.id.near_bus)).setText(formatNearBus(arrivals.get(0)));
        } else if (cars != null && cars.size() > 0) {
           ((TextView) findViewById(R.id.near_bus)).setText(formatPlannedBus(0, cars.get(0)));
        }
       
       findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
       findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
       findViewById(R.id.near_bus_0_view).setVisibility(View.GONE);
        findViewById(R.id.near_bus_0_layout).setVisibility(View.GONE);
       // Extra panels appear only while showNearBus is set, which the near_bus click listener
       // toggles.
       if (showNearBus) {
    		 if(arrivals==null){
    			 if(cars!=null){
    				if(cars.size()>2){
    			        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    				        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    				        ((TextView)findViewById(R.id.near_bus_1)).setText(formatPlannedBus(2, cars.get(2)));  
    				 }
    				 if (cars.size() > 1) {
    		               findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    				       findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    				       ((TextView)findViewById(R.id.near_bus_0)).setText(formatPlannedBus(1, cars.get(1)));  
    		           }		 
    			 }
    		 }else{
    			 if(arrivals.size()>=3){
    		        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    			        ((TextView)findViewById(R.id.near_bus_1)).setText(formatArrival(arrivals.get(2)));  
    			        ((TextView)findViewById(R.id.near_bus_0)).setText(formatArrival(arrivals.get(1)));    			 
    			 }
    			 
    			 if(arrivals.size()==2){
	        		findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
				    findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
	        		findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
	  		        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
	  		        ((TextView)findViewById(R.id.near_bus_0)).setText(formatArrival(arrivals.get(1)));  
    			 }
    		 }
       }
    }

    // Polls for fresh arrival data every 15 seconds.
    private void startPolling()
    {
        pollTicks = 0;
        // The first tick comes 15 seconds after showing, and the runnable reposts itself after
        // that.
        handler.postDelayed(pollTask, 15000L);
    }

    final void stopPolling()
    {
        handler.removeCallbacks(pollTask);
    }

    /**
     * pollTicks counts poll ticks. 3600 ticks at 15 s stop querying after 15
     * hours, and ticks continue without querying.
     */
    final void tickElapsed()
    {
        if(pollTicks < 3600)
        {
            // Each tick starts a new thread without waiting for the previous one to finish.
            pollTicks++;
            (new QueryThread(this)).start();
        }
    }

    private void setNearIcon(Boolean boolean1)
    {
        TextView textview = (TextView)findViewById(R.id.near_bus);
        Resources resources = getResources();
        int i;
        if(boolean1.booleanValue())
        {
            i = R.drawable.abc_ab_share_pack_holo_light;
        } else
        {
            i = R.drawable.abc_ab_share_pack_holo_light;
        }
        Drawable drawable = resources.getDrawable(i);
        // setCompoundDrawables needs bounds already set, so the drawable is sized to its minimum
        // dimensions.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textview.setCompoundDrawables(null, null, drawable, null);
    }

    public void showFor(ViewType viewtype)
    {
        super.showFor(viewtype);
        // Clears per-line state before the first draw.
        cachedLine = null;
        retryCount = 0;
        ((TextView)findViewById(R.id.title)).setText(RealLineState.getSearchKeyword());
        // Scrolls the grid to the current station on entry.
        refreshView(true, true);
        startPolling();
    }

    protected void switchTo()
    {
        super.switchTo();
        // Stops the poll whenever the panel is left, not only through the back button.
        stopPolling();
    }

}
