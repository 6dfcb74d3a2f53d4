/*
 * Lists items in a ListView backed by StationListAdapter2, with a LoadStateView for progress and
 * errors. onCreate measures the status bar, keeps the activity in the static instance field and
 * reads the titlebar_h extra. It then wires the adapter and listeners before calling loadBooks,
 * which clears the list, shows the spinner and runs LoadBooksTask on a new thread. Load progress
 * returns as message codes to handleMessage.
 */
package com.example.justdo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ShowShop extends BaseActivity {

	ListView bookList;
	StationListAdapter2 bookAdapter;
	LoadStateView loadState;
	static Activity instance;

	final void loadBooks() {
		bookAdapter.clearItems();
		loadState.showLoading();
		(new Thread(new LoadBooksTask(this))).start();
	}

	/**
	 * Reads the internal status_bar_height resource id by reflection, converts it to pixels and
	 * shows it in a toast. Any exception is printed, and the method then returns 0.
	 */
	public int getStatusBarHeight2() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
			Log.d("test1", "getStatusBarHeight():" + statusBarHeight);

			Toast.makeText(this, "getStatusBarHeight():" + statusBarHeight,
					Toast.LENGTH_LONG).show();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	protected void handleMessage(int what) {
		switch (what) {
		case 65537: // 加载完成
			bookAdapter.notifyDataSetChanged();
			
			loadState.hideLoading();
			
			// An empty list after loading switches to the error box, whose reload button goes to
			// ShowShopClickListener.
			if (bookAdapter.getCount() == 0) {
				loadState.showError();
			}
			break;
		case 65539: // 开始加载
			loadState.showLoading();
			break;
		case 65540: // 结束加载
			loadState.hideLoading();
			break;
		default:
			break;
		}
	}

	public void addSampleBooks() {
		// The loop runs once, so it adds five fixed entries, each name ending in 0.
		for (int i = 0; i < 1; i++) {
			bookAdapter.addItem("健胃消食片" + i, "创新中路养和堂",
					"http://www.pfwx.com/files/article/image/11/11000/11000s.jpg");
			bookAdapter.addItem("茯苓桂枝丸" + i, "康桥九和堂",
					"http://www.pfwx.com/files/article/image/9/9760/9760s.jpg");
			bookAdapter.addItem("酮康唑乳膏" + i, "唐镇路好药师药房",
					"http://www.pfwx.com/files/article/image/13/13939/13939s.jpg");
			bookAdapter.addItem("健胃消食片" + i, "顾唐路益民药店",
					"http://www.pfwx.com/files/article/image/3/3237/3237s.jpg");
			bookAdapter.addItem("健胃消食片" + i, "申江路同仁堂药店",
					"http://www.pfwx.com/files/article/image/11/11381/11381s.jpg");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getStatusBarHeight2();
		instance = this;
		// The starting intent must carry extras, or getExtras() returns null and this line throws.
		String titleBarHeight = getIntent().getExtras().getString("titlebar_h");
		// Must come before setContentView below; super.onCreate has already made the same request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View rootView = LayoutInflater.from(this).inflate(R.layout.activity_showshop, null);
		setContentView(rootView);
		Log.d("xxxxx", "oncreate:"+titleBarHeight);
		
		bookList = (ListView) findViewById(R.id.viewBookList);
		bookAdapter = new StationListAdapter2(this, bookList);


		loadState = (LoadStateView) findViewById(R.id.downloadStatusBox);

		loadState.setOnReloadClickListener(new ShowShopClickListener(this));

		bookList.setAdapter(bookAdapter);

		bookList.setOnItemClickListener(new ShowShopItemClickListener(this));

		loadBooks();
		rootView.setOnKeyListener(new ShowShopKeyListener(this));
		
	}

}
