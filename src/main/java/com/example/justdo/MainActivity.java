/*
 * Hosts four PanelView pages added as overlapping full-size content views, and only the main page
 * starts visible. showPage hides one page and shows another, while switchPage also records the
 * page it came from before it calls showFor. onCreate also fills a DragGridView with a SkinAdapter
 * over gridItems and initialises the iFlytek speech SDK. The Back key asks for confirmation before
 * exiting, and the Menu key is swallowed.
 */
package com.example.justdo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActionBarActivity {
	/**
	 * showPage and switchPage index this list by ViewType.ordinal(), so the add order in onCreate
	 * must follow the enum's declaration order.
	 */
	ArrayList<PanelView> pages = new ArrayList<PanelView>();
	AppUpdater appUpdater;

	public void shareText(Context ctx, String title, String txt, String subject) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, subject);
		share.putExtra(Intent.EXTRA_TEXT, txt);
		ctx.startActivity(Intent.createChooser(share, title));
	}
	
	public void showPage(ViewType fromView, ViewType toView) {
		pages.get(fromView.ordinal()).hide();
		pages.get(toView.ordinal()).show();
	}
	
	public void switchPage(ViewType fromView, ViewType toView) {
		pages.get(fromView.ordinal()).hide();
		// secondaryType is set before showFor, so the target page already knows its origin when it
		// is shown.
		pages.get(toView.ordinal()).secondaryType = fromView;
		pages.get(toView.ordinal()).showFor(fromView);
	}


	/**
	 * Static, so it outlives the activity; each call to initGridItems replaces it with a new list.
	 */
	private static List<String> gridItems = null;
	private SkinAdapter gridAdapter = null;
	private int splashDelay = 3000;

	public void initGridItems() {
		gridItems = new ArrayList<String>();
	    
		for (int i = 0; i < 4; i++) {
			// With i running from 0 to 3, i%12 is just i, which gives grid_0 to grid_3.
			gridItems.add("grid_"+i%12);
		}
		// A newer server version adds a fifth item, grid_4.
		if (MyApplication.updateAvailable) {
			gridItems.add("grid_4");	
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ViewGroup.LayoutParams fillParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
		        ViewGroup.LayoutParams.MATCH_PARENT);
		
		// Window features must be requested before any content view is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		pages.add(new RealLineSearchView(this));
		pages.add(new RealLineStationView(this));
		pages.add(new RealLineLayout(this));
		pages.add(new MainPageView(this));
		
		pages.get(0).setVisibility(View.GONE);
		pages.get(1).setVisibility(View.GONE);
		pages.get(2).setVisibility(View.GONE);
		this.addContentView(pages.get(0), fillParams);
		this.addContentView(pages.get(1), fillParams);
		this.addContentView(pages.get(2), fillParams);
		this.addContentView(pages.get(3), fillParams);
		
		pages.get(0).currentType = ViewType.RealLineSearch;
		pages.get(1).currentType = ViewType.RealLineStation;
		pages.get(2).currentType = ViewType.RealLine;
		pages.get(3).currentType = ViewType.MainView;

		initGridItems();

		// drag_grid must be inside one of the page views added above, or findViewById returns null
		// and setAdapter throws.
		DragGridView dragGridView = (DragGridView) findViewById(R.id.drag_grid);
		gridAdapter = new SkinAdapter(MainActivity.this, gridItems);
		dragGridView.setAdapter(gridAdapter);

		dragGridView.setOnItemClickListener(new MainItemClickListener(MainActivity.this));
		
		pages.get(3).show();

		
		SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APPID");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {  
	    // Back shows an exit dialog and consumes the key. Menu is consumed with no action, and
	    // every other key goes to the default handling.
	    boolean ret = false;  
	    switch(keyCode) {
	        case KeyEvent.KEYCODE_BACK:  //back键
	        	Log.d("justdo", "MAINACTIVITY返回键按了下");
	            new AlertDialog.Builder(this)  
	            .setTitle("确认退出吗？")  
	            .setIcon(android.R.drawable.ic_dialog_info)                  
	            .setPositiveButton("确定",  new ExitClickListener(MainActivity.this))                 
	            .setNegativeButton("返回", new NoOpClickListener(MainActivity.this))  
	            .show();    
	            ret = true;  
	        break;
	        case KeyEvent.KEYCODE_MENU:  //menu键
	        	ret = true;
	        break;
	        	
	        default:  
	            ret = super.onKeyDown(keyCode, event);    //其他功能键保留  
	        break;  
	    }
	    return ret;  
	}

}
