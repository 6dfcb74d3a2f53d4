package com.example.justdo;

class MapConfig {
    public boolean autoRefresh = false;
    public boolean showDistance = false;
    public boolean firstRun = false;
    public int currentIndex = 0;
    public int maxCount = 100;
    public int selectedPosition = -1;

    public boolean dirty = false;
    public int retryCount = 0;

    public boolean allowed = true;

    public boolean locked = false;
    public long intervalMillis = 1000;
    public int offset = 0;
    public int limit = 60;
    public boolean visible = true;
}
