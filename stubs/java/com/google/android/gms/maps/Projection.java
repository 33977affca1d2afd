// Stand-in for Google Maps' Projection: Web Mercator between points and screen pixels, 256 dp tiles at zoom 0.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double cx, cy, world;
    private final int width, height;

    /**
     * Tilt and bearing are ignored here.
     */
    Projection(CameraPosition camera, int width, int height, float density) {
        cx = x(camera.target.longitude);
        cy = y(camera.target.latitude);
        world = 256 * density * Math.pow(2, camera.zoom);
        this.width = width;
        this.height = height;
    }

    /** World coordinates in [0, 1], x eastwards and y southwards. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    static double y(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    static LatLng at(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public Point toScreenLocation(LatLng p) {
        return new Point((int) Math.round((x(p.longitude) - cx) * world + width / 2.0),
                (int) Math.round((y(p.latitude) - cy) * world + height / 2.0));
    }

    public LatLng fromScreenLocation(Point p) {
        return at(cx + (p.x - width / 2.0) / world, cy + (p.y - height / 2.0) / world);
    }

    /**
     * Gives only the bounding box; Google Maps' VisibleRegion also carries the four corner points.
     */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }
}
