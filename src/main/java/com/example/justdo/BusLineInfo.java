/*
 * Plain holder of per-line state tied to a RealLineLayout owner; the constructor sets the
 * defaults: empty line and stop ids, index 0, up direction, no arrival or car data, no network
 * error and direction PuXi.
 */
package com.example.justdo;

class BusLineInfo
{

    final RealLineLayout owner;

    public String lineId;

    public int index;

    public Host liveArrivals;

    public boolean upDirection;

    public CarListParser plannedCars;

    public boolean networkError;

    public LineDirection direction;

    public String stopId;

    public BusLineInfo(RealLineLayout owner)
    {
        this.owner = owner;
        lineId = "";
        index = 0;
        liveArrivals = null;
        upDirection = true;
        plannedCars = null;
        networkError = false;
        direction = LineDirection.PuXi;
        stopId = "";
    }
}
