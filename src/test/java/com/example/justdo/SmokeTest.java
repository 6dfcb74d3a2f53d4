package com.example.justdo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void starts() throws Exception {
		MainActivity main = AppTestSupport.startMain();
		DragGridView grid = (DragGridView) main.findViewById(R.id.drag_grid);
		assertEquals(4, grid.getAdapter().getCount());
	}
}
