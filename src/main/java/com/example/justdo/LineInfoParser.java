package com.example.justdo;

import java.util.ArrayList;
import java.util.List;

// SKELETON: issue 4 fills this in.
public class LineInfoParser {
	public List<BookInfo> upStops = new ArrayList<BookInfo>();
	public List<BookInfo> downStops = new ArrayList<BookInfo>();
}
