// Stand-in for Google-Directions-Android's Routing and its Builder.
package com.directions.route;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Routing extends AbstractRouting {
    private Routing(Builder b) {
        super(b.listener, b.waypoints, b.travelMode);
    }

    public static class Builder {
        private RoutingListener listener;
        private final List<LatLng> waypoints = new ArrayList<>();
        private TravelMode travelMode = TravelMode.DRIVING;

        public Builder travelMode(TravelMode travelMode) {
            this.travelMode = travelMode;
            return this;
        }

        public Builder withListener(RoutingListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder waypoints(LatLng... points) {
            waypoints.addAll(Arrays.asList(points));
            return this;
        }

        /** The route is computed on the device, so no API key is needed. */
        public Builder key(String key) {
            // The key is discarded; the library sends it with its request to Google's Directions
            // service.
            return this;
        }

        public Routing build() {
            return new Routing(this);
        }
    }
}
