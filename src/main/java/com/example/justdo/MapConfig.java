/*
 * Holds default settings in mutable public fields; refreshInterval is a long while the other
 * counts are ints, and lastUpdateStation starts at -1 rather than 0.
 */
package com.example.justdo;

class MapConfig {
    public boolean broadcasting = false;
    public boolean showDistance = false;
    public boolean locating = false;
    public int currentIndex = 0;
    public int arrivalDistance = 100;
    public int lastUpdateStation = -1;

    public boolean muteVibration = false;
    public int reportCount = 0;

    public boolean allowed = true;

    public boolean muteVoice = false;
    public long refreshInterval = 1000;
    public int offset = 0;
    public int limit = 60;
    public boolean visible = true;
}
