/*
 * Lets the user narrow down a region with province and city spinners and a district search box
 * backed by a local SQLite database, shows a bus line's two directions and its stations, and
 * tracks the position against that line. Each updateStation call turns the latest location into a
 * nearest-station result stored in command and broadcastState, then signals timerHandler. onCreate
 * wires the views, speech engine and click listeners, imports district rows newer than the stored
 * maximum version from a remote server, and schedules delayedUpdate ten seconds later. busLine,
 * command, broadcastState and the last latitude and longitude are the state these steps share.
 */
package com.example.justdo;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.os.Vibrator;
import android.support.v7.app.ActionBarActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class busStationBroadcastActivity extends ActionBarActivity
{
    /**
     * Finds this app's own process among the running ones by package name and returns true only
     * when its importance is IMPORTANCE_BACKGROUND; the loop stops at the first match, and if no
     * process matches the result stays false.
     */
    public static boolean isAppInBackground(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean  isInBackground=false;
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses)
        {
            if (processInfo.processName.equals(context.getPackageName()))
            {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND)
                {
                    isInBackground = true;
                    Log.i("后台", processInfo.processName);
                }
                else
                {
                    isInBackground = false;
                    Log.i("前台", processInfo.processName);

                }

                break;
            }
        }
        return isInBackground;
    }

    static long lastAccessTime = 0;


    static String unknownText = "未知";

    static int pendingCount = 0;
    static boolean speakEnabled  = true;
    static String defaultLineName = "noline";
    static Handler uiHandler = new Handler();

    /**
     * Static, so the engine is shared through the class rather than held per instance; each
     * onCreate replaces it with a newly created one.
     */
    public static SpeechSynthesizer synthesizer = null;
    public static SynthesizerListener synthListener = null;
    static String separator = " ";
    static String broadcastText = "";

    /**
     * Requires busLine to be set. A line with at least one up stop gets its number, both direction
     * summaries and first and last times filled in, the up panel shown, the down panel shown only
     * when it has stops, a marker on the active direction and a new StationAdapter2 on the station
     * list; a line with no up stops instead hides the list and both panels and shows a fixed error
     * text.
     */
    void showBusLine(View view)
    {
        View stationsLayout = findViewById(R.id.busreport_station_list_layout);
        View lineLayout = findViewById(R.id.busreport_line_layout);
        if (busLine.getUpStopCount() > 0)
        {
            findViewById(R.id.busreport_error).setVisibility(View.GONE);
            String lineNumber = busLine.getLineNumber();
            TextView text = (TextView)findViewById(R.id.busreport_title);
            text.setText(lineNumber);

            text = (TextView)findViewById(R.id.busreport_up_desc);
            text.setText(busLine.getStartStationUp() + " → " + busLine.getEndStationUp());
            text = (TextView)findViewById(R.id.busreport_up_first_time);
            text.setText(busLine.getStartTimeUp() + "    ");
            text = (TextView)findViewById(R.id.busreport_up_last_time);
            text.setText(busLine.getEndTimeUp() + "    ");

            // The down panel starts hidden so a line with only up stops shows one direction; the
            // down texts just below are still filled even while the panel stays hidden.
            findViewById(R.id.busreport_down_view).setVisibility(View.GONE);
            findViewById(R.id.busreport_down_layout).setVisibility(View.GONE);
            findViewById(R.id.busreport_up_layout).setVisibility(View.VISIBLE);

            text = (TextView)findViewById(R.id.busreport_down_desc);
            text.setText(busLine.getStartStationDown() + " → " + busLine.getEndStationDown());
            text = (TextView)findViewById(R.id.busreport_down_first_time);
            text.setText(busLine.getStartTimeDown() + "    ");
            text = (TextView)findViewById(R.id.busreport_down_last_time);
            text.setText(busLine.getEndTimeDown() + "    ");

            if (busLine.getDownStopCount() > 0)
            {
                findViewById(R.id.busreport_down_view).setVisibility(View.VISIBLE);
                findViewById(R.id.busreport_down_layout).setVisibility(View.VISIBLE);
                text = (TextView)findViewById(R.id.busreport_down_desc);
                text.setText(busLine.getStartStationDown() + " → " + busLine.getEndStationDown());
                text = (TextView)findViewById(R.id.busreport_down_first_time);
                text.setText(busLine.getStartTimeDown() + "    ");
                text = (TextView)findViewById(R.id.busreport_down_last_time);
                text.setText(busLine.getEndTimeDown() + "    ");
            }

            // Exactly one of the two flags is visible; INVISIBLE rather than GONE keeps the hidden
            // flag's space, so the row layout does not shift when the direction changes.
            if (busLine.isUpDirection())
            {
                // 去程
                findViewById(R.id.busreport_up_flag).setVisibility(View.VISIBLE);
                findViewById(R.id.busreport_down_flag).setVisibility(View.INVISIBLE);
            }
            else
            {
                findViewById(R.id.busreport_up_flag).setVisibility(View.INVISIBLE);
                findViewById(R.id.busreport_down_flag).setVisibility(View.VISIBLE);
            }
            lineLayout.setVisibility(View.VISIBLE);

            ListView busStationList = (ListView)findViewById(R.id.busreport_station_list);
            // A new adapter is built on each call so the list reflects the current busLine
            // content.
            StationAdapter2 adapter = new StationAdapter2(view.getContext(), busLine);
            busStationList.setAdapter(adapter);
            stationsLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            stationsLayout.setVisibility(View.GONE);
            findViewById(R.id.busreport_down_layout).setVisibility(View.GONE);
            findViewById(R.id.busreport_up_layout).setVisibility(View.GONE);
            TextView error = (TextView)findViewById(R.id.busreport_error);
            error.setText("本条线路尚在测量中，几天后就上线了");
            findViewById(R.id.busreport_error).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Receives the empty message that ends every updateStation call, whichever refresh mode was
     * chosen.
     */
    private Handler timerHandler = new StationUpdateHandler(this);
	
    /**
     * Holds the broadcast flags that updateStation reads and writes: the mute flags,
     * lastUpdateStation, arrivalDistance, reportCount and broadcasting.
     */
    public MapConfig broadcastState;

	Vibrator vibrator;

    TextView nearStationView;

    View selectedView = null;
    int selectedIndex = -1;
    LinearLayout dynamicLineLayout;

    TextView debugView;
	TextView tipText;
	View tipView;

	LocationService locator;

	Spinner provinceSpinner = null;
    Spinner citySpinner = null;
    EditText searchText = null;

    /**
     * Source for the hot-line list; refreshLineList hides the list when this is empty and
     * otherwise rebuilds its adapter over it.
     */
    public List<String> lineNames;
    String lastKeyword = null;
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    /**
     * Replaced by each loadDistricts call; holds one MenuItem2 per district with the decoded name
     * as title and the code as subtitle.
     */
    List<MenuItem2> districts;

    /**
     * Reads every province row into MenuItem2s, with the GBK-decoded blob in column 2 as title and
     * the code as subtitle, and installs them in provinceSpinner with a LineSelectedListener. Each
     * call opens its own DatabaseHelper and closes the helper and the database afterwards. Any
     * exception while reading is caught and dropped, so the spinner gets whatever rows were read
     * before it.
     */
    public void loadProvinces()
    {
        Cursor cursor = null;
        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
        List<MenuItem2> ret = new ArrayList<MenuItem2>();
        try
        {
            cursor = database.rawQuery("select * from province", null);

            // The loop stops while the cursor sits on the last row, so that row is read once more
            // after the loop: with three rows the loop adds rows 0 and 1 and the code after it
            // adds row 2; with one row the loop body never runs.
            cursor.moveToFirst();
            while (!cursor.isLast())
            {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte [] name_bytes1=cursor.getBlob(2);
                // Names are stored as GBK-encoded bytes, the same encoding onCreate uses when it
                // writes imported district names.
                String name = new String(name_bytes1, "gbk");

                MenuItem2 item = new MenuItem2();
                item.setTitle(name);
                item.setSubtitle(code);
                ret.add(item);
                cursor.moveToNext();
            }

            //获取最后一个元素
			
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte [] name_bytes1=cursor.getBlob(2);

            String name = new String(name_bytes1, "gbk");

            MenuItem2 item = new MenuItem2();
            item.setTitle(name);
            item.setSubtitle(code);
            ret.add(item);
        }
        catch (Exception ex)
        {

        }
        // Closing matters here because the VM policy set in onCreate ends the process when it
        // detects a leaked SQLite object.
        cursor.close();
        dbHelper.closeDatabase();
        database.close();

        MenuAdapter lineAdapter = new MenuAdapter(this, ret);
        provinceSpinner.setAdapter(lineAdapter);
        provinceSpinner.setOnItemSelectedListener(new LineSelectedListener(this));

    }

    /**
     * Same read pattern as loadProvinces, limited to cities whose pcode equals the given province
     * code (passed as a bound query argument rather than concatenated), with the result installed
     * in citySpinner together with a StationSelectedListener.
     */
    public void loadCities(String provinceCode)
    {
        Cursor cursor = null;
        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
        List<MenuItem2> ret = new ArrayList<MenuItem2>();

        try
        {
            String sql = "select * from city where pcode=?";

            cursor = database.rawQuery(sql, new String[]{String.valueOf(provinceCode)});

            cursor.moveToFirst();
            while (!cursor.isLast())
            {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte [] name_bytes1=cursor.getBlob(2);
                String name = new String(name_bytes1, "gbk");
				
                MenuItem2 item = new MenuItem2();
                item.setTitle(name);
                item.setSubtitle(code);
                ret.add(item);
                cursor.moveToNext();
            }
			
            //获取最后一个元素
			
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte [] name_bytes1=cursor.getBlob(2);
			
            String name = new String(name_bytes1, "gbk");
				
            MenuItem2 item = new MenuItem2();
            item.setTitle(name);
            item.setSubtitle(code);
            ret.add(item);
        }
        catch (Exception ex)
        {

        }
        dbHelper.closeDatabase();
        database.close();
        cursor.close();
        MenuAdapter lineAdapter = new MenuAdapter(this, ret);
        citySpinner.setAdapter(lineAdapter);
        citySpinner.setOnItemSelectedListener(new StationSelectedListener(this));
    }

    /**
     * Same read pattern again for the districts under the given city code, but the items are kept
     * in the districts field instead of being shown in a spinner; the null check lets a query that
     * failed before returning a cursor skip the close.
     */
    public void loadDistricts(String cityCode)
    {
        Cursor cursor = null;
        dbHelper = new DatabaseHelper(this);
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();
        districts = new ArrayList<MenuItem2>();

        try
        {
            String sql = "select * from district where pcode=?";

            cursor = database.rawQuery(sql, new String[]{String.valueOf(cityCode)});

            cursor.moveToFirst();
            while (!cursor.isLast())
            {
                String code = cursor.getString(cursor.getColumnIndex("code"));
                byte [] name_bytes1=cursor.getBlob(2);
                String name = new String(name_bytes1, "gbk");
				
                MenuItem2 item = new MenuItem2();
                item.setTitle(name);
                item.setSubtitle(code);
                districts.add(item);
                cursor.moveToNext();
            }
			
            //获取最后一个元素
			
            String code = cursor.getString(cursor.getColumnIndex("code"));
            byte [] name_bytes1=cursor.getBlob(2);
			
            String name = new String(name_bytes1, "gbk");
			
            MenuItem2 item = new MenuItem2();
            item.setTitle(name);
            item.setSubtitle(code);
            districts.add(item);
        }
        catch (Exception ex)
        {

        }
        if (cursor != null)
            cursor.close();
        dbHelper.closeDatabase();
        database.close();


        // addTextChangedListener appends rather than replaces, so each call leaves one more
        // SearchTextWatcher attached to searchText.
        searchText.addTextChangedListener(new SearchTextWatcher(this));

    }

    /**
     * Appends to ret the title of each item that contains keyword, case-sensitive, grouped by the
     * position of the first match, keeping the input order within a group. For keyword ba and
     * titles baoshan, huaba, bayi the groups are 0 with baoshan and bayi, and 3 with huaba. ret is
     * not cleared first, and an empty keyword matches every title at position 0.
     */
    public void filterStations(String keyword, List<MenuItem2> menuItemList, List<String> ret)
    {
        Map<Integer,List<String>> retMap=new HashMap<Integer,List<String>>();


        if(menuItemList.size()>0)
        {
            for (int i=0;i<menuItemList.size();i++)
            {

                int matchIndex=menuItemList.get(i).getTitle().indexOf(keyword);
                if(matchIndex!=-1)
                {
                    if(!retMap.containsKey(matchIndex))
                    {
                        ArrayList list = new ArrayList<String>();
                        retMap.put(matchIndex,list);
                    }

                    ArrayList<String> list = (ArrayList<String>)retMap.get(matchIndex);
                    list.add(menuItemList.get(i).getTitle());
                }
            }

        }

        // Groups come out in HashMap iteration order, which the map does not promise to follow the
        // match position.
        Set<Integer> keySet = retMap.keySet();

        Log.d("justdo", "befor hasNext");
        for (Integer key: keySet)
        {
            ArrayList<String> list = (ArrayList<String>)retMap.get(key);
            for (int i=0;i<list.size();i++)
            {
                ret.add(list.get(i));
                Log.d("justdo", "hasNext"+list.get(i));
            }
        }
    }

    /**
     * Takes the newest location, or keeps the previous one while a new one is requested, lets
     * busLine find the nearest station, sets the mute flags and refresh mode, fills command with
     * station names and distances and then messages timerHandler. Repeated arrivals at the same
     * station only refresh distances, and arriving at the last station ends the broadcast and
     * unlocks the region controls.
     */
    void updateStation()
    {
        long startTime = System.currentTimeMillis() / 1000;
        Log.d("good", "开始访问时间:" + startTime);
        int stationNum = busLine.getStationCount();
        Message msg = new Message();
        // The LocationService is created on first use and reused on later calls.
        if (locator == null)
            locator = new LocationService(this);
        if (locator.hasLocation)
        {
            Log.d("baozhan", "enter get gps");
            double lat = locator.getLatitude();
            double lng = locator.getLongitude();
            // When hasLocation is false the other branch requests a new location and this call
            // goes on with the previous latitude and longitude fields.
            locator.clearLocation();
            // ROUND_UP rounds away from zero at six decimals, so 31.2345671 becomes 31.234568.
            BigDecimal latDecimal = new BigDecimal(lat).setScale(6, BigDecimal.ROUND_UP);
            BigDecimal lngDecimal = new BigDecimal(lng).setScale(6, BigDecimal.ROUND_UP);
            latitude = latDecimal.doubleValue();
            longitude = lngDecimal.doubleValue();
        }
        else
            locator.requestLocation();

        // 纬度不在18~56之间时视为尚未定位
        if (latitude > 18.0 && latitude < 56.0)
        {
            // The bounds are exclusive and the fields start at 0.0, so every call before the first
            // usable location goes to the NOTHING branch and its toast.
            busLine.updatePosition(latitude, longitude);
            BusStation nearest = busLine.getNearestStation();
            int nearestIndex = nearest.getIndex();
            // Voice and vibration stay muted until the nearest station index reaches the line's
            // soundStart and vibrationStart; with soundStart 3, stations 0 to 2 are silent.
            if (nearestIndex < busLine.getSoundStart())
                broadcastState.muteVoice = true;
            else
                broadcastState.muteVoice = false;
            if (nearestIndex < busLine.getVibrationStart())
                broadcastState.muteVibration = true;
            else
                broadcastState.muteVibration = false;
            Log.d("good", "lastUpdateStation=" + broadcastState.lastUpdateStation + " nearestCode=" + nearestIndex);
            // Within arrivalDistance, a station seen for the first time yields UPDATE_STATION and
            // becomes both lastUpdateStation and the line's current station, while the same
            // station on later calls yields UPDATE_DIST. With arrivalDistance 50, nearest index 4
            // at 30 m and lastUpdateStation 3, the result is UPDATE_STATION; the next call still
            // at index 4 gives UPDATE_DIST.
            if (nearest.getDistance() <= broadcastState.arrivalDistance)
            {
                if (broadcastState.lastUpdateStation == nearestIndex)
                    command.status = RefreshMode.UPDATE_DIST;
                else
                {
                    command.status = RefreshMode.UPDATE_STATION;
                    broadcastState.lastUpdateStation = nearest.getIndex();
                    busLine.setCurrentStation(nearest.getIndex());
                }
                // 到达终点站，结束播报
                if (nearestIndex == stationNum - 1)
                {
                    Log.d("good", "nearestCode == (stationNum-1)");
                    // Ends the run only when the last station is within arrivalDistance; setting
                    // lastUpdateStation back to -1 lets the first station of a new run count as
                    // new, and the search box and both spinners are enabled again.
                    broadcastState.broadcasting = false;
                    broadcastState.lastUpdateStation = -1;
                    broadcastState.reportCount = 0;
                    broadcastState.muteVoice = false;
                    broadcastState.muteVibration = false;
                    searchText.setEnabled(true);
                    citySpinner.setEnabled(true);
                    provinceSpinner.setEnabled(true);
                }
            }
            else
                command.status = RefreshMode.UPDATE_DIST;
            Log.d("good", "stationNum=" + stationNum);
            command.stationName = nearest.getName();
            // Before busLine has a current station, the distance reported is the one to the
            // nearest station instead.
            BusStation current = busLine.getCurrentStation();
            if (current != null)
            {
                command.currentStationName = current.getName();
                command.distanceToStation = current.getDistance();
            }
            else
            {
                command.currentStationName = null;
                command.distanceToStation = nearest.getDistance();
            }
            BusStation next = busLine.getNextStation();
            if (next != null)
            {
                command.nextStationName = next.getName();
                command.distanceToNext = next.getDistance();
                Log.d("good", "当前站是 " + command.stationName + " " + command.distanceToStation + " cmd=" + command.status + "broadcast=" + broadcastState.broadcasting);
            }
            else
            {
                command.nextStationName = null;
                // With no next station, the next-station distance is reported as 0.
                command.distanceToNext = 0L;
                Log.d("good", "当前站是 " + command.stationName + " " + command.distanceToStation + " cmd=" + command.status + "broadcast=" + broadcastState.broadcasting
                        + "下一站是空 空 空 空 空");
            }
            Log.d("baozhan", " " + command.stationName);
            Log.d("good", "sendMessage Once station=" + command.stationName + "cmd=" + command.status + "broadcast=" + broadcastState.broadcasting);
            long endTime = System.currentTimeMillis() / 1000;
            Log.d("baozhan", "结束访问时间:" + endTime);
            Log.d("good", "acess time=" + (endTime - startTime));
        }
        else
        {
            // The message below is still sent in this branch, so timerHandler runs on every call
            // whatever the mode.
            command.status = RefreshMode.NOTHING;
            Toast toast = Toast.makeText(getApplicationContext(), "正在搜索卫星", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
        // msg carries no what or obj; it only signals timerHandler.
        timerHandler.sendMessage(msg);
    }

    public void refreshLineList()
    {
        // 当列表为空时，隐藏热门线路
        if (lineNames.size() == 0)
            findViewById(R.id.broadcast_dynamic_linelist_layout).setVisibility(View.GONE);
        else
        {
            findViewById(R.id.broadcast_dynamic_linelist_layout).setVisibility(View.VISIBLE);
            setupLineAdapter();
        }
    }

    /**
     * A new HistoryAdapter2 and SuggestionSelectListener are created on every refresh.
     */
    void setupLineAdapter()
    {
        ListView hotView = (ListView)findViewById(R.id.broadcast_dynamic_linelist);
        HistoryAdapter2 hotAdapter = new HistoryAdapter2(this, lineNames);
        hotView.setAdapter(hotAdapter);
        hotAdapter.setItemClickListener(new SuggestionSelectListener(this));
    }

    /**
     * Posted once, ten seconds after onCreate, on the static uiHandler.
     */
    Runnable delayedUpdate = new RefreshTask(this);

    /**
     * Output of updateStation: the refresh mode plus the nearest, current and next station names
     * and distances.
     */
    TripState command;
    double latitude = 0.0;                            //定义纬度
    double longitude = 0.0;                           //定义经度
    boolean locationOK = false;
    public LineData busLine = null;

    int distanceLimit = 150;
    int currentStation;
    ListView stationListView;

    /**
     * Order matters: the spinners and search box must be found before loadProvinces fills
     * provinceSpinner, and the district import runs on the calling thread before the first delayed
     * update is posted.
     */
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.activity_gps1, null);

        // Window features must be requested before setContentView, which is why this sits between
        // inflating the layout and setting it as content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(contentView);

        command = new TripState();

        // The thread policy only logs disk and network use on this thread.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork() // or .detectAll() for all detectable problems
                .penaltyLog()
                .build());
				
        // penaltyDeath makes any leaked SQLite cursor or database end the process, so every path
        // that opens one has to close it.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectLeakedSqlLiteObjects()
                .detectLeakedSqlLiteObjects()
                .penaltyLog()
                .penaltyDeath()
                .build());
				
			vibrator = (Vibrator) this.getApplication().getSystemService(
                VIBRATOR_SERVICE);
        broadcastState = new MapConfig();

		tipView = inflater.inflate(R.layout.tip, null);

        tipText = (TextView)tipView.findViewById(R.id.toast_text);

        nearStationView = (TextView)findViewById(R.id.id_near_station);
        nearStationView.setTextSize(25);
        debugView = (TextView)findViewById(R.id.mid_debug);
        debugView.setMovementMethod(new ScrollingMovementMethod());

        // An empty LineData gives the station list a valid adapter before any line is chosen.
        busLine = new LineData();
        StationAdapter2 busStationAdapter = new StationAdapter2(this, busLine);
        stationListView = (ListView)findViewById(R.id.busreport_station_list);
        stationListView.setAdapter(busStationAdapter);

        dynamicLineLayout = (LinearLayout)findViewById(R.id.broadcast_dynamic_linelist_layout);

        dynamicLineLayout.getViewTreeObserver().addOnPreDrawListener(new AlwaysDrawListener(this));

		synthesizer = SpeechSynthesizer.createSynthesizer(this, null);
		// 设置参数
		synthesizer.setParameter("voice_name", "xiaoyan"); // 设置发音人
		synthesizer.setParameter("speed", "80"); // 设置播放速度
		synthesizer.setParameter("volume", "70"); // 设置播放音量
		
		synthListener=new SpeechCompletionListener(this);

        // These three must be assigned before loadProvinces, which uses provinceSpinner directly.
        provinceSpinner= (Spinner)findViewById(R.id.spinner1);
        citySpinner = (Spinner)findViewById(R.id.spinner2);
        searchText = (EditText)findViewById(R.id.search_text_spinner3);	

        provinceSpinner.setPrompt("省");
        citySpinner.setPrompt("城市");
        loadProvinces();

        findViewById(R.id.busreport_btn_back).setOnClickListener(new BackClickListener2(this));
        findViewById(R.id.busreport_btn_dbg).setOnClickListener(new NoopClickListener(this));
        findViewById(R.id.busreport_btn_close).setOnClickListener(new StartStopClickListener(this));
        findViewById(R.id.busreport_up_layout).setOnClickListener(new ForwardClickListener(this));
        findViewById(R.id.busreport_down_layout).setOnClickListener(new ReverseClickListener(this));

        Thread t = new Thread(new DistrictDataLoader(this));

        //数据库中的最新版本号
        String lastVersion="999";
        dbHelper = new DatabaseHelper(this.getApplicationContext());
        dbHelper.openDatabase();
        database = dbHelper.getDatabase();

        Cursor cursor=null;
        try
        {
            // 查询数据库中的最大版本号
            cursor = database.rawQuery("select max(version) from district;", null);
            cursor.moveToFirst();
            lastVersion=cursor.getString(0);
            Log.d("baozhan","version="+lastVersion);
        }
        catch(Exception ex)
        {

        }
        if(lastVersion==null)
            lastVersion="0";

        // The stored maximum version is sent as a query parameter so the server can reply with the
        // rows beyond it.
        String remote="http://203.0.113.35/update.php?version="+lastVersion;

        //请求远程服务器上的更新数据
        byte[] ret = HttpUtil.fetch(remote);
        Log.d("baozhan",remote);
        if(ret!=null)
        {
            try
            {
                // Expects a JSON object with a total string and an items array whose entries carry
                // id, code, name, pcode and version; each entry becomes one district row.
                String selectResult = new String(ret, "UTF-8");
                // 解析json数据
                JSONObject jsonObject= new JSONObject(selectResult);
                String total = jsonObject.getString("total");
                // 得到JSON中的items数组对象
                JSONArray array=jsonObject.getJSONArray("items");
                for(int i=0;i<array.length();i++)
                {
                    // 取出索引位置i的对象
                    JSONObject districtObject = array.getJSONObject(i) ;
                    String id=districtObject.getString("id");
                    String code=districtObject.getString("code");
                    String name=districtObject.getString("name");
                    // The name is inserted as GBK bytes so the blob matches what loadDistricts
                    // decodes from column 2.
                    byte [] name_bytes1=name.getBytes("GBK");
					
                    String pcode=districtObject.getString("pcode");
                    String version=districtObject.getString("version");
					
					Log.d("baozhan","insert into district(id,code,name,pcode,version) values(?,?,?,?,?)");
					Log.d("baozhan",id+code+name+pcode+version);
					
					// The inserts are not wrapped in a transaction, so a JSONException part way
					// through keeps the rows already inserted.
					database.execSQL("insert into district(id,code,name,pcode,version) values(?,?,?,?,?)", new Object[]{id,code,name_bytes1,pcode,version});
					
                }
				
                Log.d("baozhan","total="+total);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                // Decoding the response as UTF-8 and encoding names as GBK can throw
                // UnsupportedEncodingException, an IOException subtype, which ends the import
                // here.
                e.printStackTrace();
            }

        }
        if (cursor != null)
            cursor.close();
        dbHelper.closeDatabase();
        database.close();

        // delayedUpdate runs once after 10000 ms on the shared static handler.
        uiHandler.postDelayed(delayedUpdate, 10000);
    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning true lets the options menu show, but no items are added to it.
		return true;
	}

	/**
	 * Back and Menu are consumed by returning true without further action, so Back does not close
	 * the activity; every other key goes to the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
		{
            Log.d("baozhan", "返回键按了下");
        }
        else
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
		}
		else
            ret = super.onKeyDown(keyCode, event);
        return ret;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}
}
