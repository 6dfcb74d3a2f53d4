package com.example.justdo;

/**
 * The main grid's icons; SkinAdapter reads them by the grid item names.
 */
public class SkinIcons {
	public static int grid_0 = R.drawable.grid_0;
	public static int grid_1 = R.drawable.grid_1;
	public static int grid_2 = R.drawable.grid_2;
	public static int grid_3 = R.drawable.grid_3;
	public static int grid_4 = R.drawable.grid_4;
}
