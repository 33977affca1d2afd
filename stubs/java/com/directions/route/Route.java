// Stand-in for Google-Directions-Android's Route: straight legs through the waypoints, great-circle length, duration at the mode's speed.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class Route {
    private static final double EARTH_RADIUS_M = 6371000;
    private final ArrayList<LatLng> points;
    private final int distanceValue;
    private final int durationValue;

    /**
     * Distance here is the sum of straight great-circle legs and duration is that distance at the
     * mode's fixed speed; the library takes both from Google's Directions service route.
     */
    Route(List<LatLng> waypoints, double metresPerSecond) {
        points = new ArrayList<>(waypoints);
        double metres = 0;
        for (int i = 1; i < points.size(); i++) metres += haversine(points.get(i - 1), points.get(i));
        distanceValue = (int) Math.round(metres);
        durationValue = (int) Math.round(metres / metresPerSecond);
    }

    private static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    /** Metres. */
    public int getDistanceValue() {
        return distanceValue;
    }

    /** Seconds. */
    public int getDurationValue() {
        return durationValue;
    }

    public PolylineOptions getPolyOptions() {
        return new PolylineOptions().addAll(points);
    }
}
