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

/**
 * Real-time view of one bus line: the station strip, the direction and the next buses, refreshed
 * by a poll every 15 seconds while shown.
 */
public class RealLineLayout extends PanelView
{

    /**
     * Holds the newest instance; PollRunnable reaches the layout only through this field.
     */
    static RealLineLayout instance = null;
    private static Runnable pollTask = new PollRunnable();
    /**
     * Created at class load, so it posts to the looper of the thread that first loads this class.
     */
    static Handler handler = new Handler();
    /**
     * Static and replaced by each new instance.
     */
    public static SpeechSynthesizer speechSynthesizer = null;
    private StationAdapter stationAdapter;
    boolean showNearBus;
    Handler resultHandler;
    BusLineInfo lineQuery;
    BusLineInfo terminalQuery;
    int retryCount;
    private int pendingOffset;
    private int elapsedSeconds;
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
        elapsedSeconds = 0;
        cachedLine = null;
        vibrator = null;
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, null);
       speechSynthesizer.setParameter("voice_name", "xiaoyan");
        speechSynthesizer.setParameter("speed", "80");
       speechSynthesizer.setParameter("volume", "100");
        
        Log.d("justdo","RealLineLayout................");
        ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.real_line, this, true);
        showNearBus = false;
        instance = this;
        vibrator = (Vibrator)context.getSystemService("vibrator");
        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
        findViewById(R.id.btn_evaluate).setOnClickListener(new NoOpClickListener2(this));
        ((TextView)findViewById(R.id.near_bus)).setOnClickListener(new ToggleClickListener(this));
        ((TextView)findViewById(R.id.dir)).setOnClickListener(new NetworkCheckClickListener(this));
        ((TextView)findViewById(R.id.station)).setOnClickListener(new RequestClickListener(this));
        GridView gridview = (GridView)findViewById(R.id.station_list);
        Log.d("justdo","size="+StationAdapter.stationNames.size());
        // Starts empty with 32 dp cells; the names arrive through refreshStations.
        stationAdapter = new StationAdapter(getContext(),new ArrayList<String>(),32);
        gridview.setAdapter(stationAdapter);
        stationAdapter.setListener(new StationPickListener(this));
    }

    /**
     * The index is zero-based and is shown plus one.
     */
    private String formatPlannedBus(int i, CarInfo carinfo)
    {
        return (new StringBuilder("\u8BA1\u5212\u53D1\u8F66")).append(i + 1).append(": ").append(carinfo.vehicle).append(" ").append(carinfo.time).toString();
    }

    // Builds the arrival text; when the bus is at most 105 seconds away it also plays a sound and speaks the notice.
    private String formatArrival(BusArrival busarrival)
    {
        String s1 = busarrival.terminal;
        String s = "";
        String result;
        // eta is in seconds: 3900 gives one hour and (3900 − 3600) / 60 = 5 minutes.
        int i = busarrival.eta / 3600;
        if(i > 0)
        {
            s = (new StringBuilder(String.valueOf(s))).append("\u8FD8\u6709").append(busarrival.stopDis).append("\u7AD9,\u7EA6").toString();
            int j = (busarrival.eta - i * 3600) / 60;
            if(j > 0)
            {
                result = (new StringBuilder(String.valueOf(s))).append(i).append("\u5C0F\u65F6").append(j).append("\u5206").toString();
            } else
            {
                result = (new StringBuilder(String.valueOf(s))).append(i).append("\u5C0F\u65F6").toString();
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
            result = (new StringBuilder(String.valueOf(RealLineState.getLineName()))).append("\u8DEF").append(",").append(s).toString();
             speechSynthesizer.startSpeaking(result, null);
            
        } else
        {
            // Whole minutes, rounded up only when more than 45 seconds remain: 590 gives 10, 580
            // gives 9.
            int k = busarrival.eta / 60;
            if(busarrival.eta - k * 60 > 45)
            {
                k++;
            }
            result = (new StringBuilder(String.valueOf(s))).append("\u8FD8\u6709").append(busarrival.stopDis).append("\u7AD9,\u7EA6").append(k).append("\u5206\u949F").toString();
        }
        return result;
    }

    /**
     * Static bridge that lets the helper classes call the private refreshView.
     */
    static void access$1900(RealLineLayout reallinelayout, boolean flag, boolean flag1)
    {
            reallinelayout.refreshView(flag, flag1);
    }

    private void refreshStations(List<String> list)
    {
        GridView gridview;
        gridview = (GridView)findViewById(R.id.station_list);
        StationAdapter stationadapter = getAdapter();
        stationadapter.setStations(list);
        Log.d("justdo", "\u5237\u65b0\u5217\u8868");
        stationadapter.notifyDataSetChanged();
        int i = stationadapter.getCount();
        int j = stationadapter.getItemWidth();
        // One column per cell, so all cells stay in one row inside the horizontal scroll view.
        int lineWidth=j * i;
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity=(Activity) this.getContext();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(lineWidth, -2);
        // Centres a strip narrower than the screen: 7 cells of 64 px on a 720 px screen leave a
        // margin of (720 − 448) / 2 = 136 px.
        if(lineWidth<dm.widthPixels){
        	layoutparams.leftMargin=(dm.widthPixels-lineWidth)/2;
        }

        gridview.setLayoutParams(layoutparams);
        gridview.setColumnWidth(j);
        // 0 is NO_STRETCH, which keeps every column at exactly itemWidth.
        gridview.setStretchMode(0);
        gridview.setNumColumns(i);
        gridview.setHorizontalSpacing(0);
    }

    /**
     * flag is not read; flag1 decides whether to scroll to the current station.
     */
    private void refreshView(boolean flag, boolean flag1)
    {
        TextView textview;
        TextView textview1;
        List<BookInfo> list;
        String s;
        String stationName;
        List<String> obj;
        textview = (TextView)findViewById(R.id.dir);
        textview1 = (TextView)findViewById(R.id.station);
	    obj=new ArrayList<String>();

        // The up direction shows the line from its end station to its start station.
        if(RealLineState.isUpDirection()) {
            s = (new StringBuilder(String.valueOf(RealLineState.currentLine.endStop))).append(" \u2192 ").append(RealLineState.currentLine.startStop).toString();
	        list=RealLineState.stationLists.upStops;
        }	else{
	        s = (new StringBuilder(String.valueOf(RealLineState.currentLine.startStop))).append(" \u2192 ").append(RealLineState.currentLine.endStop).toString();
	        list=RealLineState.stationLists.downStops;
        }
        
        if(RealLineState.isUpDirection()) {
	        // lineStop must be a valid index into the station list of the current direction.
	        stationName = RealLineState.stationLists.upStops.get(RealLineState.lineStop).stopName;
        }else{
	        stationName = RealLineState.stationLists.downStops.get(RealLineState.lineStop).stopName;
        }


        textview.setText(s);
        textview1.setText(stationName);
	    updateNearBusPanels();
        	    
        if(list.size()>0){
        	for(int i=0;i<list.size();i++){
        			obj.add(list.get(i).stopName);
        	}
        }
       
       // Only live arrivals place bus icons; planned vehicles never do.
       List<Integer> positions=new ArrayList<Integer>();
       if(RealLineState.liveArrivals!=null){
    	   List<BusArrival> list1=RealLineState.liveArrivals.arrivals;
    	   for(int x=0;x<list1.size();x++){
    		   positions.add(Integer.valueOf(list1.get(x).stopDis));
    	   }
       }
       
       // Bus positions and the current index are set before refreshStations rebuilds the names and
       // the layout.
       stationAdapter.setBusPositions(positions);
       
       
       Log.d("justdo","我的站点"+RealLineState.lineStop);
       stationAdapter.setCurrentIndex(RealLineState.lineStop);
       if(flag1){
    	   stationAdapter.scrollToIndex((HorizontalScrollView)findViewById(R.id.grid_scroll),RealLineState.lineStop);
       }

        Log.d("justdo","站点数量:"+obj.size());
        refreshStations(obj);
    }
    

    /**
     * Static bridge to the private matchesQuery.
     */
    static boolean access$2000(RealLineLayout reallinelayout, BusLineInfo buslineinfo)
    {
        return reallinelayout.matchesQuery(buslineinfo);
    }

    /**
     * Makes blocking network calls and fills the query object: the network-error flag, the planned
     * departures and the live arrivals.
     */
    private boolean queryTerminal(BusLineInfo buslineinfo)
    {
        String s = buslineinfo.lineId;
        String s1 = buslineinfo.stopId;
        LineResult lineresult = LineRequests.getLineTerminal(buslineinfo.direction, s, s1, buslineinfo.index, buslineinfo.upDirection);
        // Only for the PuXi direction do missing live arrivals fall back to the planned departures
        // request.
        if(lineresult.liveArrivals == null && RealLineState.direction == LineDirection.PuXi)
        {
            lineresult = LineRequests.getLineDetail(RealLineState.getCurrentLineId(), RealLineState.getCurrentStopId(), RealLineState.lineStop, RealLineState.isUpDirection());
        }
        buslineinfo.plannedCars = lineresult.plannedCars;
        buslineinfo.liveArrivals = lineresult.liveArrivals;
        buslineinfo.networkError = lineresult.networkError;
        // True when either result came back.
        return buslineinfo.liveArrivals != null || buslineinfo.plannedCars != null;
    }

    private String formatNearBus(BusArrival busarrival)
    {
        String s = busarrival.terminal;
        return formatArrival(busarrival);
    }

    private void setCurrentStation(int i)
    {
        RealLineState.lineStop = i;
    }

    // Checks that a finished query still belongs to the line and station being shown.
    private boolean matchesQuery(BusLineInfo buslineinfo)
    {
        // Compares every field that getTerminalInfo fills except the stop index.
        return RealLineState.direction == buslineinfo.direction && RealLineState.getCurrentLineId().compareTo(buslineinfo.lineId) == 0 && RealLineState.getCurrentStopId().compareTo(buslineinfo.stopId) == 0 && RealLineState.isUpDirection() == buslineinfo.upDirection;
    }

    /**
     * Changes the station and reloads behind a wait dialog.
     */
    final void fetchRealStation(int i)
    {
        Log.d("justdo","fetchRealStationfetchRealStation="+i);
        setCurrentStation(i);
        startFetch();
    }

    /**
     * Static bridge to the private queryTerminal.
     */
    static boolean access$2500(RealLineLayout reallinelayout, BusLineInfo buslineinfo)
    {
        return reallinelayout.queryTerminal(buslineinfo);
    }

    private StationAdapter getAdapter()
    {
        return (StationAdapter)((GridView)findViewById(R.id.station_list)).getAdapter();
    }
    

    /**
     * Snapshot of the current line, station and direction. It tags a query so that matchesQuery
     * can check its result later.
     */
    final BusLineInfo getTerminalInfo()
    {
        BusLineInfo buslineinfo = new BusLineInfo(this);
        buslineinfo.direction = RealLineState.direction;
        buslineinfo.lineId = RealLineState.getCurrentLineId();
        buslineinfo.stopId = RealLineState.getCurrentStopId();
        buslineinfo.index = RealLineState.lineStop;
        buslineinfo.upDirection = RealLineState.isUpDirection();
        return buslineinfo;
    }

    /**
     * Resets the poll counters before the modal reload.
     */
    private void startFetch()
    {
        elapsedSeconds = 0;
        cachedLine = null;
        retryCount = 0;
        (new WaitDialog(getContext(), new LineQueryCallback(this))).showAndLoad();
    }

    final void onIdle()
    {
    }

    /**
     * Fills the two extra panels in the same way as the second half of updateNearBusPanels.
     */
    final void refreshNearBusPanels()
    {
       List <CarInfo> list=null;
       List <BusArrival> obj=null;
       
       // Live arrivals take precedence; planned vehicles are used only when there are none.
       if (RealLineState.liveArrivals == null) {
           if (RealLineState.plannedCars != null) {
        	   Log.d("justdo", "RealResult.lineVehicle ="+RealLineState.plannedCars.cars.size());
        	   list=RealLineState.plannedCars.cars;
           } 
       }else{
    	   Log.d("justdo", "RRealResult.lineTerminal ="+RealLineState.liveArrivals.arrivals.size());
    	   obj=RealLineState.liveArrivals.arrivals;
       }
       // Everything is hidden first, so stale panels disappear when fewer buses remain.
       findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
       findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
       findViewById(R.id.near_bus_0_view).setVisibility(View.GONE);
        findViewById(R.id.near_bus_0_layout).setVisibility(View.GONE);
       if (showNearBus) {
    		 if(obj==null){
    			 if(list!=null){
    				// Planned entry 0 goes to the main text, entry 1 to panel 0 and entry 2 to
    				// panel 1.
    				if(list.size()>2){
    			        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    				        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    				        TextView textview_des=((TextView)findViewById(R.id.near_bus_1));
    				        textview_des.setText(formatPlannedBus(2, list.get(2)));  
    				 }
    				 if (list.size() > 1) {
    		               findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    				       findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    				       TextView textview_des=((TextView)findViewById(R.id.near_bus_0));
    				       textview_des.setText(formatPlannedBus(1, list.get(1)));  
    		           }		 
    			 }
    		 }else{
    			 // Arrivals fill the panels from two entries on: entry 1 goes to panel 0 and entry
    			 // 2 to panel 1.
    			 if(obj.size()>=3){
    		        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    			        TextView textview_des=((TextView)findViewById(R.id.near_bus_1));
    			        textview_des.setText(formatArrival(obj.get(2)));  
    			        TextView textview_des_0=((TextView)findViewById(R.id.near_bus_0));
    			        textview_des_0.setText(formatArrival(obj.get(1)));    			 
    			 }
    			 
    			 if(obj.size()==2){
	        		findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
				    findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
	        		findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
	  		        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
	  		        TextView textview_des=((TextView)findViewById(R.id.near_bus_0));
	  		        textview_des.setText(formatArrival(obj.get(1)));  
    			 }
    		 }
       }
    }
    
    
    /**
     * Writes the first bus into the main text, then fills the extra panels as refreshNearBusPanels
     * does.
     */
    private void updateNearBusPanels()
    {
       List <CarInfo> list=null;
       List <BusArrival> obj=null;
       
       if (RealLineState.liveArrivals == null) {
           if (RealLineState.plannedCars != null) {
        	   Log.d("justdo", "RealResult.lineVehicle ="+RealLineState.plannedCars.cars.size());
        	   list=RealLineState.plannedCars.cars;
           } 
       }else{
    	   Log.d("justdo", "RRealResult.lineTerminal ="+RealLineState.liveArrivals.arrivals.size());
    	   obj=RealLineState.liveArrivals.arrivals;
       }
       
       // With neither source, the main text keeps its previous value.
       if ((obj!=null)&&(obj.size()>0)) {
               ((TextView) findViewById(R.id.near_bus)).setText(formatNearBus(obj.get(0)));
        } else if (list != null && list.size() > 0) {
           ((TextView) findViewById(R.id.near_bus)).setText(formatPlannedBus(0, list.get(0)));
        }
       
       findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
       findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
       findViewById(R.id.near_bus_0_view).setVisibility(View.GONE);
        findViewById(R.id.near_bus_0_layout).setVisibility(View.GONE);
       if (showNearBus) {
    		 if(obj==null){
    			 if(list!=null){
    				if(list.size()>2){
    			        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    				        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    				        TextView textview_des=((TextView)findViewById(R.id.near_bus_1));
    				        textview_des.setText(formatPlannedBus(2, list.get(2)));  
    				 }
    				 if (list.size() > 1) {
    		               findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    				       findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    				       TextView textview_des=((TextView)findViewById(R.id.near_bus_0));
    				       textview_des.setText(formatPlannedBus(1, list.get(1)));  
    		           }		 
    			 }
    		 }else{
    			 if(obj.size()>=3){
    		        	findViewById(R.id.near_bus_1_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_1_layout).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
    			        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
    			        TextView textview_des=((TextView)findViewById(R.id.near_bus_1));
    			        textview_des.setText(formatArrival(obj.get(2)));  
    			        TextView textview_des_0=((TextView)findViewById(R.id.near_bus_0));
    			        textview_des_0.setText(formatArrival(obj.get(1)));    			 
    			 }
    			 
    			 if(obj.size()==2){
	        		findViewById(R.id.near_bus_1_view).setVisibility(View.GONE);
				    findViewById(R.id.near_bus_1_layout).setVisibility(View.GONE);
	        		findViewById(R.id.near_bus_0_view).setVisibility(View.VISIBLE);
	  		        findViewById(R.id.near_bus_0_layout).setVisibility(View.VISIBLE);
	  		        TextView textview_des=((TextView)findViewById(R.id.near_bus_0));
	  		        textview_des.setText(formatArrival(obj.get(1)));  
    			 }
    		 }
       }
    }

    // Polls for fresh arrival data every 15 seconds.
    private void startPolling()
    {
        elapsedSeconds = 0;
        // The first tick comes after 15 seconds; after that, PollRunnable reposts itself.
        handler.postDelayed(pollTask, 15000L);
    }

    final void stopPolling()
    {
        // Removes every pending post of the shared runnable.
        handler.removeCallbacks(pollTask);
    }

    /**
     * elapsedSeconds counts poll ticks, not seconds. 3600 ticks at 15 s stop querying after 15
     * hours, and ticks continue without querying.
     */
    final void tickElapsed()
    {
        if(elapsedSeconds < 3600)
        {
            elapsedSeconds++;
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
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textview.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Resets state, redraws with a scroll to the current station, and starts polling.
     */
    public void showFor(ViewType viewtype)
    {
        super.showFor(viewtype);
        cachedLine = null;
        retryCount = 0;
        ((TextView)findViewById(R.id.title)).setText(RealLineState.getSearchKeyword());
        refreshView(true, true);
        startPolling();
    }

    /**
     * Leaving the view stops polling.
     */
    protected void switchTo()
    {
        super.switchTo();
        stopPolling();
    }

}
