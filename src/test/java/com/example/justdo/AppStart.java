package com.example.justdo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the stub server on a loopback port, points HttpUtil at it,
 * launches the launcher activity until the main screen shows, prints the main grid's labels and
 * saves a picture of the main screen to target/main-screen.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		System.out.println("stub server: " + System.getProperty(HttpUtil.SERVER_PROPERTY));
		View screen = main.getWindow().getDecorView();
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		GridView grid = (GridView) main.findViewById(R.id.drag_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			System.out.println("main screen item " + i + ": "
					+ ((TextView) grid.getChildAt(i).findViewById(R.id.skintext)).getText());
		}
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("main screen saved to target/main-screen.png");
	}
}
