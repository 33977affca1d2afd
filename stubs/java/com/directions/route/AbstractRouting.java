// Stand-in for Google-Directions-Android's AbstractRouting: computes the route on the device and answers on the main thread.
package com.directions.route;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRouting {
    /** Each mode carries a plausible average city speed in metres per second. */
    public enum TravelMode {
        BIKING(4.2), DRIVING(8.3), WALKING(1.4), TRANSIT(5.6);

        final double metresPerSecond;

        TravelMode(double metresPerSecond) {
            this.metresPerSecond = metresPerSecond;
        }
    }

    private final RoutingListener listener;
    private final List<LatLng> waypoints;
    private final TravelMode travelMode;

    AbstractRouting(RoutingListener listener, List<LatLng> waypoints, TravelMode travelMode) {
        this.listener = listener;
        this.waypoints = waypoints;
        this.travelMode = travelMode;
    }

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRoutingStart();
            if (waypoints.size() < 2) {
                listener.onRoutingFailure(new RouteException("Pelo menos dois pontos são necessários"));
                return;
            }
            ArrayList<Route> routes = new ArrayList<>();
            routes.add(new Route(waypoints, travelMode.metresPerSecond));
            listener.onRoutingSuccess(routes, 0);
        });
    }
}
