package com.elrilin.mototaxi.models;

import com.google.android.gms.maps.model.LatLng;

/**
 * A point on the map. The constructor takes latitude first; fromCoordinates takes longitude first.
 */
public class Position {

    private double latitude;
    private double longitude;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Position fromCoordinates(double longitude, double latitude) {
        return new Position(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public LatLng getLatLgn() {
        return new LatLng(latitude, longitude);
    }
}
