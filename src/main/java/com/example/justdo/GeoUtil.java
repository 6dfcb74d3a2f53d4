/*
 * Computes the distance in whole metres between two points given in degrees, using the haversine
 * formula on a sphere of fixed radius.
 */
package com.example.justdo;

class GeoUtil {
    /**
     * Great-circle distance in metres between two latitude/longitude points.
     */
    public static long distance(double lat1, double lng1, double lat2, double lng2) {
        double EARTH_RADIUS = 6367000;
        double radLat1 = (lat1 * Math.PI / 180.0);
        double radLat2 = (lat2 * Math.PI / 180.0);
 
        double a = radLat1 - radLat2;
        double b = (lng1 * Math.PI / 180.0) - (lng2 * Math.PI / 180.0);
 
        // Math.min keeps the asin argument at most 1, since rounding can push it slightly above
        // and asin would then return NaN.
        double s = 2 * Math.asin(Math.min(1, Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2))));
        s = s * EARTH_RADIUS;
        // Example: two points one degree of latitude apart on one meridian give s = 0.0174533 rad,
        // times 6367000 about 111125 m.
        s = Math.round(s);
        return (long) s;
    }
}
