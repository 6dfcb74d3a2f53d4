package com.example.justdo;

import java.util.ArrayList;
import java.util.List;

// SKELETON: issue 4 fills this in.
public class Host {
	public List<BusArrival> arrivals = new ArrayList<BusArrival>();
}
