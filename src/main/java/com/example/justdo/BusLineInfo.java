package com.example.justdo;

class BusLineInfo
{

    final RealLineLayout owner;

    public String name;

    public int index;

    public Host timeTable;

    public boolean active;

    public CarListParser arrivalInfo;

    public boolean isUp;

    public LineDirection direction;

    public String description;

    public BusLineInfo(RealLineLayout owner)
    {
        this.owner = owner;
        name = new String();
        index = 0;
        timeTable = null;
        active = true;
        arrivalInfo = null;
        isUp = false;
        direction = LineDirection.PuXi;
        description = new String();
    }
}
